// Stands in for the back end's content services: regions, the service catalogue, banners, news,
// hot words and search, messages, affair counts, the wallet link, the CTID steps and the weather.
package backend;

import static backend.AccountHandlers.one;
import static backend.AccountHandlers.token;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.symetor.fintech.app.productions.hnga.util.AESUtils;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.TreeSet;

import backend.AccountHandlers.Account;
import backend.BackendServer.Refusal;
import backend.BackendServer.Request;

/**
 * Content answers computed from the request, the data file's sections and what the app did
 * before: the words searched (they count towards the hot words), the messages read, the CTID
 * codes and applications. Region codes have 12 digits; a region holds the codes that start with
 * its code less its trailing "00" pairs. News dates are kept as days before today. Addresses in
 * the data file are paths; the answers give them on this server's address. Request keys are read
 * regardless of case, as the app's beans write them.
 */
public final class ContentHandlers implements BackendServer.Module {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, Integer> SEARCHES = new HashMap<>();
    private static final List<JSONObject> MESSAGES = new ArrayList<>();
    /** trace number|mobile to the CTID SMS code and when it was made. */
    private static final Map<String, Object[]> CODES = new HashMap<>();
    /** CTID applications by trace number. */
    private static final Map<String, JSONObject> APPLICATIONS = new HashMap<>();
    private static JSONObject sRegions;
    private static JSONObject sServices;
    private static JSONObject sCtid;

    @Override
    public void register() {
        sRegions = (JSONObject) BackendServer.data("regions");
        sServices = (JSONObject) BackendServer.data("services");
        sCtid = (JSONObject) BackendServer.data("ctid");
        for (Object seed : (JSONArray) BackendServer.data("messages")) {
            JSONObject message = new JSONObject((JSONObject) seed);
            // Messages here carry no stored publish time of their own. Each gets one made at
            // start-up from its daysAgo, so a message seeded at 2 days old always looks 2 days old
            // after every restart.
            message.put("pubTime", System.currentTimeMillis() - message.getLongValue("daysAgo") * 86400000L);
            MESSAGES.add(message);
        }
        BackendServer.register("GspFsx03001", ContentHandlers::areaList);
        BackendServer.register("GspYypthl10001", ContentHandlers::guideList);
        BackendServer.register("GspYypthl10008", ContentHandlers::serviceById);
        BackendServer.register("GspYypthl30014", ContentHandlers::banners);
        BackendServer.register("gsp/hn/xwzx00001", ContentHandlers::news);
        BackendServer.register("GspYypthl12015", r -> newsItem(found(byId("news", field(r.body, "id")), "该资讯不存在"),
                true));
        BackendServer.register("GspFsx03010", ContentHandlers::hotWords);
        BackendServer.register("GspYypt12006", ContentHandlers::record);
        BackendServer.register("GspYypthl10007", ContentHandlers::search);
        BackendServer.register("GmlWeb10021", r -> one("LIST2", matters(keyword(r), field(r.body, "regnCode"))));
        BackendServer.register("GspFsx02005", ContentHandlers::unread);
        BackendServer.register("GspFsx14001", ContentHandlers::messages);
        BackendServer.register("TyslSL0036", ContentHandlers::affairCounts);
        BackendServer.register("AppsPayWallet", ContentHandlers::walletLink);
        BackendServer.register("CtidGetMsgCode", ContentHandlers::ctidCode);
        BackendServer.register("CtidVerifyMsgCode", ContentHandlers::ctidCheckCode);
        BackendServer.register("CtidQRCodeVerifyApl", ContentHandlers::ctidApply);
        BackendServer.register("CtidQRCodeVerify", ContentHandlers::ctidVerify);
        BackendServer.register("WeatherQuery", ContentHandlers::weather);
    }

    /**
     * The regions one level under the code asked: the cities of the province, a city's districts.
     */
    private static Object areaList(Request r) throws Refusal {
        String code = field(r.body, "regnCode");
        if (code == null || !sRegions.containsKey(code)) {
            throw new Refusal("仅支持湖南省境内地区");
        }
        String prefix = prefix(code);
        JSONArray list = new JSONArray();
        for (String child : new TreeSet<>(sRegions.keySet())) {
            if (child.startsWith(prefix) && prefix(child).length() == prefix.length() + 2) {
                JSONObject region = one("REGNCODE", child);
                region.put("REGNNM", sRegions.getString(child));
                region.put("SUPR_REGN_CODE", code);
                list.add(region);
            }
        }
        return one("list", list);
    }

