// Stands in for the app's back end (the provincial government-service gateway), which can't be had.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The back end's stand-in: an HTTP server on the loopback interface, on a port picked at start.
 * <p>
 * It undoes what the app's interceptors do: the envelope {"token", "key", "data"}, the AES key
 * sealed with its RSA public key (served at /dce/publicKey, made at start) and the AES/GCM body;
 * the answer goes back encrypted with the same key, in {"data", "sign"} signed with its private
 * key. A transaction is answered by the handler registered for its code:
 * POST /api/{txCode} answers {"code": "0" or the refusal's code, "msg", "data": the result};
 * POST /{txCode} (the framework's own transactions) answers the result itself, or HTTP 400;
 * GET /protocol/{code} answers an agreement of the data file as a web page.
 * <p>
 * Handler modules are the classes in {@link #MODULES} that exist; each implements {@link Module}.
 * Their data comes from data.json beside this file, one section per module.
 */
public final class BackendServer {
    /** System property through which the app's Hosts finds the back end. */
    public static final String URL_PROPERTY = "hnga.backend.url";
    /** System property naming another data file. */
    public static final String DATA_PROPERTY = "hnga.backend.data";
    private static final String[] MODULES = {"backend.AccountHandlers", "backend.ContentHandlers"};
    private static final Map<String, Handler> HANDLERS = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static JSONObject sData;
    private static KeyPair sKeys;
    private static String sUrl;

    /**
     * Answers one transaction.
     */
    public interface Handler {
        /**
         * @return the answer's data (anything fastjson writes; null gives {})
         */
        Object handle(Request request) throws Refusal;
    }

    /**
     * A group of handlers; it registers them in register(). Needs a public no-arg constructor.
     */
    public interface Module {
        void register();
    }

    public static final class Request {
        public final String txCode;
        /** The request bean as sent. */
        public final JSONObject body;
        /** The session token the app holds, or null. */
        public final String token;

        Request(String txCode, JSONObject body, String token) {
            this.txCode = txCode;
            this.body = body;
            this.token = token;
        }

        public String get(String key) {
            return body.getString(key);
        }
    }

    /**
     * A transaction refused, with the message the app shows.
     */
    public static final class Refusal extends Exception {
        public final String code;

        public Refusal(String code, String msg) {
            super(msg);
            this.code = code;
        }

        public Refusal(String msg) {
            this("FAIL", msg);
        }
    }

    public static void register(String txCode, Handler handler) {
        HANDLERS.put(txCode, handler);
    }

    /**
     * @return a section of the data file (a JSONObject or JSONArray), null if absent
     */
    public static Object data(String section) {
        return sData.get(section);
    }

    public static void log(String message) {
        System.out.println("[backend] " + message);
    }

    /**
     * Starts the server once per process and sets {@link #URL_PROPERTY}.
     *
     * @return the base URL, ending with "/"
     */
    public static synchronized String start() throws IOException {
        if (sUrl != null) {
            return sUrl;
        }
        sData = loadData();
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            sKeys = generator.generateKeyPair();
            for (String module : MODULES) {
                try {
                    ((Module) Class.forName(module).getDeclaredConstructor().newInstance()).register();
                } catch (ClassNotFoundException absent) {
                    // Not written yet.
                }
            }
        } catch (ReflectiveOperationException | GeneralSecurityException e) {
            throw new IOException(e);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", BackendServer::exchange);
        server.start();
        sUrl = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
        System.setProperty(URL_PROPERTY, sUrl);
        log("listening at " + sUrl);
        return sUrl;
    }

    /**
     * Runs the server alone and prints its URL; it runs until the process is stopped.
     */
    public static void main(String[] args) throws IOException {
        System.out.println(start());
    }

    private static JSONObject loadData() throws IOException {
        File file = new File(System.getProperty(DATA_PROPERTY, "stubs/backend/data.json"));
        InputStream in = file.isFile() ? new FileInputStream(file) : BackendServer.class.getResourceAsStream("data.json");
        if (in == null) {
            throw new FileNotFoundException(file.getAbsolutePath() + " (run from the project directory)");
        }
        try {
            return JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        } finally {
            in.close();
        }
    }

    private static void exchange(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String reply;
        try {
            if (path.equals("/dce/publicKey")) {
                reply = b64(sKeys.getPublic().getEncoded());
            } else if ("POST".equals(exchange.getRequestMethod()) && HANDLERS.containsKey(txCode(path))) {
                reply = transact(path, new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            } else if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/protocol/")) {
                reply = protocolPage(path.substring("/protocol/".length()));
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            } else {
                status = 404;
                reply = "no such transaction: " + path;
            }
        } catch (Refusal refusal) {
            status = 400;
            reply = refusal.getMessage();
        } catch (GeneralSecurityException | RuntimeException e) {
            status = 400;
            reply = "bad request: " + e;
            log(path + " -> " + reply);
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * An agreement of the data file's account protocols as a web page: the app's agreement links.
     */
    private static String protocolPage(String code) throws Refusal {
        JSONObject protocol = sData.getJSONObject("account").getJSONObject("protocols").getJSONObject(code);
        if (protocol == null) {
            throw new Refusal("no such protocol: " + code);
        }
        String name = protocol.getString("protocolName");
        return "<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h3>" + name
                + "</h3><p>" + protocol.getString("protocolContent") + "</p></body></html>";
    }

    private static String txCode(String path) {
        return path.substring(path.startsWith("/api/") ? 5 : 1);
    }

    private static String transact(String path, String text) throws GeneralSecurityException, Refusal {
        JSONObject envelope = JSON.parseObject(text);
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, sKeys.getPrivate());
        byte[] key = rsa.doFinal(Base64.getDecoder().decode(envelope.getString("key")));
        byte[] plain = aes(Cipher.DECRYPT_MODE, key, Base64.getDecoder().decode(envelope.getString("data")));
        JSONObject body = JSON.parseObject(new String(plain, StandardCharsets.UTF_8));
        Request request = new Request(txCode(path), body == null ? new JSONObject() : body, envelope.getString("token"));
        Object answer = path.startsWith("/api/") ? answer(request) : handle(request);
        String data = b64(aes(Cipher.ENCRYPT_MODE, key, JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8)));
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(sKeys.getPrivate());
        signer.update(data.getBytes(StandardCharsets.US_ASCII));
        JSONObject reply = new JSONObject();
        reply.put("data", data);
        reply.put("sign", b64(signer.sign()));
        return reply.toJSONString();
    }

    private static JSONObject answer(Request request) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("data", handle(request));
            answer.put("code", "0");
            answer.put("msg", "成功");
        } catch (Refusal refusal) {
            answer.put("code", refusal.code);
            answer.put("msg", refusal.getMessage());
        }
        return answer;
    }

    private static synchronized Object handle(Request request) throws Refusal {
        try {
            Object data = HANDLERS.get(request.txCode).handle(request);
            log(request.txCode + " -> 0");
            return data == null ? new JSONObject() : data;
        } catch (Refusal refusal) {
            log(request.txCode + " -> " + refusal.code + " " + refusal.getMessage());
            throw refusal;
        }
    }

    /**
     * AES/GCM as the app's HttpEncryptionInterceptor does it: the 12-byte IV first.
     */
    private static byte[] aes(int mode, byte[] key, byte[] input) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        if (mode == Cipher.DECRYPT_MODE) {
            cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, input, 0, 12));
            return cipher.doFinal(input, 12, input.length - 12);
        }
        byte[] iv = new byte[12];
        RANDOM.nextBytes(iv);
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(input);
        byte[] out = new byte[12 + sealed.length];
        System.arraycopy(iv, 0, out, 0, 12);
        System.arraycopy(sealed, 0, out, 12, sealed.length);
        return out;
    }

    private static String b64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
