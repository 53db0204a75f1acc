/* Part of the backend stand-in (see StubServer): lawyers, the field tree, appointments and video consults. */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers the lawyer, field-tree, appointment and video-meeting routes, plus helpers
 * ConsultRoutes and DeskRoutes share. paged passes PAGE to Store.page and answers code "2" with an
 * empty list when that returns null. The lawyer list filters by region only when district is
 * given, then needing province, city and district all equal, and by field only when fields is
 * given, then needing it in the lawyer's fields. A new appointment starts with appostate "0" and
 * gets an appoNum of "YY", the date and its id padded to four digits, so id 7 ends in 0007.
 */
class LawyerRoutes {
    static final int PAGE = 10;

    static void register(StubServer s) {
        Store db = s.store;
        s.route("lawyer/getSonField.htmls", req -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("fields", db.table("fieldTree"));
            reply.put("size", db.table("fieldTree").size());
            return reply;
        });
        s.route("custApp/loadLawyerList.htmls", req -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> l : db.table("lawyers")) {
                boolean region = req.get("district").isEmpty() || (req.get("province").equals(l.get("province"))
                        && req.get("city").equals(l.get("city")) && req.get("district").equals(l.get("district")));
                boolean field = req.get("fields").isEmpty() || ((List<?>) l.get("fields")).contains(req.get("fields"));
                if (region && field) {
                    found.add(listItem(db, l));
                }
            }
            return paged(found, req.intParam("num", 1), "lawyerList");
        });
        s.route("weblawyer/loadLoginLawyerCode.htmls", req -> {
            Map<String, Object> l = req.get("mobile").isEmpty() ? db.find("lawyers", "id", req.get("id"))
                    : db.find("lawyers", "mobile", req.get("mobile"));
            Map<String, Object> reply = new LinkedHashMap<>();
            if (l == null) {
                reply.put("code", "0");
                return reply;
            }
            reply.putAll(l);
            reply.put("code", "1");
            reply.put("lawyerId", l.get("id"));
            return reply;
        });
        s.route("newCustApp/addAppointApp.htmls", req -> {
            if (db.find("lawyers", "id", req.get("lawyerId")) == null || req.get("custId").isEmpty()) {
                return code("0");
            }
            Map<String, Object> a = new LinkedHashMap<>();
            for (String k : new String[]{"custId", "lawyerId", "appoMobile", "appoTime", "caseContent"}) {
                a.put(k, req.get(k));
            }
            a.put("appostate", "0");
            a.put("refuseReason", "");
            a.put("orderType", "预约会见");
            a.put("createDate", now());
            for (String k : new String[]{"provinceDic", "cityDic", "districtDic"}) {
                a.put(k, db.find("lawyers", "id", req.get("lawyerId")).get(k));
            }
            a = db.insert("appointments", a);
            a.put("appoNum", "YY" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", Integer.parseInt((String) a.get("id"))));
            return code("1");
        });
        s.route("aioAppoint/findAppointsById.htmls", req -> {
            Map<String, Object> a = db.find("appointments", "id", req.get("appoId"));
            if (a == null) {
                return code("0");
            }
            if ("1".equals(req.get("isCust"))) {
                a.put("reDot", 0);
            }
            Map<String, Object> reply = appointment(db, a);
            reply.put("code", "1");
            reply.put("stuts", a.get("appostate"));
            return reply;
        });
        s.route("newCustApp/custAppointList.htmls", req -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> a : db.table("appointments")) {
                if (req.get("custId").equals(a.get("custId"))) {
                    found.add(0, appointment(db, a));
                }
            }
            return paged(found, req.intParam("pageNum", 1), "appoint");
        });
        s.route("app/selAllMeetByLaw.htmls", req -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> m : db.table("videoMeetings")) {
                if (req.get("custId").equals(m.get("custId"))) {
                    Map<String, Object> l = db.find("lawyers", "id", (String) m.get("lawyerId"));
                    Map<String, Object> item = new LinkedHashMap<>(m);
                    item.put("lawyerName", l.get("realName"));
                    item.put("lawyerUrl", l.get("headUrl"));
                    item.put("lawyerAddress", address(l));
                    found.add(item);
                }
            }
            return paged(found, req.intParam("num", 1), "minutes");
        });
    }

    /** An appointment as the customer sees it: with its lawyer, and reDot 1 while a change is unseen. */
    static Map<String, Object> appointment(Store db, Map<String, Object> a) {
        Map<String, Object> l = db.find("lawyers", "id", (String) a.get("lawyerId"));
        Map<String, Object> item = new LinkedHashMap<>(a);
        item.put("appoId", a.get("id"));
        item.put("reDot", a.containsKey("reDot") ? a.get("reDot") : 0);
        item.put("lawyerName", l.get("realName"));
        item.put("lawyerUrl", l.get("headUrl"));
        item.put("lawyerProvinceDic", l.get("provinceDic"));
        item.put("lawyerCityDic", l.get("cityDic"));
        item.put("lawyerDistrictDic", l.get("districtDic"));
        return item;
    }

    /** A lawyer as the lists show one. */
    static Map<String, Object> listItem(Store db, Map<String, Object> l) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("lawyerMob", l.get("mobile"));
        item.put("lawyerId", l.get("id"));
        item.put("stuts", l.get("stuts"));
        item.put("lawyerName", l.get("realName"));
        item.put("address", address(l));
        item.put("workAge", l.get("workAge"));
        item.put("practiseOrg", l.get("practiseOrg"));
        item.put("headUrl", l.get("headUrl"));
        List<Map<String, Object>> fields = new ArrayList<>();
        for (Object id : (List<?>) l.get("fields")) {
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("fieldName", fieldName(db, String.valueOf(id)));
            fields.add(f);
        }
        item.put("fields", fields);
        return item;
    }

    static String fieldName(Store db, String fid) {
        for (Map<String, Object> parent : db.table("fieldTree")) {
            for (Object son : (List<?>) parent.get("sonfields")) {
                if (fid.equals(((Map<?, ?>) son).get("fid"))) {
                    return String.valueOf(((Map<?, ?>) son).get("field"));
                }
            }
        }
        return fid;
    }

    static String address(Map<String, Object> l) {
        return "" + l.get("provinceDic") + l.get("cityDic") + l.get("districtDic");
    }

    /** Code "1" with the page's rows under the key, or "2" past the last page. */
    static Map<String, Object> paged(List<Map<String, Object>> all, int num, String key) {
        List<Map<String, Object>> page = Store.page(all, num, PAGE);
        Map<String, Object> reply = code(page == null ? "2" : "1");
        reply.put(key, page == null ? new ArrayList<>() : page);
        return reply;
    }

    static Map<String, Object> code(String code) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        return reply;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