    /**
     * One group per classification code of the "^"-joined codes that the catalogue has.
     */
    private static Object guideList(Request r) throws Refusal {
        JSONArray groups = new JSONArray();
        for (String code : String.valueOf(field(r.body, "classiCode")).split("\\^")) {
            JSONObject group = sServices.getJSONObject("groups").getJSONObject(code);
            if (group != null) {
                JSONObject answer = one("classiCode", code);
                answer.put("sematterList", sematters(group));
                JSONArray children = new JSONArray();
                for (Object child : list(group, "children")) {
                    JSONObject category = one("classiName", ((JSONObject) child).getString("classiName"));
                    category.put("sematterList", sematters((JSONObject) child));
                    children.add(category);
                }
                answer.put("children", children);
                groups.add(answer);
            }
        }
        if (groups.isEmpty()) {
            throw new Refusal("暂无该分类的服务");
        }
        return groups;
    }

    private static JSONArray sematters(JSONObject node) {
        JSONArray list = new JSONArray();
        for (Object appId : list(node, "appIds")) {
            JSONObject service = sServices.getJSONObject("items").getJSONObject((String) appId);
            String zone = service.getString("zone");
            JSONObject matter = one("abbreName", service.getString("abbreName"));
            matter.put("matter_icon_url", url(service.getString("icon")));
            matter.put("needLogin", service.getString("needLogin"));
            matter.put("matterRelDesc", zone == null ? "" : "zq");
            matter.put("appLink", zone == null ? url(service.getString("path")) : zone);
            list.add(matter);
        }
        return list;
    }

    private static Object serviceById(Request r) throws Refusal {
        JSONObject service = sServices.getJSONObject("items").getJSONObject(String.valueOf(field(r.body, "appId")));
        if (service == null || service.getString("path") == null) {
            throw new Refusal("未找到该服务");
        }
        JSONObject info = one("matter_name", service.getString("name"));
        info.put("url", url(service.getString("path")));
        info.put("needLogin", service.getString("needLogin"));
        info.put("faceHandleFlag", service.getString("faceHandleFlag"));
        JSONArray list = new JSONArray();
        list.add(info);
        return one("list", list);
    }

    /**
     * The province-wide banners and those of regions in or around the one asked.
     */
    private static Object banners(Request r) {
        JSONArray list = new JSONArray();
        for (Object item : (JSONArray) BackendServer.data("banners")) {
            JSONObject banner = (JSONObject) item;
            if (inRegion(banner.getString("regnCode"), field(r.body, "regnCode"))) {
                JSONObject answer = one("id", banner.getString("id"));
                answer.put("title", banner.getString("title"));
                answer.put("picUrl", url(banner.getString("pic")));
                answer.put("url", url(banner.getString("path")));
                answer.put("idType", banner.getString("idType"));
                list.add(answer);
            }
        }
        return one("list", list);
    }

    /**
     * The news of the column published between the two dates, both included, newest first.
     */
    private static Object news(Request r) throws Refusal {
        JSONObject body = object(r.body, "BODY");
        LocalDate start;
        LocalDate end;
        try {
            start = LocalDate.parse(field(body, "startTime"));
            end = LocalDate.parse(field(body, "endTime"));
        } catch (DateTimeParseException | NullPointerException e) {
            throw new Refusal("查询日期有误");
        }
        String column = field(r.body, "matter_id");
        List<JSONObject> found = new ArrayList<>();
        for (Object item : (JSONArray) BackendServer.data("news")) {
            JSONObject news = (JSONObject) item;
            LocalDate date = date(news);
            if (!date.isBefore(start) && !date.isAfter(end)
                    && (column == null || column.equals(news.getString("matterId")))) {
                found.add(news);
            }
        }
        found.sort(Comparator.comparingLong(news -> news.getLongValue("daysAgo")));
        JSONArray list = new JSONArray();
        for (JSONObject news : found) {
            list.add(newsItem(news, false));
        }
        return one("data", list);
    }

