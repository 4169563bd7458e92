// Stands in for the back end's user centre, its SMS gateway and its face and update services.
package backend;

import com.alibaba.fastjson.JSONObject;
import com.symetor.fintech.app.productions.hnga.util.AESUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer.Refusal;
import backend.BackendServer.Request;

/**
 * Accounts kept in memory, seeded from the "account" section of data.json: registration, login
 * by password, face or fingerprint secret, password reset and change, profile query and identity
 * update, real-name levels, logout and write-off. SMS codes are made per mobile and purpose, accepted once and "sent" by
 * printing them (the last one per mobile stays in an outbox). Face checks (SJPX03) pass when the
 * image matches its check value and the ID number is valid; their results are then redeemed by
 * the app's face transactions. Passwords arrive through the app's AESUtils and are kept salted
 * and hashed.
 */
public final class AccountHandlers implements BackendServer.Module {
    public static final String ALREADY_REGISTERED = "ALREADY_REGISTERED";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, Account> ACCOUNTS = new LinkedHashMap<>();
    /** Session token, access token, fingerprint secret, face-login ticket: to the account id. */
    private static final Map<String, String> SESSIONS = new HashMap<>();
    private static final Map<String, String> ACCESS_TOKENS = new HashMap<>();
    private static final Map<String, String> SECRETS = new HashMap<>();
    private static final Map<String, Kept> TICKETS = new HashMap<>();
    /** mobile|purpose to the code. */
    private static final Map<String, Kept> CODES = new HashMap<>();
    private static final Map<String, String> OUTBOX = new HashMap<>();
    /** Face checks by result token and by trace id; passed face checks by ID number. */
    private static final Map<String, FaceCheck> RESULTS = new HashMap<>();
    private static final Map<String, FaceCheck> TRACES = new HashMap<>();
    /** Push messages waiting per alias ("<account id>_<device id>"), and the device each account polled from last. */
    private static final Map<String, List<JSONObject>> PUSHES = new HashMap<>();
    private static final Map<String, String> DEVICES = new HashMap<>();
    /** Liveness failure reports received, newest last. */
    public static final List<JSONObject> REPORTS = new CopyOnWriteArrayList<>();
    private static final Map<String, Long> FACE_PASSES = new HashMap<>();
    private static JSONObject sConfig;
    private static int sNextId = 10000001;

    public static final class Account {
        public String id;
        public String loginNo;
        public String mobile;
        public String userName = "";
        public String certType = "111";
        public String certNo = "";
        public String realLvl = "RC01";
        public String nickname = "";
        public String picPath = "";
        public String openId;
        public String corpName;
        public String legalName;
        public String certificateSno;
        /** 0 person, 1 legal person. */
        public int userType;
        private String salt;
        private String pwdHash;

        /**
         * The profile as the app's UserInfoResponseBean reads it.
         */
        public JSONObject userInfo() {
            JSONObject info = new JSONObject();
            info.put("loginAccountId", id);
            info.put("loginNo", loginNo);
            info.put("acctType", userType == 0 ? "10" : "20");
            info.put("user_Type", userType);
            info.put("userName", userName);
            info.put("certType", certType);
            info.put("certNo", certNo);
            info.put("userMobile", mobile);
            info.put("userRealLvl", realLvl);
            info.put("auth", level(realLvl) >= 3);
            info.put("nickname", nickname);
            info.put("picPath", picPath);
            info.put("corpName", corpName);
            info.put("legalName", legalName);
            info.put("certificateSno", certificateSno);
            return info;
        }
    }

    private static final class Kept {
        final String value;
        final long time = System.currentTimeMillis();

        Kept(String value) {
            this.value = value;
        }
    }

    private static final class FaceCheck {
        String certNo;
        String name;
        String randomCode;
        long time = System.currentTimeMillis();
        /** Confirmed by the registration's face query, so registration may use its trace. */
        boolean confirmed;
    }

