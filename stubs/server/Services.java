// Part of the stand-in for the app's own servers (see StandInServer): the endpoints, routed by
// path, and the in-memory state they share. Every reply is computed from the request and from
// what earlier requests stored (installs, members, recommendations, keywords, cards, points);
// the data file stubs/server/keywords.json gives the keywords, NFC tags and membership cards the
// server starts with.
package server;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import server.StandInServer.Request;
import server.StandInServer.Response;

final class Services {
    private static Services instance;

    static synchronized Services get() {
        if (instance == null) instance = new Services();
        return instance;
    }

    static synchronized void reset() {
        instance = new Services();
    }

    // ---------------------------------------------------------------- state

    /** One app install, from install_app on. */
    static final class Install {
        String uuid, sid, ars, carrier = "", osType = "", osVersion = "", appVersion = "", gcmId = "", playerId = "";
        String phone = "";
        boolean confirmed;
        int certCount;
        String lastCert = "";
        String lat = "", lng = "";
        final List<String> pushReceipts = new ArrayList<>();
    }

    static final class Member {
        String id, pswd, name, phone, email = "";
        String joined;
    }

    /** Who recommended the app to the phone inst, and when inst installed it. */
    static final class Recommend {
        String inst, prnts, path, myapp = "baro", userid = "", clickTime = "";
        String instTime; // null until recomm_update
    }

    static final class Keyword {
        String name;
        int type; // 1 call, 2 page, 3 app
        String phone = "", callbackUrl = "", url = "", appPkg = "", appCls = "", appScheme = "";
        int carr;
        String owner = "", rcmd = "";
        int grade;
        int status = 1;
        String endDate; // "yyyy-MM-dd HH:mm:ss" or null
        double lat, lng;
        String addr2, addr3, zip;
    }

    static final class NfcTag {
        String uid, keyword = "", mgtKeyword = "", keywordTel = "", eventYn = "false";
    }

    static final class MyCard {
        String no, memo, join;
    }

    static final class Points {
        int baroPoint; // points gathered by ad rewards, not yet converted
        int payback; // payback balance
        int paybackUsed;
        final List<String[]> rewards = new ArrayList<>(); // {time, ad_code, point, item}
        final List<String[]> conversions = new ArrayList<>(); // {time, count, point}
        int convertedRewards; // rewards[0 .. convertedRewards) are converted
        boolean installPaybackGiven;
    }

    private final Map<String, Install> installsByUuid = new LinkedHashMap<>();
    private final Map<String, Install> installsByArs = new LinkedHashMap<>();
    private final Map<String, List<String>> arsCalls = new LinkedHashMap<>();
    private final Map<String, Member> members = new LinkedHashMap<>();
    private final Map<String, Recommend> recommends = new LinkedHashMap<>();
    private final Map<String, Keyword> keywords = new LinkedHashMap<>();
    private final Map<String, NfcTag> nfcTags = new LinkedHashMap<>();
    private final List<Map<String, Object>> cards = new ArrayList<>();
    private final Map<String, Map<String, MyCard>> myCards = new LinkedHashMap<>();
    private final Map<String, Points> points = new LinkedHashMap<>();
    private final Map<String, String> didByNumber = new LinkedHashMap<>();
    private final Map<String, String> numberByDid = new LinkedHashMap<>();
    private final Set<String> rejected = new HashSet<>();
    private final Map<String, String> fcmTokens = new LinkedHashMap<>();
    private final Map<String, String> partnerAccounts = new LinkedHashMap<>();
    private final Map<String, String> qrSessions = new LinkedHashMap<>();
    private final List<String[]> callLog = new ArrayList<>(); // {time, phone, keyword, caller_source}
    private final Map<String, String> cnvrsAuto = new LinkedHashMap<>(); // phone -> cnvrs_auto
    Map<String, Object> adList = Json.obj("avail_start_time", "", "avail_end_time", "");
    String releaseVersion = "0";
    private int installPayback, newKeywordGrade;
    private int arsSeq, didSeq;

    private Services() {
        loadData();
    }