    private static JSONObject newsItem(JSONObject news, boolean detail) {
        JSONObject item = one("id", news.getString("id"));
        item.put("title", news.getString("title"));
        item.put("publishTime", date(news).toString());
        item.put("staticUrl", url(news.getString("path")));
        if (detail) {
            item.put("content", news.getString("content"));
            item.put("source", news.getString("source"));
        }
        return item;
    }

    private static LocalDate date(JSONObject news) {
        // News dates are counted back from today on each call, so the same item's publish date
        // moves forward a day every day the stub runs. A real news service keeps a fixed date for
        // an item.
        return LocalDate.now().minusDays(news.getLongValue("daysAgo"));
    }

    /**
     * A page of the hot words: the data file's counts plus the searches recorded, hottest first.
     */
    private static Object hotWords(Request r) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Object item : (JSONArray) BackendServer.data("hotWords")) {
            counts.put(((JSONObject) item).getString("word"), ((JSONObject) item).getIntValue("count"));
        }
        SEARCHES.forEach((word, times) -> counts.merge(word, times, Integer::sum));
        List<String> words = new ArrayList<>(counts.keySet());
        words.sort((a, b) -> counts.get(b) - counts.get(a));
        int size = Math.max(1, r.body.getIntValue("pageSize"));
        int from = Math.max(0, r.body.getIntValue("pageNum") - 1) * size;
        return one("list", words.subList(Math.min(from, words.size()), Math.min(from + size, words.size())));
    }

    /**
     * Records a search word (operation type 1).
     */
    private static Object record(Request r) throws Refusal {
        String word = field(r.body, "name");
        if (!"1".equals(field(r.body, "type")) || word == null || word.trim().isEmpty()) {
            throw new Refusal("不支持的操作");
        }
        return one("times", SEARCHES.merge(word.trim(), 1, Integer::sum));
    }

    /**
     * Matters (type 1) of the region, services (2) and news (3) whose name holds the keyword; an
     * empty type asks for all three. Only groups with results come back.
     */
    private static Object search(Request r) throws Refusal {
        String keyword = keyword(r);
        String type = field(r.body, "type");
        Map<String, JSONArray> groups = new LinkedHashMap<>();
        groups.put("1", matters(keyword, field(r.body, "regnCode")));
        groups.put("2", new JSONArray());
        for (Map.Entry<String, Object> item : new TreeMap<>(sServices.getJSONObject("items")).entrySet()) {
            JSONObject service = (JSONObject) item.getValue();
            if (service.getString("path") != null && (service.getString("name").contains(keyword)
                    || service.getString("abbreName").contains(keyword))) {
                JSONObject info = one("id", item.getKey());
                info.put("name", service.getString("name"));
                info.put("url", url(service.getString("path")));
                info.put("iconUrl", url(service.getString("icon")));
                info.put("needLogin", service.getString("needLogin"));
                groups.get("2").add(info);
            }
        }
        groups.put("3", new JSONArray());
        for (Object item : (JSONArray) BackendServer.data("news")) {
            JSONObject news = (JSONObject) item;
            if (news.getString("title").contains(keyword)) {
                groups.get("3").add(one("id", news.getString("id")).fluentPut("name", news.getString("title"))
                        .fluentPut("url", url(news.getString("path"))));
            }
        }
        JSONArray list = new JSONArray();
        groups.forEach((groupType, infos) -> {
            if (!infos.isEmpty() && (type == null || type.isEmpty() || type.equals(groupType))) {
                list.add(one("type", groupType).fluentPut("info_list", infos));
            }
        });
        return one("list", list);
    }

    /**
     * The matters whose name holds the keyword, in or around the region.
     */
    private static JSONArray matters(String keyword, String regnCode) {
        JSONArray list = new JSONArray();
        for (Object item : (JSONArray) BackendServer.data("matters")) {
            JSONObject matter = (JSONObject) item;
            if (matter.getString("name").contains(keyword) && inRegion(matter.getString("regnCode"), regnCode)) {
                JSONObject listItem = one("id", matter.getString("id"));
                listItem.put("name", matter.getString("name"));
                listItem.put("url", url(matter.getString("path")));
                listItem.put("needLogin", matter.getString("needLogin"));
                list.add(listItem);
            }
        }
        return list;
    }

    private static String keyword(Request r) throws Refusal {
        String keyword = field(r.body, "keyword");
        if (keyword == null || keyword.trim().isEmpty()) {
            throw new Refusal("搜索内容不能为空");
        }
        return keyword.trim();
    }

    private static Object unread(Request r) throws Refusal {
        Account account = AccountHandlers.account(r);
        int count = 0;
        for (JSONObject message : MESSAGES) {
            if (account.loginNo.equals(message.getString("loginNo")) && !message.getBooleanValue("read")) {
                count++;
            }
        }
        return one("unReadNum", String.valueOf(count));
    }

    /**
     * The account's messages, newest first; they are read from now on.
     */
    private static Object messages(Request r) throws Refusal {
        Account account = AccountHandlers.account(r);
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject message : MESSAGES) {
            if (account.loginNo.equals(message.getString("loginNo"))) {
                message.put("read", true);
                mine.add(one("title", message.getString("title")).fluentPut("pubTime", message.getString("pubTime")));
            }
        }
        mine.sort(Comparator.comparingLong((JSONObject message) -> message.getLongValue("pubTime")).reversed());
        return one("list", mine);
    }

    /**
     * Affair counts of the logged-in applicant: per work status (01 and 02 always), drafts (00)
     * apart.
     */
    private static Object affairCounts(Request r) throws Refusal {
        Account account = AccountHandlers.account(r);
        String certificateId = field(r.body, "certificateId");
        String own = account.userType == 0 ? account.certNo : account.certificateSno;
        if (certificateId == null || !certificateId.equals(own)) {
            throw new Refusal("只能查询本人的办件");
        }
        TreeMap<String, Integer> counts = new TreeMap<>();
        counts.put("01", 0);
        counts.put("02", 0);
        int drafts = 0;
        for (Object item : (JSONArray) BackendServer.data("affairs")) {
            JSONObject affair = (JSONObject) item;
            if (certificateId.equals(affair.getString("certificateId"))) {
                if ("00".equals(affair.getString("workStatus"))) {
                    drafts++;
                } else {
                    counts.merge(affair.getString("workStatus"), 1, Integer::sum);
                }
            }
        }
        JSONArray list = new JSONArray();
        counts.forEach((status, num) -> list.add(one("workStatus", status).fluentPut("num", num)));
        return one("list", list).fluentPut("txnBodyCom", one("num", drafts));
    }

    /**
     * The wallet page and what is posted to it: the transport mode, a one-off ticket and the
     * business data (the account's identity, Base64 JSON). Real-name level RC03 and up only.
     */
    private static Object walletLink(Request r) throws Refusal {
        Account account = AccountHandlers.account(r);
        JSONObject wallet = (JSONObject) BackendServer.data("wallet");
        if (!account.id.equals(field(r.body, "Usr_ID"))) {
            throw new Refusal("用户信息不符");
        }
        if (account.realLvl == null || account.realLvl.length() < 4
                || Integer.parseInt(account.realLvl.substring(2)) < wallet.getIntValue("minLevel")) {
            throw new Refusal("请先完成实名认证");
        }
        if (!account.certNo.equals(field(r.body, "Crdt_No"))) {
            throw new Refusal("证件信息与账号不符");
        }
        JSONObject business = one("Usr_ID", account.id);
        for (String key : new String[]{"Cst_Nm", "Crdt_No", "MblPh_No", "Version"}) {
            business.put(key, field(r.body, key));
        }
        business.put("Txn_Tm", System.currentTimeMillis());
        JSONObject answer = one("url", url(wallet.getString("path")));
        answer.put("Tprt_Mode", wallet.getString("tprtMode"));
        answer.put("Tprt_Parm", token());
        byte[] bsnData = business.toJSONString().getBytes(StandardCharsets.UTF_8);
        answer.put("Bsn_Data", Base64.getEncoder().encodeToString(bsnData));
        return answer;
    }

    /**
     * CTID step: an SMS code for the application's mobile, "sent" by printing it.
     */
    private static synchronized Object ctidCode(Request r) throws Refusal {
        JSONObject param = ctidParam(r);
        String mobile = field(param, "MblPh_No");
        if (mobile == null || !mobile.matches("1[3-9]\\d{9}")) {
            throw new Refusal("请输入正确的手机号码");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        CODES.put(field(param, "Apl_Aply_TrcNo") + "|" + mobile, new Object[]{code, System.currentTimeMillis()});
        AccountHandlers.sms(mobile, String.format(sCtid.getString("smsText"), code));
        return one("Apl_Aply_TrcNo", field(param, "Apl_Aply_TrcNo"))
                .fluentPut("MblPh_No", mobile.substring(0, 3) + "****" + mobile.substring(7));
    }

    /**
     * CTID step: the SMS code, accepted once.
     */
    private static synchronized Object ctidCheckCode(Request r) throws Refusal {
        JSONObject param = ctidParam(r);
        String key = field(param, "Apl_Aply_TrcNo") + "|" + field(param, "MblPh_No");
        Object[] kept = CODES.get(key);
        if (kept == null || !kept[0].equals(field(param, "SMS_Vld_CD"))
                || System.currentTimeMillis() - (Long) kept[1] > sCtid.getLongValue("codeTtlSeconds") * 1000) {
            throw new Refusal("验证码错误或已失效");
        }
        CODES.remove(key);
        return one("Apl_Aply_TrcNo", field(param, "Apl_Aply_TrcNo")).fluentPut("Vrfy_Rslt", "1");
    }

    /**
     * CTID step: an application from the reader's apply data, made for this organisation and
     * application item; it gets a trace number and an authentication system id.
     */
    private static synchronized Object ctidApply(Request r) throws Refusal {
        JSONObject param = ctidParam(r);
        JSONObject apply = unpack(field(param, "Base64_Pic_Txn_Inf"));
        if (apply == null || !"apply".equals(apply.getString("type"))
                || !sCtid.getString("organizeId").equals(apply.getString("organizeId"))
                || !field(param, "Apl_Exmp_ID").equals(apply.getString("appId"))) {
            throw new Refusal("网证申请数据有误");
        }
        String trace = token();
        JSONObject application = one("Ctfn_Ahn_Stm_ID", token()).fluentPut("mode", field(param, "Ctf_Mnplt_Mode_ID"));
        APPLICATIONS.put(trace, application);
        return one("Apl_Aply_TrcNo", trace).fluentPut("Ctfn_Ahn_Stm_ID", application.getString("Ctfn_Ahn_Stm_ID"));
    }

    /**
     * CTID step: the reader's QR-code data must be of this application and of the scanned code,
     * with the auth code (mode 1) or a face image (mode 2). The answer is encrypted with the app's
     * AES key and names the identity record found.
     */
    private static synchronized Object ctidVerify(Request r) throws Refusal {
        JSONObject param = ctidParam(r);
        JSONObject application = APPLICATIONS.remove(String.valueOf(field(param, "Apl_Aply_TrcNo")));
        if (application == null) {
            throw new Refusal("网证申请已失效，请重新扫码");
        }
        String system = application.getString("Ctfn_Ahn_Stm_ID");
        String mode = field(param, "Ctf_Mnplt_Mode_ID");
        JSONObject qrCode = unpack(field(param, "Rmrk_2_Rcrd_Cntnt"));
        JSONObject authCode = unpack(field(param, "Rmrk_1_Rcrd_Cntnt"));
        String face = field(param, "Base64_Pic_Txn_Inf");
        boolean passed = madeFor(qrCode, "qrCode", system)
                && Objects.equals(qrCode.getString("qrCode"), field(param, "Rsrv_2_Inf_Dsc"))
                && Objects.equals(mode, application.getString("mode"))
                && ("1".equals(mode) ? madeFor(authCode, "authCode", system) : "2".equals(mode) && face != null && !face.isEmpty());
        if (!passed) {
            throw new Refusal("网证核验未通过");
        }
        JSONObject answer = one("Apl_Aply_TrcNo", field(param, "Apl_Aply_TrcNo")).fluentPut("Vrfy_Rslt", "1");
        answer.put("Rsrv_2_Inf_Dsc", token());
        return AESUtils.encrypt(answer.toJSONString());
    }

    private static boolean madeFor(JSONObject data, String type, String system) {
        return data != null && type.equals(data.getString("type")) && system.equals(data.getString("ctfnAhnStmId"));
    }

    private static JSONObject ctidParam(Request r) throws Refusal {
        JSONObject param = object(r.body, "ccbParam");
        if (param == null || !sCtid.getJSONArray("appIds").contains(field(param, "Apl_Exmp_ID"))) {
            throw new Refusal("不支持的网证应用");
        }
        return param;
    }

    /**
     * The CTID reader's data: Base64 of a JSON object; null if it is not.
     */
    private static JSONObject unpack(String data) {
        try {
            return JSON.parseObject(new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The weather of a region by its name (the province when unknown): the month's mean
     * temperature of Hunan, the city's offset and the day's weather, which turns with the date.
     */
    private static Object weather(Request r) {
        // Unlike a real weather service, this stub takes nothing measured or forecast. It builds
        // the answer from the data file's table: the month's mean, plus the offset under the
        // code's first four digits, plus the chosen condition's delta. The condition cycles with
        // the date: for code 430100000000 on day 100 of the year, turn is 100 + 1 = 101, and with
        // eight conditions it picks index 5. Tomorrow it moves on by one, so the conditions repeat
        // every cycle.
        JSONObject data = (JSONObject) BackendServer.data("weather");
        String code = "430000000000";
        for (Map.Entry<String, Object> region : sRegions.entrySet()) {
            if (region.getValue().equals(field(r.body, "regionName"))) {
                code = region.getKey();
            }
        }
        LocalDate today = LocalDate.now();
        JSONArray conditions = data.getJSONArray("conditions");
        int turn = today.getDayOfYear() + Integer.parseInt(code.substring(2, 4));
        JSONObject condition = conditions.getJSONObject(turn % conditions.size());
        int temperature = data.getJSONArray("monthlyMean").getIntValue(today.getMonthValue() - 1)
                + data.getJSONObject("cityOffsets").getIntValue(code.substring(0, 4)) + condition.getIntValue("delta");
        JSONObject answer = one("regionName", sRegions.getString(code));
        answer.put("temperature", String.valueOf(temperature));
        answer.put("weather", condition.getString("weather"));
        answer.put("hint", condition.getString("hint"));
        return answer;
    }

    /**
     * The code less its trailing "00" pairs: "43" for the province, "4301" for a city.
     */
    private static String prefix(String code) {
        String prefix = code;
        while (prefix.endsWith("00")) {
            prefix = prefix.substring(0, prefix.length() - 2);
        }
        return prefix;
    }

    /**
     * Whether an item of a region (none: everywhere) is for the region asked (none: anywhere):
     * one region holds the other.
     */
    private static boolean inRegion(String itemRegion, String asked) {
        if (itemRegion == null || asked == null || asked.isEmpty()) {
            return true;
        }
        String item = prefix(itemRegion);
        String region = prefix(asked);
        return item.startsWith(region) || region.startsWith(item);
    }

    private static JSONObject byId(String section, String id) {
        for (Object item : (JSONArray) BackendServer.data(section)) {
            if (((JSONObject) item).getString("id").equals(id)) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    private static JSONArray list(JSONObject node, String key) {
        JSONArray list = node.getJSONArray(key);
        return list == null ? new JSONArray() : list;
    }

    /**
     * A key of a request object, whatever its case (fastjson writes "REGNNM" as "rEGNNM").
     */
    private static String field(JSONObject object, String key) {
        Object value = value(object, key);
        return value == null ? null : value.toString();
    }

    private static JSONObject object(JSONObject object, String key) {
        Object value = value(object, key);
        return value instanceof JSONObject ? (JSONObject) value : null;
    }

    private static Object value(JSONObject object, String key) {
        if (object == null) {
            return null;
        }
        for (Map.Entry<String, Object> entry : object.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(key)) {
                return entry.getValue();
            }
        }
        return null;
    }

    private static String url(String path) {
        return System.getProperty(BackendServer.URL_PROPERTY) + path;
    }

    private static <T> T found(T value, String refusal) throws Refusal {
        if (value == null) {
            throw new Refusal(refusal);
        }
        return value;
    }
}
