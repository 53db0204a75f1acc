/* Part of the backend stand-in (see StubServer): banner, quick video consults, free text consultations and law documents. */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.LawyerRoutes.code;
import static stubserver.LawyerRoutes.now;
import static stubserver.LawyerRoutes.paged;

/**
 * Registers the consultation routes on the shared store: the banner and law-document detail routes
 * answer HTML from page, the rest answer maps with a code. A quick video is refused with code 3
 * while the customer has one whose meetingStuts is "0", and only such a video can be cancelled, to
 * "2". Consultations list in reversed table order, paged by LawyerRoutes.paged; replies are the
 * rows whose parent_id is the consultation id. Reading them with isCust "1" marks each read, which
 * lowers the reDot unread count the list shows when filtered by custId.
 */
class ConsultRoutes {

    static void register(StubServer s) {
        Store db = s.store;
        s.route("appCarFigure/appCF.htmls", req -> {
            List<Map<String, Object>> pics = new ArrayList<>();
            for (Map<String, Object> b : db.table("banners")) {
                Map<String, Object> pic = new LinkedHashMap<>();
                pic.put("picId", b.get("id"));
                pic.put("picUrl", b.get("picUrl"));
                pics.add(pic);
            }
            Map<String, Object> reply = code("1");
            reply.put("appCFs", pics);
            return reply;
        });
        s.route("appCarFigure/appCFDetail.htmls", req -> page(db.find("banners", "id", req.get("picId")), "title"));
        s.route("newCustApp/lawDocDetail.htmls", req -> page(db.find("lawDocs", "id", req.get("docId")), "docName"));
        s.route("custApp/createdVideo.htmls", req -> {
            if (db.find("users", "id", req.get("custId")) == null) {
                return code("0");
            }
            for (Map<String, Object> v : db.table("quickVideos")) {
                if (req.get("custId").equals(v.get("custId")) && "0".equals(v.get("meetingStuts"))) {
                    return code("3");
                }
            }
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("custId", req.get("custId"));
            v.put("fields", req.get("fields"));
            v.put("videoType", req.get("videoType"));
            v.put("meetingStuts", req.get("meetingStuts"));
            v.put("insertDate", now());
            v = db.insert("quickVideos", v);
            v.put("roomAddress", "room-q" + v.get("id"));
            Map<String, Object> reply = code("1");
            reply.put("mid", v.get("id"));
            return reply;
        });
        s.route("custApp/cancelVideo.htmls", req -> {
            Map<String, Object> v = db.find("quickVideos", "id", req.get("id"));
            if (v == null || !"0".equals(v.get("meetingStuts"))) {
                return code("0");
            }
            v.put("meetingStuts", "2");
            return code("1");
        });
        s.route("newCustApp/addMsgBoard.htmls", req -> {
            if (db.find("users", "id", req.get("custId")) == null || req.get("textTitle").trim().isEmpty()) {
                return code("0");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            for (String k : new String[]{"custId", "textTitle", "content", "fieldId"}) {
                m.put(k, req.get(k));
            }
            m.put("browseVolume", "0");
            m.put("leaveTime", now());
            db.insert("msgBoards", m);
            return code("1");
        });
        s.route("newCustApp/amendMsgBoardBV.htmls", req -> {
            Map<String, Object> m = db.find("msgBoards", "id", req.get("lid"));
            if (m == null) {
                return code("0");
            }
            m.put("browseVolume", String.valueOf(Integer.parseInt((String) m.get("browseVolume")) + 1));
            return code("1");
        });
        s.route("newCustApp/msgBoardList.htmls", req -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> m : db.table("msgBoards")) {
                if (req.get("custId").isEmpty() || req.get("custId").equals(m.get("custId"))) {
                    Map<String, Object> item = board(db, m);
                    item.put("lid", m.get("id"));
                    int unread = 0;
                    for (Map<String, Object> r : replies(db, (String) m.get("id"))) {
                        unread += Boolean.TRUE.equals(r.get("read")) ? 0 : 1;
                    }
                    item.put("reDot", req.get("custId").isEmpty() ? 0 : unread);
                    found.add(item);
                }
            }
            Collections.reverse(found);
            return paged(found, req.intParam("pageNum", 1), "leaves");
        });
        s.route("newCustApp/msgBoardReplay.htmls", req -> {
            Map<String, Object> m = db.find("msgBoards", "id", req.get("lid"));
            if (m == null) {
                return code("0");
            }
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> r : replies(db, (String) m.get("id"))) {
                if ("1".equals(req.get("isCust"))) {
                    r.put("read", true);
                }
                all.add(reply(db, r));
            }
            Map<String, Object> reply = paged(all, req.intParam("pageNum", 1), "replays");
            if (((List<?>) reply.get("replays")).isEmpty()) {
                reply.put("code", "2");
            }
            reply.putAll(board(db, m));
            reply.put("lid", m.get("id"));
            return reply;
        });
        s.route("newCustApp/lawDocList.htmls", req -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> d : db.table("lawDocs")) {
                if (req.get("docFlag").equals(d.get("docFlag"))) {
                    Map<String, Object> l = db.find("lawyers", "id", (String) d.get("lawyerId"));
                    Map<String, Object> item = new LinkedHashMap<>(d);
                    item.put("docId", d.get("id"));
                    item.put("lawyerRealName", l == null ? "" : l.get("realName"));
                    item.put("lawyerHeadUrl", l == null ? "" : l.get("headUrl"));
                    found.add(item);
                }
            }
            return paged(found, req.intParam("pageNum", 1), "dts");
        });
    }

    /** A consultation with its asker, field name and reply count. */
    static Map<String, Object> board(Store db, Map<String, Object> m) {
        Map<String, Object> user = db.find("users", "id", (String) m.get("custId"));
        Map<String, Object> item = new LinkedHashMap<>(m);
        item.put("custName", user.get("realName"));
        item.put("custUrl", user.get("headUrl"));
        item.put("custMobile", user.get("mobile"));
        item.put("fields", ((String) m.get("fieldId")).isEmpty() ? "" : LawyerRoutes.fieldName(db, (String) m.get("fieldId")));
        item.put("replayNums", String.valueOf(replies(db, (String) m.get("id")).size()));
        return item;
    }

    static List<Map<String, Object>> replies(Store db, String lid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : db.table("replies")) {
            if (lid.equals(r.get("parent_id"))) {
                out.add(r);
            }
        }
        return out;
    }

    /** A reply with the lawyer who wrote it. */
    static Map<String, Object> reply(Store db, Map<String, Object> r) {
        Map<String, Object> l = db.find("lawyers", "id", (String) r.get("lawyerId"));
        Map<String, Object> item = new LinkedHashMap<>(r);
        item.remove("read");
        item.put("rid", r.get("id"));
        item.put("lawyerName", l.get("realName"));
        item.put("lawyerUrl", l.get("headUrl"));
        item.put("lawyerHead", l.get("headUrl"));
        item.put("lawyermob", l.get("mobile"));
        item.put("address", LawyerRoutes.address(l));
        for (String k : new String[]{"provinceDic", "cityDic", "districtDic"}) {
            item.put(k, l.get(k));
        }
        return item;
    }

    /** The plain HTML page of a stored item. */
    static String page(Map<String, Object> item, String titleKey) {
        if (item == null) {
            return "<html><body><p>内容不存在</p></body></html>";
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + item.get(titleKey) + "</title></head><body><h3>"
                + item.get(titleKey) + "</h3><p>" + item.get("content") + "</p></body></html>";
    }
}