    @Override
    public void register() {
        sConfig = (JSONObject) BackendServer.data("account");
        for (Object seed : sConfig.getJSONArray("seedAccounts")) {
            Account account = ((JSONObject) seed).toJavaObject(Account.class);
            setPassword(account, ((JSONObject) seed).getString("password"));
            add(account);
        }
        BackendServer.register("GspUc00001", AccountHandlers::smsCode);
        BackendServer.register("GspUc00002", r -> sendCode(account(r).mobile, r.get("validateCodeType")));
        BackendServer.register("GspUc10046", r -> {
            checkCode(r.get("userMobile"), "01", r.get("validateCode"));
            return loggedIn(newPerson(r, sConfig.getString("registerLevel")));
        });
        BackendServer.register("GspUc11001", r -> {
            checkCode(r.get("userMobile"), "01", r.get("validateCode"));
            Account account = newPerson(r, sConfig.getString("registerLevel"));
            account.openId = r.get("openId");
            return loggedIn(account);
        });
        BackendServer.register("GspUc10047", AccountHandlers::completeInfo);
        BackendServer.register("HnCompanyRegister", AccountHandlers::companyRegister);
        BackendServer.register("HnPasswordReset", r -> {
            String password = password(r.get("loginPassword"));
            checkCode(r.get("userMobile"), "02", r.get("validateCode"));
            Account account = find(r.get("userMobile"));
            if (account == null || account.userType != ("02".equals(r.get("userType")) ? 1 : 0)) {
                throw new Refusal("该手机号未注册此类账号");
            }
            setPassword(account, password);
            return null;
        });
        BackendServer.register("HnPasswordUpdate", r -> {
            Account account = account(r);
            if (!sha256(account.salt + password(r.get("oldPassword"))).equals(account.pwdHash)) {
                throw new Refusal("原密码错误");
            }
            setPassword(account, password(r.get("loginPassword")));
            return null;
        });
        BackendServer.register("GspUc60031", r -> one("isRegistered", find(r.get("userMobile")) != null ? "1" : "0"));
        BackendServer.register("GspUc11002", r -> {
            for (Account account : ACCOUNTS.values()) {
                if (account.openId != null && account.openId.equals(r.get("unionId"))) {
                    return loggedIn(account);
                }
            }
            throw new Refusal("该账号尚未绑定，请先注册绑定");
        });
        BackendServer.register("AppsLoginNp", AccountHandlers::login);
        BackendServer.register("HnFingerprintLogin", r -> {
            Account account = ACCOUNTS.get(SECRETS.get(r.get("secretStr")));
            if (account == null) {
                throw new Refusal("指纹登录未开启或已失效，请使用其他方式登录");
            }
            return loggedIn(account);
        });
        BackendServer.register("HnFingerprintOpen", r -> {
            Account account = checkPassword(account(r), r.get("loginPassword"));
            SECRETS.values().removeIf(account.id::equals);
            String secret = token();
            SECRETS.put(secret, account.id);
            return one("secretStr", secret);
        });
        BackendServer.register("HnFingerprintClose", r -> {
            Account account = checkPassword(account(r), r.get("loginPassword"));
            SECRETS.values().removeIf(account.id::equals);
            return null;
        });
        BackendServer.register("GspUc30003", AccountHandlers::faceTicket);
        BackendServer.register("AppsBrushFaceLoginNp", AccountHandlers::faceLogin);
        BackendServer.register("SJPX03", AccountHandlers::identityVerify);
        BackendServer.register("LivingDetectFailReg", AccountHandlers::livenessReport);
        BackendServer.register("LivDeteExepInfoClet", AccountHandlers::livenessReport);
        BackendServer.register("JPushMessages", AccountHandlers::pushMessages);
        BackendServer.register("AppsFaceVerification", AccountHandlers::faceVerification);
        BackendServer.register("AppsConvoyFaceVerifyQuery", AccountHandlers::registrationFaceQuery);
        BackendServer.register("GspUc10003", r -> profile(r, 0));
        BackendServer.register("GspUc20003", r -> profile(r, 1));
        BackendServer.register("GspUc10004", AccountHandlers::updateIdentity);
        BackendServer.register("GspUc10005", AccountHandlers::cancelAuth);
        BackendServer.register("GspUc70010", AccountHandlers::faceLevelUp);
        BackendServer.register("UserLogout", r -> {
            SESSIONS.remove(r.token);
            return null;
        });
        BackendServer.register("GspUc99002", AccountHandlers::writeOff);
        BackendServer.register("GspUc99003", r ->
                found(sConfig.getJSONObject("protocols").getJSONObject(r.get("protocolCode")), "协议不存在"));
        BackendServer.register("AppVersion", AccountHandlers::appVersion);
    }

