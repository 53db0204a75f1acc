/* Part of the backend stand-in (see StubServer): the desk user's profile, duty status, password, call records and advice. */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static stubserver.LawyerRoutes.code;
import static stubserver.LawyerRoutes.now;
import static stubserver.LawyerRoutes.paged;

/**
 * Registers the desk user's routes on the shared store. reCaptcha keeps one code per mobile in
 * "smsCodes" with a random sendCodePC and the send time, and checkReCaptcha accepts only when all
 * three match and fewer than CODE_MILLIS (ten minutes) have passed. Call records for a userId skip
 * those with udelete "1" and sort by createdTime text, descending; with a custId they list that
 * customer's calls, otherwise one row per customer, its first after sorting, carrying a count of
 * the matching calls. createdPolattr copies the customer's last call in table order into a new
 * record for the given userId, and videoType must be "2" or "4".
 */
class DeskRoutes {
    /** How long a text-message code stays good. */
    static final long CODE_MILLIS = 10 * 60 * 1000;

    static void register(StubServer s) {
        Store db = s.store;
        Random random = new Random();
        s.route("policeMan/loadPoliceMan.htmls", req -> {
            Map<String, Object> user = db.find("users", "mobile", req.get("mobile"));
            if (user == null) {
                return code("0");
            }
            Map<String, Object> reply = new LinkedHashMap<>(user);
            reply.remove("password");
            reply.remove("token");
            reply.put("userUrl", user.get("headUrl"));
            reply.put("code", "1");
            return reply;
        });
        s.route("legalPerson/amendLegalPerson.htmls", req -> {
            Map<String, Object> user = db.find("users", "id", req.get("id"));
            if (user == null) {
                return code("0");
            }
            if (req.params.containsKey("status")) {
                if (!req.get("status").matches("[045]")) {
                    return code("0");
                }
                user.put("status", req.get("status"));
            }
            if (req.params.containsKey("password")) {
                user.put("password", req.get("password"));
            }
            return code("1");
        });
        // the text-message service is a stand-in: the last code sent to a mobile stays in "smsCodes"
        s.route("weblawyer/reCaptcha.htmls", req -> {
            if (db.find("users", "mobile", req.get("mobile")) == null) {
                return code("0");
            }
            Map<String, Object> sms = new LinkedHashMap<>();
            sms.put("mobile", req.get("mobile"));
            sms.put("code", String.format("%06d", random.nextInt(1000000)));
            sms.put("sendCodePC", UUID.randomUUID().toString());
            sms.put("sendTime", String.valueOf(System.currentTimeMillis()));
            db.table("smsCodes").removeIf(m -> req.get("mobile").equals(m.get("mobile")));
            db.insert("smsCodes", sms);
            Map<String, Object> reply = code("1");
            reply.put("sendCodePC", sms.get("sendCodePC"));
            reply.put("sendTime", sms.get("sendTime"));
            return reply;
        });
        s.route("weblawyer/checkReCaptcha.htmls", req -> {
            Map<String, Object> sms = db.find("smsCodes", "mobile", req.get("mobile"));
            boolean ok = sms != null && req.get("sendCode").equals(sms.get("sendCodePC"))
                    && req.get("sendTime").equals(sms.get("sendTime")) && req.get("reCaptcha").equals(sms.get("code"))
                    && System.currentTimeMillis() - Long.parseLong((String) sms.get("sendTime")) < CODE_MILLIS;
            return code(ok ? "1" : "0");
        });
        s.route("term/loadPloCustLine.htmls", req -> {
            List<Map<String, Object>> calls = new ArrayList<>();
            for (Map<String, Object> c : db.table("calls")) {
                if (req.get("userId").equals(c.get("userId")) && !"1".equals(c.get("udelete"))) {
                    calls.add(c);
                }
            }
            calls.sort((a, b) -> ((String) b.get("createdTime")).compareTo((String) a.get("createdTime")));
            List<Map<String, Object>> rows = new ArrayList<>();
            if (!req.get("custId").isEmpty()) {
                // one customer's calls
                Map<String, Object> user = db.find("users", "id", req.get("userId"));
                for (Map<String, Object> c : calls) {
                    if (req.get("custId").equals(c.get("custId"))) {
                        Map<String, Object> row = new LinkedHashMap<>(c);
                        row.put("mid", c.get("id"));
                        row.put("userName", user == null ? "" : user.get("realName"));
                        rows.add(row);
                    }
                }
            } else {
                // each customer's latest call (not accepted ones only with isAccept), with their number of calls
                Map<Object, Map<String, Object>> latest = new LinkedHashMap<>();
                for (Map<String, Object> c : calls) {
                    if (req.get("isAccept").isEmpty() || req.get("isAccept").equals(c.get("isAccept"))) {
                        latest.putIfAbsent(c.get("custId"), new LinkedHashMap<>(c));
                        Map<String, Object> row = latest.get(c.get("custId"));
                        row.put("count", ((Number) row.getOrDefault("count", 0)).intValue() + 1);
                    }
                }
                rows.addAll(latest.values());
            }
            return paged(rows, req.intParam("pageNum", 1), "mlist");
        });
        s.route("custApp/isdelVideo.htmls", req -> {
            Map<String, Object> c = db.find("calls", "id", req.get("id"));
            if (c == null) {
                return code("0");
            }
            c.put("udelete", req.get("udelete"));
            return code("1");
        });
        s.route("custApp/createdPolattr.htmls", req -> {
            Map<String, Object> last = null;
            for (Map<String, Object> c : db.table("calls")) {
                if (req.get("custId").equals(c.get("custId"))) {
                    last = c;
                }
            }
            if (last == null || !req.get("videoType").matches("[24]")) {
                return code("0");
            }
            Map<String, Object> call = new LinkedHashMap<>(last);
            call.put("userId", req.get("userId"));
            call.put("type", "2".equals(req.get("videoType")) ? "视频" : "音频");
            call.put("callType", "呼出");
            call.put("times", "0");
            call.put("isAccept", "1");
            call.put("meetingStuts", req.get("meetingStuts"));
            call.put("createdTime", now());
            call.put("udelete", "");
            Map<String, Object> reply = code("1");
            reply.put("mid", db.insert("calls", call).get("id"));
            return reply;
        });
        s.route("app/addAdvice.htmls", req -> {
            if (req.get("advice").trim().isEmpty()) {
                return code("0");
            }
            Map<String, Object> advice = new LinkedHashMap<>();
            advice.put("mobile", req.get("mobile"));
            advice.put("advice", req.get("advice"));
            advice.put("time", now());
            db.insert("advice", advice);
            return code("1");
        });
        s.route("lawyerVsDown.jsp", req -> "<html><head><meta charset=\"utf-8\"><title>使用帮助</title></head><body>"
                + "<h3>使用帮助</h3><p>在首页选择咨询类型即可发起快速视频咨询；在律师库中可查看律师并预约会见。</p></body></html>");
    }
}