    @SuppressWarnings("unchecked")
    private void loadData() {
        File f = new File(System.getProperty("standin.data", "stubs/server/keywords.json"));
        if (!f.isFile()) {
            System.err.println("stand-in server: no data file " + f.getAbsolutePath() + "; starting with no keywords, tags or cards");
            return;
        }
        Map<String, Object> data;
        try {
            data = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + f, e);
        }
        Map<String, Object> app = (Map<String, Object>) data.get("app");
        if (app != null) {
            releaseVersion = str(app.get("android_version"), releaseVersion);
            installPayback = (int) num(app.get("install_payback"), 0);
            newKeywordGrade = (int) num(app.get("new_keyword_grade"), 0);
        }
        List<Object> kws = (List<Object>) data.get("keywords");
        if (kws != null) for (Object o : kws) {
            Map<String, Object> m = (Map<String, Object>) o;
            Keyword k = new Keyword();
            k.name = str(m.get("keyword"), "").trim();
            k.type = (int) num(m.get("type"), 1);
            k.phone = str(m.get("phone"), "");
            k.callbackUrl = str(m.get("callback_url"), "");
            k.carr = (int) num(m.get("carr"), 0);
            k.url = str(m.get("url"), "");
            k.appPkg = str(m.get("app_pkg"), "");
            k.appCls = str(m.get("app_cls"), "");
            k.appScheme = str(m.get("app_scheme"), "");
            k.owner = str(m.get("owner"), "");
            k.grade = (int) num(m.get("grade"), 0);
            k.status = (int) num(m.get("status"), 1);
            k.endDate = str(m.get("end_date"), null);
            k.lat = num(m.get("lat"), 0);
            k.lng = num(m.get("lng"), 0);
            k.addr2 = str(m.get("addr"), null);
            k.zip = str(m.get("zip"), null);
            if (!k.name.isEmpty()) keywords.put(key(k.name), k);
        }
        List<Object> tags = (List<Object>) data.get("nfc_tags");
        if (tags != null) for (Object o : tags) {
            Map<String, Object> m = (Map<String, Object>) o;
            NfcTag t = new NfcTag();
            t.uid = uidKey(str(m.get("uid"), ""));
            t.keyword = str(m.get("keyword"), "");
            t.mgtKeyword = str(m.get("mgt_keyword"), "");
            t.keywordTel = str(m.get("keyword_tel"), "");
            t.eventYn = str(m.get("event_yn"), "false");
            nfcTags.put(t.uid, t);
        }
        List<Object> cs = (List<Object>) data.get("membership_cards");
        if (cs != null) for (Object o : cs) cards.add((Map<String, Object>) o);
        List<Object> pb = (List<Object>) data.get("payback_members");
        if (pb != null) for (Object o : pb) cnvrsAuto.put(digits(str(((Map<String, Object>) o).get("phone_no"), "")), str(((Map<String, Object>) o).get("cnvrs_auto"), "N"));
        if (data.get("ad_list") != null) adList = (Map<String, Object>) data.get("ad_list");
    }

    private static String str(Object o, String def) {
        return o == null ? def : o.toString();
    }

    private static double num(Object o, double def) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        try {
            return o == null ? def : Double.parseDouble(o.toString());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String key(String keyword) {
        return keyword.trim().replace(" ", "").toLowerCase(Locale.ROOT);
    }

    private static String uidKey(String uid) {
        return uid.replace(":", "").replace("-", "").trim().toUpperCase(Locale.ROOT);
    }

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String ue(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String h(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Map<String, Object> codeMsg(String code, String msg) {
        return Json.obj("code", code, "msg", msg);
    }

    private Points points(String phone) {
        String p = digits(phone);
        Points pt = points.get(p);
        if (pt == null) {
            pt = new Points();
            points.put(p, pt);
        }
        return pt;
    }

    private Member memberByPhone(String phone) {
        String p = digits(phone);
        if (p.isEmpty()) return null;
        for (Member m : members.values()) if (digits(m.phone).equals(p)) return m;
        return null;
    }

    // ---------------------------------------------------------------- routing

    synchronized Response handle(Request r) {
        String p = r.path.toLowerCase(Locale.ROOT);
        while (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
        if (r.host.equals("ars.qrservice.example")) return qrLoginPage(r);
        switch (p) {
            // phone verification
            case "/install_app.php": return installApp(r);
            case "/confirm_auth.php": return confirmAuth(r);
            case "/confirm_auth_recheck.php": return confirmAuthRecheck(r);
            // members
            case "/member/register": return register(r);
            case "/member/register_id_check": return registerIdCheck(r);
            case "/member/login": return login(r);
            case "/member/upt_mbr_ios": return updateMember(r);
            case "/member/upt_pswd_ios": return updatePassword(r);
            case "/member/member_stop": return memberStop(r);
            case "/member/get_app_info": return getAppInfo(r);
            case "/member/get_fcm_token": return fcmToken(r);
            case "/member/check_reg_app": return checkRegApp(r);
            case "/member/pay_history": return payHistory(r);
            // recommendations
            case "/member/recommend_proc": return recommendProc(r);
            case "/member/recomm_insert": return recommInsert(r);
            case "/member/recomm_update": return recommUpdate(r);
            case "/member/recomm_delete": return recommDelete(r);
            case "/member/get_recomm_depth_info": return recommDepth(r);
            case "/member/get_child_info": return childInfo(r);
            // keywords
            case "/keyword": return selectKeyword(r);
            case "/keyword/search": return keywordSearchPage(r);
            case "/keyword/price": return buyKeyword(r);
            case "/keyword/keyword_modify": return modifyKeyword(r);
            case "/keyword/mykeyword": return myKeywords(r);
            case "/keyword/get_ptnr": return partners(r);
            case "/keyword/nfc":
            case "/app/nfc": return nfc(r);
            case "/keyword/app_info_update": return appInfoUpdate(r);
            case "/keyword/push_receive_update": return pushReceived(r);
            // the call lookup (post server) and the secure call server
            case "/call.php":
            case "/baro_call.php":
            case "/voice_call.php": return callLookup(r);
            case "/baro_sec_call.php":
            case "/voice_sec_call.php": return secCall(r);
            // points
            case "/qr/baro_ad_reward": return adReward(r);
            case "/barocoin/get_bnft_today": return benefitToday(r);
            case "/member/get_pbp_info": return paybackInfo(r);
            case "/qr/pb_today_cnvrs": return paybackConvert(r);
            case "/qr/payback_history":
            case "/qr/payback_cnvrs_history":
            case "/qr/use_payback":
            case "/qr/send_qr": return paybackPage(r, p);
            case "/member/my_baro_total_point": return totalPoint(r);
            case "/member/ad_company_list": return adCompanies(r);
            case "/member/baropay_history":
            case "/member/baropay_saved_list": return baropayPage(r);
            // membership cards
            case "/member/membership_card_list": return cardList(r, false);
            case "/member/membership_card_my_list": return cardList(r, true);
            case "/member/membership_card_my_info": return cardMyInfo(r);
            case "/member/membership_card_my_insert":
            case "/member/membership_card_my_update": return cardMyUpdate(r);
            case "/member/membership_card_my_delete": return cardMyDelete(r);
            // QR login
            case "/ars2fa_qr/api/partner_login_check": return partnerLogin(r);
            // versions
            case "/info/android_version": return Response.text(200, releaseVersion + "\n");
            default:
        }
        if (p.startsWith("/login")) return qrLogin(r);
        if (p.startsWith("/data/qrcode/") && p.endsWith(".png")) return keywordQrImage(p);
        if (p.startsWith("/mbrcardinfo/")) return cardImage(p);
        if (p.startsWith("/info/") || p.startsWith("/event") || p.startsWith("/qr/") || p.startsWith("/app/qr/")
                || p.startsWith("/intra2/") || p.startsWith("/welcome") || p.equals("/") || p.startsWith("/sn.php")
                || p.startsWith("/tobr")) {
            return page(r, p);
        }
        return Response.text(404, "no such page: " + r.path);
    }

    // ---------------------------------------------------------------- phone verification

    /** Gives the install an appuuid and its own verification (ARS) number to call. */
    private Response installApp(Request r) {
        Install in = new Install();
        in.uuid = UUID.randomUUID().toString().replace("-", "");
        in.sid = r.get("appsid");
        in.ars = String.format("1600%04d", ++arsSeq % 10000);
        in.carrier = r.get("app_cp_carr");
        in.osType = r.get("app_os_type");
        in.osVersion = r.get("app_os_version");
        in.appVersion = r.get("app_version");
        in.gcmId = r.get("gcmid");
        in.playerId = r.get("playerid");
        installsByUuid.put(in.uuid, in);
        installsByArs.put(in.ars, in);
        noteVersion(in.appVersion);
        return Response.json(Json.obj("phonenum", in.ars, "appuuid", in.uuid));
    }

    void arsCall(String ars, String caller) {
        synchronized (this) {
            String a = digits(ars);
            List<String> l = arsCalls.get(a);
            if (l == null) arsCalls.put(a, l = new ArrayList<>());
            l.add(digits(caller));
        }
    }

    /** confirm_auth: the install is confirmed when a call reached its ARS number; the caller's
     *  number becomes its phone number. */
    private Response confirmAuth(Request r) {
        Install in = installsByUuid.get(r.get("appuuid"));
        if (in == null || (!in.sid.isEmpty() && !in.sid.equals(r.get("appsid")))) {
            return Response.json(Json.obj("return", false, "call_count", 0, "msg", "unknown install"));
        }
        List<String> calls = arsCalls.get(in.ars);
        if (calls == null || calls.isEmpty()) {
            return Response.json(Json.obj("return", false, "call_count", 0, "msg", "no call to " + in.ars));
        }
        confirm(in, calls.get(calls.size() - 1), r.get("applat"), r.get("applng"));
        return Response.json(authReply(in, calls.size()));
    }

    /** The phone number typed by hand is confirmed when a call from it reached the install's
     *  ARS number. */
    private Response confirmAuthRecheck(Request r) {
        Install in = installsByUuid.get(r.get("appuuid"));
        String phone = digits(r.get("appphone"));
        List<String> calls = in == null ? null : arsCalls.get(in.ars);
        if (in == null || calls == null || !calls.contains(phone)) {
            return Response.json(Json.obj("return", false, "prnts_phone_no", null, "inst_time", null, "app_cid", phone));
        }
        confirm(in, phone, "", "");
        return Response.json(authReply(in, calls.size()));
    }

    private void confirm(Install in, String phone, String lat, String lng) {
        in.phone = phone;
        in.confirmed = true;
        in.certCount++;
        in.lastCert = now();
        if (!lat.isEmpty()) {
            in.lat = lat;
            in.lng = lng;
        }
    }

    private Map<String, Object> authReply(Install in, int calls) {
        Recommend rec = recommends.get(in.phone);
        return Json.obj("return", true, "call_count", calls,
                "prnts_phone_no", rec == null ? null : rec.prnts,
                "inst_time", rec == null ? null : rec.instTime,
                "app_cid", in.phone,
                "myapp", rec == null ? "baro" : rec.myapp);
    }

    private Install installOfPhone(String phone) {
        String p = digits(phone);
        Install last = null;
        for (Install in : installsByUuid.values()) if (in.confirmed && in.phone.equals(p)) last = in;
        return last;
    }

    private void noteVersion(String v) {
        try {
            if (!v.isEmpty() && Double.parseDouble(v) > Double.parseDouble(releaseVersion)) releaseVersion = v;
        } catch (NumberFormatException ignored) {
        }
    }

    private Response appInfoUpdate(Request r) {
        Install in = installsByUuid.get(r.get("app_uuid"));
        if (in == null) return Response.json(codeMsg("9001", "unknown app_uuid"));
        in.appVersion = r.get("app_version");
        in.gcmId = r.get("gcm_id");
        noteVersion(in.appVersion);
        return Response.json(codeMsg("0000", "updated"));
    }

    private Response pushReceived(Request r) {
        Install in = installsByUuid.get(r.get("app_uuid"));
        if (in == null) return Response.json(codeMsg("9001", "unknown app_uuid"));
        in.pushReceipts.add(r.get("pm_idx"));
        return Response.json(codeMsg("0000", "received"));
    }

    private Response fcmToken(Request r) {
        String token = r.get("token");
        if (token.isEmpty()) return Response.json(codeMsg("9001", "no token"));
        fcmTokens.put(r.get("uuid").isEmpty() ? digits(r.get("phone_no")) : r.get("uuid"), token);
        return Response.json(codeMsg("0000", "token saved"));
    }

    /** First check after the phone's first verification: "0000" with the install payback in msg,
     *  credited to the phone's payback balance. */
    private Response checkRegApp(Request r) {
        String phone = digits(r.get("phone_no"));
        Install in = installOfPhone(phone);
        if (in == null) return Response.json(codeMsg("9001", "not a verified phone"));
        Points pt = points(phone);
        if (pt.installPaybackGiven || in.certCount > 1) return Response.json(codeMsg("1001", "not a first install"));
        pt.installPaybackGiven = true;
        pt.payback += installPayback;
        return Response.json(codeMsg("0000", String.valueOf(installPayback)));
    }

    // ---------------------------------------------------------------- members

    private Response register(Request r) {
        String id = r.get("mbr_id");
        String phone = digits(r.get("mbr_phone_no"));
        if (id.isEmpty() || members.containsKey(id)) return Response.json(Json.obj("stat", "id"));
        if (!phone.isEmpty() && memberByPhone(phone) != null) return Response.json(Json.obj("stat", "usephone"));
        Member m = new Member();
        m.id = id;
        m.pswd = r.get("mbr_pswd");
        m.name = r.get("mbr_name");
        m.phone = phone;
        m.email = r.get("mbr_email");
        m.joined = now();
        members.put(id, m);
        return Response.json(Json.obj("stat", "ok", "name", m.name));
    }

    private Response registerIdCheck(Request r) {
        String id = r.get("mbr_id");
        if (id.isEmpty()) return Response.json(codeMsg("9001", "no id"));
        if (members.containsKey(id)) return Response.json(codeMsg("1001", "id in use"));
        return Response.json(codeMsg("0000", "id available"));
    }

    private Response login(Request r) {
        Member m = members.get(r.get("mbr_id"));
        if (m == null) return Response.json(Json.obj("stat", "noid", "name", "noid"));
        if (!m.pswd.equals(r.get("mbr_pswd"))) return Response.json(Json.obj("stat", "nopw", "name", "nopw"));
        String phone = digits(r.get("phone_no"));
        if (!m.phone.isEmpty() && !phone.isEmpty() && !m.phone.equals(phone)) {
            return Response.json(Json.obj("stat", "nophone", "name", m.name));
        }
        return Response.json(Json.obj("stat", "ok", "name", m.name));
    }

    private Response updateMember(Request r) {
        Member m = memberByPhone(r.get("phone_no"));
        if (m == null) return Response.json(Json.obj("stat", "nophone"));
        if (!r.get("mbr_newname").isEmpty()) m.name = r.get("mbr_newname");
        m.email = r.get("mbr_newemail");
        return Response.json(Json.obj("stat", "ok", "name", m.name));
    }

    private Response updatePassword(Request r) {
        Member m = members.get(r.get("mbr_id"));
        if (m == null) return Response.json(Json.obj("stat", "noid"));
        String phone = digits(r.get("phone_no"));
        if (!m.phone.isEmpty() && !phone.isEmpty() && !m.phone.equals(phone)) return Response.json(Json.obj("stat", "nophone"));
        if (!m.pswd.equals(r.get("mbr_pswd"))) return Response.json(Json.obj("stat", "nopw"));
        m.pswd = r.get("mbr_newpswd");
        return Response.json(Json.obj("stat", "ok"));
    }

    private Response memberStop(Request r) {
        Member m = members.get(r.get("mbr_id"));
        if (m == null) return Response.json(codeMsg("9001", "no such member"));
        members.remove(m.id);
        return Response.json(codeMsg("0000", "member " + m.id + " withdrawn"));
    }

    private Response getAppInfo(Request r) {
        String phone = digits(r.get("phone_no"));
        Install in = installOfPhone(phone);
        int certs = 0;
        String last = "";
        for (Install i : installsByUuid.values()) {
            if (i.confirmed && i.phone.equals(phone)) {
                certs += i.certCount;
                last = i.lastCert;
            }
        }
        Recommend rec = recommends.get(phone);
        Member parent = rec == null ? null : memberByPhone(rec.prnts);
        Map<String, Object> recomm = Json.obj(
                "prnts_id", parent == null ? (rec == null ? null : rec.userid) : parent.id,
                "prnts_name", parent == null ? null : parent.name,
                "prnts_phone_no", rec == null ? null : rec.prnts,
                "inst_time", rec == null ? null : rec.instTime);
        return Response.json(Json.obj(
                "cert_data", Json.obj("last_cert_date", in == null ? "" : last, "cert_cnt", String.valueOf(certs)),
                "recomm_data", recomm));
    }

    private Response payHistory(Request r) {
        String phone = phoneFromHexOrPlain(r.get("phone_no"));
        Points pt = points(phone);
        List<Object> l = new ArrayList<>();
        for (String[] c : pt.conversions) l.add(Json.obj("date", c[0], "cnt", c[1], "point", c[2]));
        return Response.json(Json.obj("code", "0000", "datas", l));
    }

    // ---------------------------------------------------------------- recommendations

    /** A member shares the app: on the sms path the invited number is stored as recommended by
     *  the sender, and the reply carries the install link. */
    private Response recommendProc(Request r) {
        String prnts = digits(r.get("prnts_phone_no"));
        if (prnts.isEmpty()) return Response.json(codeMsg("9001", "no sender number"));
        String myapp = r.get("myapp").isEmpty() ? "baro" : r.get("myapp");
        String link = "https://deeplink.example/welcome?myapp=" + myapp + "&referee=" + prnts;
        String inst = digits(r.get("inst_phone_no"));
        if (!inst.isEmpty()) {
            if (inst.equals(prnts)) return Response.json(Json.obj("code", "9002", "msg", "cannot recommend oneself", "url", ""));
            if (!recommends.containsKey(inst)) {
                Recommend rec = new Recommend();
                rec.inst = inst;
                rec.prnts = prnts;
                rec.path = r.get("rcmd_path");
                rec.myapp = myapp;
                rec.userid = r.get("userid");
                rec.clickTime = String.valueOf(System.currentTimeMillis() / 1000);
                recommends.put(inst, rec);
            }
        }
        return Response.json(Json.obj("code", "0000", "msg", "ok", "url", link));
    }

    private Response recommInsert(Request r) {
        String inst = digits(r.get("inst_phone_no"));
        String prnts = digits(r.get("prnts_phone_no"));
        if (inst.isEmpty() || prnts.isEmpty()) return Response.json(codeMsg("9001", "phone number missing"));
        if (inst.equals(prnts)) return Response.json(codeMsg("9002", "cannot recommend oneself"));
        if (recommends.containsKey(inst)) return Response.json(codeMsg("4444", "already recommended"));
        Recommend rec = new Recommend();
        rec.inst = inst;
        rec.prnts = prnts;
        rec.path = r.get("rcmd_path");
        rec.clickTime = r.get("click_time");
        Member parent = memberByPhone(prnts);
        if (parent != null) rec.userid = parent.id;
        recommends.put(inst, rec);
        return Response.json(codeMsg("0000", "recommender saved"));
    }

    /** The recommended phone reports its install time: "0000" the first time, "4444" after. */
    private Response recommUpdate(Request r) {
        String inst = digits(r.get("inst_phone_no"));
        Recommend rec = recommends.get(inst);
        if (rec == null) return Response.json(codeMsg("9001", "no recommender for " + inst));
        if (rec.instTime != null) return Response.json(codeMsg("4444", "already updated"));
        String t = digits(r.get("inst_time"));
        Date d = t.isEmpty() ? new Date() : new Date(Long.parseLong(t) * (t.length() > 10 ? 1L : 1000L));
        rec.instTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
        return Response.json(codeMsg("0000", "install time saved"));
    }

    private Response recommDelete(Request r) {
        String phone = digits(r.get("phone_no"));
        if (recommends.remove(phone) == null) return Response.json(codeMsg("9001", "no recommender to delete"));
        return Response.json(codeMsg("0000", "recommender deleted"));
    }

    private List<String> children(String phone) {
        List<String> l = new ArrayList<>();
        for (Recommend rec : recommends.values()) if (rec.prnts.equals(phone)) l.add(rec.inst);
        return l;
    }

    private Response recommDepth(Request r) {
        String phone = digits(r.get("phone_no"));
        List<String> one = children(phone);
        int two = 0;
        for (String c : one) two += children(c).size();
        return Response.json(Json.obj("recomm_data", Json.obj("one_depth", String.valueOf(one.size()), "two_depth", String.valueOf(two))));
    }

    private Response childInfo(Request r) {
        String phone = digits(r.get("phone_no"));
        if (phone.isEmpty()) return Response.text(200, "FALSE\n");
        StringBuilder b = new StringBuilder("<p>" + h(phone) + "</p>\n<ul>\n");
        for (String c : children(phone)) {
            Recommend rec = recommends.get(c);
            b.append("<li>").append(h(c)).append(" (").append(h(rec.path)).append(", ")
                    .append(rec.instTime == null ? "not installed" : "installed " + h(rec.instTime)).append(")</li>\n");
        }
        b.append("</ul>");
        return Response.html("Recommended", b.toString());
    }

    // ---------------------------------------------------------------- keywords

    Keyword findKeyword(String text) {
        if (text == null) return null;
        String t = text.trim();
        if (t.startsWith("*")) t = t.substring(1);
        if (t.isEmpty()) return null;
        return keywords.get(key(t));
    }

    private Map<String, Object> keyData(Keyword k) {
        Map<String, Object> kd = Json.obj(
                "keyword_name", k.name,
                "keyword_end_date", k.endDate,
                "keyword_addr2", k.addr2,
                "keyword_addr3", k.addr3,
                "keyword_gr", k.grade,
                "keyword_type", k.type,
                "keyword_status", k.status,
                "keyword_lat", k.lat,
                "keyword_lng", k.lng,
                "keyword_zip", k.zip,
                "keyword_zip5", null);
        Map<String, Object> td;
        if (k.type == 1) td = Json.obj("type_call_orig_no", k.phone, "type_call_callback_url", k.callbackUrl, "type_call_carr", k.carr);
        else if (k.type == 2) td = Json.obj("type_url", k.url);
        else td = Json.obj("type_app_pkg_and", k.appPkg, "type_app_cls", k.appCls, "type_app_sch_and", k.appScheme);
        return Json.obj("key_data", kd, "type_data", td);
    }

    /** A known keyword answers with its data; a free one with an empty object. */
    private Response selectKeyword(Request r) {
        Keyword k = findKeyword(r.get("keyword"));
        return Response.json(k == null ? Json.obj() : keyData(k));
    }

    private void readKeywordForm(Keyword k, Request r) {
        k.type = (int) num(r.get("keyword_type"), k.type);
        k.lat = num(r.get("keyword_lat"), k.lat);
        k.lng = num(r.get("keyword_lng"), k.lng);
        k.addr2 = nullText(r.get("keyword_addr2"));
        k.addr3 = nullText(r.params.containsKey("keyword_addr3") ? r.get("keyword_addr3") : r.get("keyword_addr1"));
        k.zip = nullText(r.get("keyword_zip"));
        if (k.type == 1) {
            k.phone = r.get("type_call_orig_no");
            k.callbackUrl = r.get("type_call_callback_url");
            k.carr = (int) num(r.get("type_call_carr"), 0);
            k.url = "";
        } else if (k.type == 2) {
            k.url = r.get("type_homepg_url");
            k.phone = "";
            k.callbackUrl = "";
        }
    }

    /** The app writes a Java null as the text "null". */
    private static String nullText(String s) {
        return s == null || s.isEmpty() || s.equals("null") ? null : s;
    }

    /** An application for a keyword: a free keyword is the member's, pending (status 2) until paid,
     *  a payment this server can't take. */
    private Response buyKeyword(Request r) {
        String name = r.get("keyword_name").trim();
        if (name.isEmpty()) return Response.json(Json.obj("stat", "nokeyword"));
        if (!members.containsKey(r.get("mbr_id"))) return Response.json(Json.obj("stat", "nomember"));
        Keyword old = findKeyword(name);
        if (old != null && old.status != 6) return Response.json(Json.obj("stat", "use"));
        Keyword k = new Keyword();
        k.name = name;
        k.owner = r.get("mbr_id");
        k.rcmd = r.get("keyword_rcmd");
        readKeywordForm(k, r);
        k.status = 2;
        k.grade = newKeywordGrade;
        keywords.put(key(name), k);
        return Response.json(Json.obj("stat", "ok"));
    }

    private Response modifyKeyword(Request r) {
        Keyword k = findKeyword(r.get("keyword_name"));
        if (k == null) return Response.json(Json.obj("stat", "nokeyword"));
        readKeywordForm(k, r);
        return Response.json(Json.obj("stat", "ok"));
    }

    private Response myKeywords(Request r) {
        String id = r.get("mbr_id");
        List<Object> l = new ArrayList<>();
        if (!id.isEmpty()) for (Keyword k : keywords.values()) {
            if (!k.owner.equals(id)) continue;
            l.add(Json.obj("keyword_name", k.name, "keyword_gr", k.grade == 0 ? "" : String.valueOf(k.grade),
                    "keyword_end_date", k.endDate, "keyword_status", k.status));
        }
        return Response.json(Json.obj("key_list", l));
    }

    private Response partners(Request r) {
        String q = r.get("query").trim();
        List<Object> l = new ArrayList<>();
        for (Member m : members.values()) {
            if (q.isEmpty() || m.id.contains(q) || m.name.contains(q) || m.phone.contains(digits(q).isEmpty() ? q : digits(q))) {
                l.add(Json.obj("mbr_id", m.id, "mbr_name", m.name, "mbr_phone_no", m.phone));
            }
        }
        return Response.json(Json.obj("data", l));
    }

    private Response keywordSearchPage(Request r) {
        StringBuilder b = new StringBuilder("<form action=\"search\"><input name=\"q\" value=\"" + h(r.get("q")) + "\"><input type=\"submit\"></form>\n<ul>\n");
        String q = r.get("q").trim();
        for (Keyword k : keywords.values()) {
            if (!q.isEmpty() && !key(k.name).contains(key(q))) continue;
            b.append("<li>").append(h(k.name)).append(k.owner.equals(r.get("userid")) && !k.owner.isEmpty() ? " (mine)" : "").append("</li>\n");
        }
        b.append("</ul>");
        return Response.html("Keyword search", b.toString());
    }

    // ---------------------------------------------------------------- call lookup

    /** The post server: the first known keyword among those sent answers with its number, page
     *  or app; none known gives "return":false. The event flow of a QR code or NFC tag sends no
     *  caller source and no first keyword, and reads an answer with no keyword name. */
    private Response callLookup(Request r) {
        String first = r.get("keyword");
        List<String> candidates = new ArrayList<>();
        candidates.add(first);
        if (!r.get("first_keyword").isEmpty()) candidates.add(r.get("first_keyword"));
        for (String s : r.get("keywords").split("\\|")) if (!s.isEmpty()) candidates.add(s);
        if (r.get("appuuid").isEmpty()) {
            return Response.json(Json.obj("name", first, "return", false, "msg", "AUTH is required"));
        }
        Keyword k = null;
        String sent = first;
        for (String c : candidates) {
            k = findKeyword(c);
            if (k != null) {
                sent = c.trim();
                break;
            }
        }
        if (k == null || k.status != 1) {
            return Response.json(Json.obj("name", first, "return", false, "msg", "unregistered keyword"));
        }
        callLog.add(new String[]{now(), digits(r.get("phone_no")), k.name, r.get("caller_source")});
        boolean event = r.get("caller_source").isEmpty() && r.get("first_keyword").isEmpty();
        String name = event ? "" : sent.startsWith("*") ? sent : k.name;
        if (k.type == 1) {
            return Response.json(Json.obj("name", name, "return", true, "type", 1, "phonenum", k.phone,
                    "callback_url", k.callbackUrl, "call_view", k.callbackUrl.isEmpty() ? "0" : "1"));
        }
        if (k.type == 2) {
            return Response.json(Json.obj("name", name, "return", true, "type", 2, "url", k.url, "homepg_view", "1"));
        }
        return Response.json(Json.obj("name", name, "return", true, "type", 3, "type_app_pkg_and", k.appPkg,
                "type_app_cls", k.appCls, "type_app_sch_and", k.appScheme));
    }

    /** A virtual (050) number that stands for a real one, the same each time. */
    private String didFor(String number) {
        String d = didByNumber.get(number);
        if (d == null) {
            d = String.format("0504%07d", ++didSeq);
            didByNumber.put(number, d);
            numberByDid.put(d, number);
        }
        return d;
    }

    private Response secCall(Request r) {
        String mode = r.get("mode");
        if (mode.equals("clickToCallRequest")) {
            String recv = digits(r.get("recv_tel_no"));
            String send = digits(r.get("send_tel_no"));
            if (recv.isEmpty()) return Response.json(codeMsg("9001", "no receiver"));
            String did = didFor(recv);
            if (rejected.contains(did + "|" + send)) return Response.json(Json.obj("code", "4444", "msg", "rejected", "didnum", ""));
            return Response.json(Json.obj("code", "0000", "msg", r.decoded("keyword_name"), "didnum", did));
        }
        if (mode.equals("rejectReceive")) {
            String did = digits(r.get("didnum"));
            if (did.isEmpty() || !numberByDid.containsKey(did)) return Response.json(codeMsg("9001", "unknown didnum"));
            rejected.add(did + "|" + digits(r.get("send_tel_no")));
            return Response.json(codeMsg("0000", "rejected"));
        }
        // a "*" keyword looked up by the voice, keyboard or favourite screens
        String sent = r.get("keyword");
        Keyword k = findKeyword(sent);
        if (r.get("appuuid").isEmpty()) return Response.json(Json.obj("code", "9980", "msg", "AUTH is required", "name", sent));
        if (k == null || k.status != 1) return Response.json(Json.obj("code", "9001", "msg", "unregistered keyword", "name", sent));
        if (k.type == 1) {
            String did = didFor(digits(k.phone));
            if (rejected.contains(did + "|" + digits(r.get("phone_no")))) {
                return Response.json(Json.obj("code", "4444", "msg", "rejected", "name", sent));
            }
            return Response.json(Json.obj("code", "0000", "msg", "ok", "name", sent, "didnum", did, "return", true));
        }
        if (k.type == 2) return Response.json(Json.obj("code", "0000", "msg", "ok", "name", sent, "url", k.url, "return", true));
        return Response.json(Json.obj("code", "9002", "msg", "no secure call for an app keyword", "name", sent));
    }

    // ---------------------------------------------------------------- NFC

    private Response nfc(Request r) {
        String uid = uidKey(r.decoded("nfc_uid"));
        Map<String, Object> reply = Json.obj("keyword_type", "", "keyword", "", "mgt_keyword", "", "keyword_tel", "",
                "keyword_url", "", "event_yn", "", "code", "", "msg", "");
        if (r.get("appuuid").isEmpty()) {
            reply.put("code", "9980");
            reply.put("msg", "phone verification is required");
            return Response.json(reply);
        }
        NfcTag t = nfcTags.get(uid);
        if (t == null) {
            reply.put("code", "9001");
            reply.put("msg", "unregistered card " + uid);
            return Response.json(reply);
        }
        Keyword k = findKeyword(t.keyword.isEmpty() ? t.mgtKeyword : t.keyword);
        reply.put("keyword_type", k == null ? "" : String.valueOf(k.type));
        reply.put("keyword", t.keyword);
        reply.put("mgt_keyword", t.mgtKeyword);
        reply.put("keyword_tel", t.keywordTel);
        reply.put("keyword_url", k == null || k.type != 2 ? "" : k.url);
        reply.put("event_yn", t.eventYn);
        reply.put("code", "0000");
        reply.put("msg", "ok");
        return Response.json(reply);
    }

    // ---------------------------------------------------------------- points

    private Response adReward(Request r) {
        String tel = digits(r.get("tel"));
        int point;
        try {
            point = Integer.parseInt(r.get("point").trim());
        } catch (NumberFormatException e) {
            return Response.json(codeMsg("9002", "bad point"));
        }
        if (tel.isEmpty()) return Response.json(codeMsg("9001", "no phone number"));
        Points pt = points(tel);
        pt.baroPoint += point;
        pt.rewards.add(new String[]{now(), r.get("ad_code"), String.valueOf(point), r.get("item")});
        String msg = point + " points saved, total " + pt.baroPoint;
        // the app opens the same address in a web view when the ad is tapped
        if (r.method.equals("GET")) return Response.html("Points", "<p>" + h(msg) + "</p>");
        return Response.json(codeMsg("0000", msg));
    }

    private Response benefitToday(Request r) {
        String phone = digits(r.get("phone_no"));
        if (phone.isEmpty()) return Response.json(codeMsg("9001", "no phone number"));
        int n = 0;
        String day = today();
        for (String[] rw : points(phone).rewards) if (rw[0].startsWith(day)) n++;
        return Response.json(Json.obj("code", "0000", "msg", "ok", "today_acc_cnt", String.valueOf(n)));
    }

    private Response paybackInfo(Request r) {
        Points pt = points(r.get("phone_no"));
        String auto = cnvrsAuto.get(digits(r.get("phone_no")));
        return Response.json(Json.obj("pbp_blce", String.valueOf(pt.payback), "upbp_blce", String.valueOf(pt.paybackUsed), "cnvrs_auto", auto == null ? "N" : auto));
    }

    /** Converts the points gathered so far into payback, once a day; the codes are those the app
     *  reads: 9999 no phone, 9997 already converted today, 9995 no points saved. */
    private Response paybackConvert(Request r) {
        String tel = digits(r.get("tel"));
        if (tel.isEmpty()) return Response.json(codeMsg("9999", "no phone number"));
        Points pt = points(tel);
        String day = today();
        for (String[] c : pt.conversions) if (c[0].startsWith(day)) return Response.json(codeMsg("9997", "already converted today"));
        if (pt.baroPoint <= 0) return Response.json(codeMsg("9995", "no points to convert"));
        int cnt = pt.rewards.size() - pt.convertedRewards;
        int point = pt.baroPoint;
        pt.payback += point;
        pt.baroPoint = 0;
        pt.convertedRewards = pt.rewards.size();
        pt.conversions.add(new String[]{now(), String.valueOf(cnt), String.valueOf(point)});
        return Response.json(Json.obj("code", "0000", "cnt", String.valueOf(cnt), "point", String.valueOf(point)));
    }

    private Response paybackPage(Request r, String p) {
        String tel = digits(r.get("tel"));
        if (tel.isEmpty()) return Response.text(200, "FALSE\n");
        Points pt = points(tel);
        StringBuilder b = new StringBuilder("<p>" + h(tel) + ": payback " + pt.payback + ", points " + pt.baroPoint + "</p>\n<ul>\n");
        if (p.endsWith("payback_history") || p.endsWith("payback_cnvrs_history")) {
            for (String[] c : pt.conversions) b.append("<li>").append(c[0]).append(" ").append(c[1]).append(" / ").append(c[2]).append("</li>\n");
        }
        b.append("</ul>");
        return Response.html(p.substring(p.lastIndexOf('/') + 1), b.toString());
    }

    /** ADList sends the phone number (without its leading 0) as a hex number. */
    private static String phoneFromHexOrPlain(String s) {
        if (s.matches("0\\d{9,10}")) return s;
        try {
            return "0" + Long.parseLong(s, 16);
        } catch (NumberFormatException e) {
            return digits(s);
        }
    }

    private Response totalPoint(Request r) {
        Points pt = points(phoneFromHexOrPlain(r.get("phone_no")));
        return Response.json(Json.obj("datas", Json.obj("total_reward", String.valueOf(pt.baroPoint))));
    }

    /** The ad and point list of the data file: offer walls and video ads of the ad SDKs and this
     *  server's own point pages, in service from avail_start_time until avail_end_time ("HH:mm"),
     *  or, out of service, its hours. */
    private Response adCompanies(Request r) {
        Map<String, Object> out = new LinkedHashMap<>(adList);
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        boolean open = now.compareTo(str(adList.get("avail_start_time"), "")) >= 0 && now.compareTo(str(adList.get("avail_end_time"), "")) < 0;
        out.put("is_avail_service", open ? "Y" : "N");
        return Response.json(out);
    }

    private Response baropayPage(Request r) {
        String phone = phoneFromHexOrPlain(r.get("phone_no"));
        Points pt = points(phone);
        StringBuilder b = new StringBuilder("<p>" + h(phone) + ": " + pt.baroPoint + "</p>\n<ul>\n");
        for (String[] rw : pt.rewards) b.append("<li>").append(rw[0]).append(" ").append(h(rw[1])).append(" +").append(rw[2]).append("</li>\n");
        b.append("</ul>");
        return Response.html("Points", b.toString());
    }

    // ---------------------------------------------------------------- membership cards

    private Map<String, Object> cardOut(Map<String, Object> c) {
        String code = str(c.get("card_code"), "");
        return Json.obj(
                "card_code", code,
                "mc_code", str(c.get("mc_code"), ""),
                "mbrcard_img", ue("https://mycard.example/mbrcardinfo/" + code + "/mbrcard_img"),
                "mbrcard_logo_img", ue("https://mycard.example/mbrcardinfo/" + code + "/mbrcard_logo_img"),
                "desc", ue(str(c.get("desc"), "")),
                "mbrcard_company", ue(str(c.get("mbrcard_company"), "")),
                "mbrcard_tel", str(c.get("mbrcard_tel"), ""),
                "mbrcard_homepg", ue(str(c.get("mbrcard_homepg"), "")),
                "mbrcard_desc_mbr", ue(str(c.get("mbrcard_desc_mbr"), "")),
                "mbrcard_desc_nombr", ue(str(c.get("mbrcard_desc_nombr"), "")));
    }

    private Map<String, Object> card(String code) {
        for (Map<String, Object> c : cards) if (str(c.get("card_code"), "").equals(code)) return c;
        return null;
    }

    private Response cardList(Request r, boolean mine) {
        String cat = r.get("mbr_card_code");
        String q = r.get("search_keyword").trim();
        Map<String, MyCard> my = myCards.get(digits(r.get("mbr_phone_no")));
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> c : cards) {
            if (!cat.isEmpty() && !cat.equals("MC00") && !cat.equals("MC01") && !cat.equals(str(c.get("mc_code"), ""))) continue;
            if (!q.isEmpty() && !str(c.get("desc"), "").contains(q) && !str(c.get("mbrcard_company"), "").contains(q)) continue;
            if (mine && (my == null || !my.containsKey(str(c.get("card_code"), "")))) continue;
            l.add(cardOut(c));
        }
        return Response.json(Json.obj("mc_code", cat, "DATAS", l));
    }

    private Response cardMyInfo(Request r) {
        Map<String, MyCard> my = myCards.get(digits(r.get("mbr_phone_no")));
        MyCard m = my == null ? null : my.get(r.get("card_code"));
        if (m == null) return Response.json(Json.obj("DATAS", Json.obj()));
        return Response.json(Json.obj("DATAS", Json.obj("my_info", Json.obj("mbrcard_no", m.no, "mbrcard_memo", ue(m.memo), "mbrcard_join", m.join))));
    }

    private Response cardMyUpdate(Request r) {
        String phone = digits(r.get("mbr_phone_no"));
        String code = r.get("card_code");
        if (card(code) == null) return Response.json(codeMsg("9001", ue("unknown card " + code)));
        if (phone.isEmpty()) return Response.json(codeMsg("9002", ue("no phone number")));
        if (digits(r.get("mbrcard_no")).isEmpty()) return Response.json(codeMsg("9003", ue("no card number")));
        Map<String, MyCard> my = myCards.get(phone);
        if (my == null) myCards.put(phone, my = new LinkedHashMap<>());
        MyCard m = my.get(code);
        boolean added = m == null;
        if (added) {
            m = new MyCard();
            m.join = now();
            my.put(code, m);
        }
        m.no = r.get("mbrcard_no");
        m.memo = r.decoded("mbrcard_memo");
        return Response.json(codeMsg("0000", ue(added ? "card registered" : "card updated")));
    }

    private Response cardMyDelete(Request r) {
        Map<String, MyCard> my = myCards.get(digits(r.get("mbr_phone_no")));
        if (my == null || my.remove(r.get("card_code")) == null) return Response.json(codeMsg("9001", ue("card not registered")));
        return Response.json(codeMsg("0000", ue("card deleted")));
    }

    private Response cardImage(String p) {
        String[] parts = p.split("/");
        String code = parts.length > 2 ? parts[2].toUpperCase(Locale.ROOT) : "";
        Map<String, Object> c = card(code);
        if (c == null) return Response.text(404, "no card " + code);
        boolean logo = p.endsWith("logo_img");
        return Response.png(Images.card(code, str(c.get("desc"), code), logo ? 96 : 480, logo ? 96 : 300));
    }

    // ---------------------------------------------------------------- QR

    /** A partner site's login by QR: the first login of an id on a site keeps its password;
     *  a member of this server logs in with the member password. */
    private Response partnerLogin(Request r) {
        String site = r.get("req_site_code");
        String id = r.get("auth_id");
        String pw = r.get("auth_pwd");
        if (site.isEmpty() || r.get("session_id").isEmpty()) return Response.json(codeMsg("9001", "no login session"));
        if (id.isEmpty() || pw.isEmpty()) return Response.json(codeMsg("9002", "id and password are required"));
        Member m = members.get(id);
        String known = m != null ? m.pswd : partnerAccounts.get(site + "|" + id);
        if (known != null && !known.equals(pw)) return Response.json(codeMsg("9003", "wrong password"));
        if (known == null) partnerAccounts.put(site + "|" + id, pw);
        qrSessions.put(site + "|" + r.get("session_id"), digits(r.get("auth_phone_no")));
        return Response.json(codeMsg("0000", "logged in to " + site));
    }

    /** The URL inside a login QR code: the phone that scanned it is logged in to that session. */
    private Response qrLogin(Request r) {
        String tel = digits(r.get("tel"));
        if (tel.isEmpty() || r.get("uuid").isEmpty()) {
            return Response.text(200, Json.write(codeMsg("9001", ue("phone verification is required"))) + "\n");
        }
        String session = r.query.replaceAll("&tel=.*$", "");
        qrSessions.put("qr|" + session, tel);
        return Response.text(200, Json.write(codeMsg("0000", "login ok")) + "\n");
    }

    private Response qrLoginPage(Request r) {
        String site = r.get("req_site_code");
        String session = r.get("session_id");
        String link = !site.isEmpty() && !session.isEmpty()
                ? "barocall?keyword=BaroQRLOGIN&req_site_code=" + ue(site) + "&session_id=" + ue(session) + "&site_name=" + ue(r.get("site_name"))
                : "barocall?keyword=ARS2Ch";
        return Response.html("QR", "<a id=\"go\" href=\"" + h(link) + "\">" + h(link) + "</a>\n<script>location.href=document.getElementById('go').href;</script>");
    }

    private Response keywordQrImage(String p) {
        String md5 = p.substring("/data/qrcode/".length(), p.length() - 4);
        for (Keyword k : keywords.values()) {
            if (!md5Hex(k.name).equals(md5)) continue;
            Member owner = members.get(k.owner);
            return Response.png(Images.qr("barocall://barocall?keyword=" + ue(k.name) + "&keyword_type=" + k.type
                    + "&keyword_tel=" + (owner == null ? "" : owner.phone) + "&keyword_url=" + ue(k.type == 2 ? k.url : "")));
        }
        return Response.text(404, "no keyword for " + md5);
    }

    private static String md5Hex(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format("%02x", x & 0xff));
            return b.toString();
        } catch (Exception e) {
            return "";
        }
    }

    // ---------------------------------------------------------------- pages

    /** The pages the app opens in its web views (terms, notices, events, QR pages …). */
    private Response page(Request r, String p) {
        String name = p.equals("/") ? r.host : p.substring(p.lastIndexOf('/') + 1);
        StringBuilder b = new StringBuilder("<p>" + h(r.host + r.path) + "</p>\n");
        if (!r.params.isEmpty()) {
            b.append("<dl>\n");
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                b.append("<dt>").append(h(e.getKey())).append("</dt><dd>").append(h(e.getValue())).append("</dd>\n");
            }
            b.append("</dl>\n");
        }
        String tel = digits(r.get("tel").isEmpty() ? r.get("sender_tel") : r.get("tel"));
        if (p.startsWith("/event") && !tel.isEmpty()) {
            b.append("<ul>\n");
            for (String[] c : callLog) if (c[1].equals(tel)) b.append("<li>").append(c[0]).append(" ").append(h(c[2])).append("</li>\n");
            b.append("</ul>\n");
        }
        return Response.html(h(name), b.toString());
    }
}