    /**
     * The account of the request's session; for other modules too.
     */
    public static Account account(Request request) throws Refusal {
        Account account = request.token == null ? null : ACCOUNTS.get(SESSIONS.get(request.token));
        if (account == null) {
            throw new Refusal("SESSION_INVALID", "登录已失效，请重新登录");
        }
        return account;
    }

    /**
     * The account an access token of a profile query was given to, or null.
     */
    public static Account byAccessToken(String accessToken) {
        return ACCOUNTS.get(ACCESS_TOKENS.get(accessToken));
    }

    /**
     * The SMS gateway's outbox: the last text sent to a mobile, or null.
     */
    public static synchronized String lastSms(String mobile) {
        return OUTBOX.get(mobile);
    }

    /**
     * The SMS gateway: keeps the text in the outbox and "sends" it by printing it.
     */
    static synchronized void sms(String mobile, String text) {
        OUTBOX.put(mobile, text);
        BackendServer.log("SMS to " + mobile + ": " + text);
    }

    private static Object smsCode(Request r) throws Refusal {
        String mobile = r.get("userMobile");
        if (mobile == null || !mobile.matches("1[3-9]\\d{9}")) {
            throw new Refusal("请输入正确的手机号码");
        }
        if ("01".equals(r.get("validateCodeType")) && find(mobile) != null) {
            throw new Refusal("REGISTEDCODE_REGISTERED", "REGISTEDCODE_REGISTERED");
        }
        return sendCode(mobile, r.get("validateCodeType"));
    }

