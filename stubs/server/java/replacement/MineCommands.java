package replacement;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static replacement.Store.obj;
import static replacement.Store.s;

/** The member's house favourites and custom searches. */
final class MineCommands implements Registry.Area {

    private Store st;

    @Override
    public void register(Registry r, Store s) {
        st = s;
        r.add("queryFavorite", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : st.where("collects", c -> q.has("mid") && s(c, "mid").equals(q.s("mid")) && s(c, "type").equals(q.s("type")))) {
                String t = s(c, "type");
                JsonObject o = t.equals("xf") ? HouseCommands.newhome(st, s(c, "id"), "")
                        : st.find(t.equals("ef") ? "oldhouses" : "rentals", t.equals("ef") ? "oid" : "rid", s(c, "id"));
                if (o != null) out.add(o);
            }
            return Reply.ok(q.s("type").equals("xf") ? out : ListingCommands.distances(out, q));
        });
        r.add("queryCustomization", q -> Reply.ok(st.where("customizations", c -> q.has("mid") && s(c, "mid").equals(q.s("mid")))));
        r.add("addCustomization", q -> {
            if (!q.has("mid")) return Reply.code("2222", "请先登录");
            st.insert("customizations", Store.put(obj("cid", st.newId("cu"), "ctype", "xf", "ctime", Store.now()), q,
                    "mid", "city", "area", "acreage", "room", "hall", "guard", "price", "content"));
            return Reply.ok();
        });
        r.add("addCustomHouseRest", q -> {
            st.insert("customizations", Store.put(obj("cid", st.newId("cu"), "ctime", Store.now()), q,
                    "ctype", "mid", "city", "area", "acreage", "room", "price", "content", "feature", "latitude", "longitude"));
            return Reply.one("0000");
        });
        r.add("deleteCustomization", q -> st.t("customizations").removeIf(c -> s(c, "cid").equals(q.s("cid")))
                ? Reply.ok() : Reply.code("2222", "删除失败"));
        r.add("queryCity", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (String c : st.list("customCities")) out.add(obj("city", c));
            return Reply.ok(out);
        });
    }
}
