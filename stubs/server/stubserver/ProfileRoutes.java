/* Part of the backend stand-in (see StubServer): the lawyer's own profile, certification photos and introduction. */
package stubserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.LawyerRoutes.code;

class ProfileRoutes {
    /** Upload slots by the file's name: 0.jpg avatar, 1.jpg certificate page, 2.jpg annual check. */
    private static final String[] PHOTO_KEYS = {"headUrl", "certificateUrl", "certificateSonUrl"};

    static void register(StubServer s) {
        Store db = s.store;
        s.route("weblawyer/newUpdateLawyer.htmls", req -> {
            Map<String, Object> l = db.find("lawyers", "id", req.get("id"));
            if (l == null) {
                return code("0");
            }
            for (String k : new String[]{"realName", "idCard", "certificateNo", "province", "city", "district", "practiseOrg"}) {
                l.put(k, req.get(k));
            }
            l.put("provinceDic", region(db, req.get("province")));
            l.put("cityDic", region(db, req.get("city")));
            l.put("districtDic", region(db, req.get("district")));
            List<String> fields = new ArrayList<>();
            for (String f : req.get("fieldsIds").split(",")) {
                if (!f.trim().isEmpty()) {
                    fields.add(f.trim());
                }
            }
            l.put("fields", fields);
            for (Object[] f : req.files) {
                String name = new File((String) f[1]).getName();
                int slot = name.charAt(0) - '0';
                if (name.length() == 5 && slot >= 0 && slot < PHOTO_KEYS.length) {
                    String path = "image/upload/" + l.get("id") + "-" + name;
                    s.uploads.put(path, (byte[]) f[2]);
                    l.put(PHOTO_KEYS[slot], path);
                }
            }
            Map<String, Object> reply = code("1");
            reply.putAll(l);
            reply.put("fieldsIds", fields);
            reply.put("code", "1");
            return reply;
        });
        s.route("weblawyer/backLawyerPassword.htmls", req -> {
            Map<String, Object> l = db.find("lawyers", "mobile", req.get("mobile"));
            if (l == null) {
                return code("0");
            }
            l.put("content", req.get("content"));
            return code("1");
        });
    }

    static String region(Store db, String id) {
        Map<String, Object> r = db.find("regions", "id", id);
        return r == null ? "" : (String) r.get("name");
    }
}