    private static synchronized JSONObject sendCode(String mobile, String purpose) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        CODES.put(mobile + "|" + purpose, new Kept(code));
        sms(mobile, String.format(sConfig.getString("smsText"), code));
        return one("userMobile", mobile.substring(0, 3) + "****" + mobile.substring(7));
    }

    /**
     * Accepts a code once: it is used up when it matches.
     */
    private static void checkCode(String mobile, String purpose, String code) throws Refusal {
        Kept kept = CODES.get(mobile + "|" + purpose);
        if (kept == null || !kept.value.equals(code) || expired(kept.time, "codeTtlSeconds")) {
            throw new Refusal("验证码错误或已失效");
        }
        CODES.remove(mobile + "|" + purpose);
    }

    /**
     * A person registered after the face check whose trace the request names.
     */
    private static Account newPerson(Request r, String level) throws Refusal {
        String mobile = r.get("userMobile");
        String certNo = r.get("certNo");
        String password = password(r.get("loginPassword"));
        if (find(mobile) != null) {
            throw new Refusal(ALREADY_REGISTERED, "该手机号已注册");
        }
        if (!validId(certNo)) {
            throw new Refusal("证件号码有误");
        }
        for (Account other : ACCOUNTS.values()) {
            if (certNo.equals(other.certNo)) {
                throw new Refusal(ALREADY_REGISTERED, "该证件号码已注册");
            }
        }
        FaceCheck trace = TRACES.remove(r.get("faceSwipingNum"));
        if (trace == null || !trace.confirmed || !certNo.equals(trace.certNo) || !trace.name.equals(r.get("userName"))) {
            throw new Refusal("人脸核验未通过，请重新核验");
        }
        Account account = new Account();
        account.loginNo = mobile;
        account.mobile = mobile;
        account.userName = trace.name;
        account.certNo = certNo;
        account.certType = r.get("certType");
        account.realLvl = level;
        setPassword(account, password);
        return add(account);
    }

    private static Object completeInfo(Request r) throws Refusal {
        String mobile = r.get("userMobile");
        String password = password(r.get("loginPassword"));
        checkCode(mobile, "01", r.get("validateCode"));
        if (find(mobile) != null || find(r.get("loginNo")) != null) {
            throw new Refusal("该用户名或手机号已注册");
        }
        Account account = new Account();
        account.loginNo = r.get("loginNo");
        account.mobile = mobile;
        account.nickname = r.get("nickname");
        account.openId = r.get("openId");
        setPassword(account, password);
        return loggedIn(add(account));
    }

    /**
     * A legal-person account whose login name is the mobile; one per unified credit code.
     */
    private static Object companyRegister(Request r) throws Refusal {
        String mobile = r.get("userMobile");
        String password = password(r.get("loginPassword"));
        checkCode(mobile, "01", r.get("validateCode"));
        for (Account other : ACCOUNTS.values()) {
            if (mobile.equals(other.mobile) || r.get("certificateSno").equals(other.certificateSno)) {
                throw new Refusal(ALREADY_REGISTERED, "该手机号或企业已注册");
            }
        }
        Account account = new Account();
        account.userType = 1;
        account.loginNo = mobile;
        account.mobile = mobile;
        account.corpName = r.get("corpName");
        account.certificateSno = r.get("certificateSno");
        account.legalName = r.get("legalName");
        account.userName = account.legalName;
        account.certType = r.get("certType");
        account.certNo = r.get("legalcertNo");
        setPassword(account, password);
        return loggedIn(add(account));
    }

    private static Object login(Request r) throws Refusal {
        Account account = find(r.get("loginNo"));
        if (account == null) {
            throw new Refusal("用户名或密码错误");
        }
        if (r.get("userType") != null && account.userType != ("02".equals(r.get("userType")) ? 1 : 0)) {
            throw new Refusal("账号类型不符，请切换个人登录或法人登录");
        }
        return loggedIn(checkPassword(account, r.get("loginPwd")));
    }

    private static Object faceTicket(Request r) throws Refusal {
        Account account = found(find(r.get("loginNo")), "用户不存在");
        String ticket = token();
        TICKETS.put(ticket, new Kept(account.id));
        JSONObject info = new JSONObject();
        info.put("userRealLvl", account.realLvl);
        info.put("userName", account.userName);
        info.put("certNo", account.certNo);
        info.put("phone", account.mobile);
        JSONObject answer = one("userInfo", info);
        answer.put("token", ticket);
        return answer;
    }

    /**
     * Login with a ticket of the user-info query and a face check passed after it.
     */
    private static Object faceLogin(Request r) throws Refusal {
        Account account = found(find(r.get("loginNo")), "用户不存在");
        Kept ticket = TICKETS.remove(r.get("token"));
        if (ticket == null || !ticket.value.equals(account.id) || expired(ticket.time, "faceTtlSeconds")) {
            throw new Refusal("刷脸登录已失效，请重新刷脸");
        }
        if (!facePassed(account.certNo, ticket.time)) {
            throw new Refusal("人脸核验未通过，请使用密码登录");
        }
        return loggedIn(account);
    }

    /**
     * SJPX03: the face image must match the check value the liveness check gave it, and the ID
     * number must be valid. A pass gets a result token and a trace id.
     */
    private static Object identityVerify(Request r) {
        String image = r.get("base64_Ecrp_Txn_Inf");
        String certNo = r.get("Crdt_No");
        String name = r.get("Cst_Nm");
        // A pass rests only on the SHA-256 of the decoded image equalling the HMAC field and on
        // the ID number's check character. The name only has to be non-empty, and the image is
        // never compared with the person named.
        boolean passed = image != null && !image.isEmpty() && validId(certNo) && name != null && !name.isEmpty()
                && sha256(Base64.getMimeDecoder().decode(image)).equalsIgnoreCase(r.get("HMAC"));
        JSONObject answer = new JSONObject();
        answer.put("Vrfy_Rslt", passed ? "1" : "0");
        answer.put("Consult", passed ? "" : "FACE_MISMATCH");
        answer.put("Content", passed ? "核验通过" : "人脸与身份信息不匹配");
        answer.put("SYS_EVT_TRACE_ID", token());
        answer.put("Comm_Auth_Fields", r.get("Comm_Auth_Fields"));
        answer.put("Crdt_No", certNo);
        answer.put("Cst_Nm", name);
        if (passed) {
            FaceCheck check = new FaceCheck();
            check.certNo = certNo;
            check.name = name;
            check.randomCode = r.get("Comm_Auth_Fields");
            String result = token();
            RESULTS.put(result, check);
            TRACES.put(answer.getString("SYS_EVT_TRACE_ID"), check);
            answer.put("Enc_Rslt_Info", result);
        }
        return answer;
    }

    /**
     * JPushMessages: the push service's stand-in fetches what waits for its alias. The first poll
     * from another device of an account tells the device before it that it was logged out; a
     * message not fetched within two polling rounds (10 s) is dropped, as that device is gone. A
     * guest's alias ("null_<device id>", made before any login) names no account, so it tells none.
     */
    private static Object pushMessages(Request r) {
        String alias = r.get("alias");
        String account = alias.substring(0, Math.max(alias.lastIndexOf('_'), 0));
        String before = account.equals("null") ? null : DEVICES.put(account, alias);
        if (before != null && !before.equals(alias)) {
            PUSHES.computeIfAbsent(before, a -> new ArrayList<>()).add(one("title", "下线通知")
                    .fluentPut("message", "您的账号已在其他设备登录，请重新登录").fluentPut("extras", "{\"type\":\"remoteLogin\"}")
                    .fluentPut("sent", System.currentTimeMillis()));
        }
        List<JSONObject> waiting = PUSHES.remove(alias);
        List<JSONObject> fresh = new ArrayList<>();
        for (int i = 0; waiting != null && i < waiting.size(); i++) {
            if (System.currentTimeMillis() - waiting.get(i).getLongValue("sent") < 10000) {
                fresh.add(waiting.get(i));
            }
        }
        return one("messages", fresh);
    }

    private static Object livenessReport(Request r) {
        BackendServer.log(r.txCode + ": liveness failed (" + r.get("Ext_Stm_StCd") + ") for " + r.get("Crdt_No"));
        REPORTS.add(r.body);
        return one("Rcrd_ID", token());
    }

    /**
     * Redeems a face check's result token: code 0 when it was made for this ID number and random
     * code; the ID number then counts as face-checked for one later transaction.
     */
    private static Object faceVerification(Request r) {
        FaceCheck check = RESULTS.remove(r.get("encRsltInfo"));
        boolean passed = check != null && check.certNo.equals(r.get("id"))
                && Objects.equals(check.randomCode, r.get("randomCode")) && !expired(check.time, "faceTtlSeconds");
        if (passed) {
            FACE_PASSES.put(check.certNo, System.currentTimeMillis());
        }
        JSONObject answer = one("code", passed ? "0" : "1");
        answer.put("comm_Auth_Fields", r.get("randomCode"));
        answer.put("card_no", r.get("id"));
        return answer;
    }

    /**
     * Confirms a face check for registration by its trace id: code 0 when name, ID number and
     * random code are the checked ones.
     */
    private static Object registrationFaceQuery(Request r) {
        FaceCheck check = TRACES.get(r.get("sysEvtTraceId"));
        boolean passed = check != null && check.certNo.equals(r.get("crdtNo")) && check.name.equals(r.get("cstNm"))
                && Objects.equals(check.randomCode, r.get("commAuthFields")) && !expired(check.time, "faceTtlSeconds");
        if (passed) {
            check.confirmed = true;
        }
        JSONObject answer = one("code", passed ? "0" : "1");
        answer.put("uuid", r.get("commAuthFields"));
        answer.put("cardNo", r.get("crdtNo"));
        return answer;
    }

    private static Object profile(Request r, int userType) throws Refusal {
        Account account = account(r);
        if (account.userType != userType) {
            throw new Refusal(userType == 0 ? "当前账号不是个人账号" : "当前账号不是法人账号");
        }
        String accessToken = token();
        ACCESS_TOKENS.put(accessToken, account.id);
        JSONObject answer = one("userInfo", account.userInfo());
        answer.put("accessToken", accessToken);
        return answer;
    }

    /**
     * Name and ID number given by the user: the middle real-name level.
     */
    private static Object updateIdentity(Request r) throws Refusal {
        Account account = account(r);
        String certNo = r.get("certNo");
        if (!validId(certNo) || r.get("userName") == null || r.get("userName").isEmpty()) {
            throw new Refusal("姓名或身份证号有误");
        }
        for (Account other : ACCOUNTS.values()) {
            if (other != account && certNo.equals(other.certNo)) {
                throw new Refusal("该证件号码已被其他账号使用");
            }
        }
        account.userName = r.get("userName");
        account.certNo = certNo;
        account.certType = r.get("certType");
        if (level(account.realLvl) < 3) {
            account.realLvl = "RC03";
        }
        return account.userInfo();
    }

    private static Object cancelAuth(Request r) throws Refusal {
        Account account = account(r);
        if (!account.id.equals(r.get("loginAccountId"))) {
            throw new Refusal("用户信息不符");
        }
        if (!facePassed(account.certNo, 0)) {
            throw new Refusal("请先完成人脸核验");
        }
        account.realLvl = "RC01";
        account.userName = "";
        account.certNo = "";
        return account.userInfo();
    }

    private static Object faceLevelUp(Request r) throws Refusal {
        Account account = account(r);
        String certNo = r.get("certNo");
        if (!account.certNo.isEmpty() && !account.certNo.equals(certNo)) {
            throw new Refusal("证件号码与账号不符");
        }
        if (certNo == null || !facePassed(certNo, 0)) {
            throw new Refusal("人脸核验未通过");
        }
        account.certNo = certNo;
        if (account.userName.isEmpty() && r.get("userName") != null) {
            account.userName = r.get("userName");
        }
        if (level(account.realLvl) < 4) {
            account.realLvl = "RC04";
        }
        return account.userInfo();
    }

    /**
     * Write-off with the code sent for it (07 person, 08 legal person): the account, its
     * sessions and its fingerprint secret are gone.
     */
    private static Object writeOff(Request r) throws Refusal {
        Account account = account(r);
        checkCode(account.mobile, account.userType == 0 ? "07" : "08", r.get("validateCode"));
        ACCOUNTS.remove(account.id);
        SESSIONS.values().removeIf(account.id::equals);
        SECRETS.values().removeIf(account.id::equals);
        BackendServer.log("written off: " + account.loginNo + " (" + r.get("cancelType") + " " + r.get("cancelReason") + ")");
        return null;
    }

    private static Object appVersion(Request r) throws Refusal {
        JSONObject versions = sConfig.getJSONObject("appVersions");
        JSONObject newest = found(versions.getJSONObject(r.get("appType")), "没有该应用的版本信息");
        JSONObject answer = new JSONObject(newest);
        answer.put("update", newest.getIntValue("versionCode") > r.body.getIntValue("versionCode"));
        answer.put("url", System.getProperty(BackendServer.URL_PROPERTY) + newest.getString("path"));
        return answer;
    }

    private static JSONObject loggedIn(Account account) {
        String token = token();
        SESSIONS.put(token, account.id);
        JSONObject answer = one("token", token);
        answer.put("userInfo", account.userInfo());
        return answer;
    }

    private static Account add(Account account) {
        account.id = String.valueOf(sNextId++);
        ACCOUNTS.put(account.id, account);
        return account;
    }

    /**
     * The account whose login number or mobile this is.
     */
    private static Account find(String login) {
        for (Account account : ACCOUNTS.values()) {
            if (login != null && (login.equals(account.loginNo) || login.equals(account.mobile))) {
                return account;
            }
        }
        return null;
    }

    private static <T> T found(T value, String refusal) throws Refusal {
        if (value == null) {
            throw new Refusal(refusal);
        }
        return value;
    }

    private static String password(String encrypted) throws Refusal {
        String plain = encrypted == null ? null : AESUtils.decrypt(encrypted);
        if (plain == null || plain.isEmpty()) {
            throw new Refusal("密码格式错误");
        }
        return plain;
    }

    private static Account checkPassword(Account account, String encrypted) throws Refusal {
        if (account.pwdHash == null || !sha256(account.salt + password(encrypted)).equals(account.pwdHash)) {
            throw new Refusal("用户名或密码错误");
        }
        return account;
    }

    private static void setPassword(Account account, String plain) {
        account.salt = token();
        account.pwdHash = sha256(account.salt + plain);
    }

    /**
     * Uses up a face check passed for this ID number since the given time.
     */
    private static boolean facePassed(String certNo, long since) {
        Long at = FACE_PASSES.get(certNo);
        boolean passed = at != null && at >= since && !expired(at, "faceTtlSeconds");
        if (passed) {
            FACE_PASSES.remove(certNo);
        }
        return passed;
    }

    private static boolean expired(long time, String ttlKey) {
        return System.currentTimeMillis() - time > sConfig.getLongValue(ttlKey) * 1000;
    }

    private static int level(String realLvl) {
        return realLvl == null || realLvl.length() < 4 ? 0 : Integer.parseInt(realLvl.substring(2));
    }

    /**
     * An 18-character ID number with its check character (GB 11643).
     */
    private static boolean validId(String certNo) {
        if (certNo == null || !certNo.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (certNo.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(certNo.charAt(17));
    }

    static JSONObject one(String key, Object value) {
        JSONObject object = new JSONObject();
        object.put(key, value);
        return object;
    }

    static String token() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static String sha256(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha256(String text) {
        return sha256(text.getBytes(StandardCharsets.UTF_8));
    }
}
