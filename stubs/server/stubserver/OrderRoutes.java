/* Part of the backend stand-in (see StubServer): the lawyer's appointments, meetings, replies, schedule and pushed orders. */
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.LawyerRoutes.code;
import static stubserver.LawyerRoutes.now;
import static stubserver.LawyerRoutes.paged;

class OrderRoutes {

    static void register(StubServer s) {
        Store db = s.store;
        s.route("aioAppoint/findAppoints.htmls", req -> {
            // "5": requests still open (new or accepted); "4": handled ones (refused or met)
            List<String> states = "5".equals(req.get("appostate")) ? Arrays.asList("0", "1") : Arrays.asList("2", "3");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> a : db.table("appointments")) {
                if (req.get("lawyerId").equals(a.get("lawyerId")) && states.contains(a.get("appostate"))) {
                    Map<String, Object> item = new LinkedHashMap<>(a);
                    item.put("appoId", a.get("id"));
                    found.add(item);
                }
            }
            return paged(found, req.intParam("pageNum", 1), "appoint");
        });
        s.route("aioAppoint/amendAppoints.htmls", req -> {
            Map<String, Object> a = db.find("appointments", "id", req.get("appoId"));
            if (a == null || !req.get("lawyerId").equals(a.get("lawyerId")) || !req.get("appostate").matches("[123]")) {
                return code("0");
            }
            a.put("appostate", req.get("appostate"));
            a.put("reDot", 1);
            if ("2".equals(req.get("appostate"))) {
                a.put("refuseReason", req.get("refuseReason"));
            }
            return code("1");
        });
        s.route("meetRecord/appFindMeetRecord.htmls", req -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> m : db.table("videoMeetings")) {
                if (req.get("lawyerId").equals(m.get("lawyerId"))) {
                    Map<String, Object> item = new LinkedHashMap<>(m);
                    item.put("mmtId", m.get("id"));
                    item.put("createDate", m.get("insertDate"));
                    found.add(item);
                }
            }
            return paged(found, req.intParam("pageNum", 1), "meetingMinutes");
        });
        s.route("aioc/textMsgLawyerReplay.htmls", req -> {
            List<Map<String, Object>> leave = new ArrayList<>();
            for (Map<String, Object> r : ConsultRoutes.replies(db, req.get("lid"))) {
                Map<String, Object> item = ConsultRoutes.reply(db, r);
                item.put("replyTime", r.get("replayTime"));
                leave.add(item);
            }
            Map<String, Object> reply = code(leave.isEmpty() ? "0" : "1");
            reply.put("leave", leave);
            return reply;
        });
        s.route("aioc/lawyerReplay.htmls", req -> {
            if (db.find("msgBoards", "id", req.get("parent_id")) == null || db.find("lawyers", "id", req.get("lawyerId")) == null
                    || req.get("message").trim().isEmpty()) {
                return code("0");
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("parent_id", req.get("parent_id"));
            r.put("lawyerId", req.get("lawyerId"));
            r.put("message", req.get("message"));
            r.put("replayTime", now());
            r.put("read", false);
            db.insert("replies", r);
            return code("1");
        });
        s.route("app/addSchedule.htmls", req -> {
            if (db.find("lawyers", "id", req.get("lawyerId")) == null) {
                return code("0");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            for (String k : new String[]{"lawyerId", "custName", "startTime", "address", "scheContent"}) {
                row.put(k, req.get(k));
            }
            db.insert("schedules", row);
            return code("1");
        });
        s.route("app/lawyerOperation.htmls", req -> {
            // an order is a customer's quick consult (its mid): the first lawyer to grab it while
            // it waits takes it; a taken, cancelled or timed-out one can't be grabbed
            Map<String, Object> order = db.find("quickVideos", "id", req.get("id"));
            synchronized (db) {
                if (order == null || !"1".equals(req.get("isAccept")) || !"0".equals(order.get("meetingStuts"))
                        || db.find("lawyers", "id", req.get("lawyerId")) == null) {
                    return code("0");
                }
                order.put("meetingStuts", "1");
                order.put("lawyerId", req.get("lawyerId"));
            }
            return code("1");
        });
        s.route("custApp/policeOperation.htmls", req -> {
            Map<String, Object> invite = db.find("meetingInvites", "id", req.get("id"));
            if (invite == null) {
                return code("0");
            }
            invite.put("isAccept", req.get("isAccept"));
            invite.put("meetingStuts", req.get("meetingStuts"));
            return code("1");
        });
    }
}
