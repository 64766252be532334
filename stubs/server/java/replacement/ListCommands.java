package replacement;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static replacement.Store.obj;
import static replacement.Store.s;

/** Fixed lists of seed/static.json: filter options, districts, streets, "staticdate" option sets. */
final class ListCommands implements Registry.Area {

    @Override
    public void register(Registry r, Store st) {
        // getHtype = room types, getType = property types, getPrice = unit prices, getArea = floor areas,
        // getTprice = total prices, getLease = rent ways, getRent = rents
        for (String name : new String[]{"getHtype", "getType", "getPrice", "getArea", "getTprice", "getLease", "getRent"}) {
            r.add(name, q -> Reply.rlv(st.list(name)));
        }
        r.add("getDistricts", q -> {
            JsonElement d = st.statics.getAsJsonObject("districts").get(q.has("city") ? q.s("city") : "合肥市");
            List<String> out = new ArrayList<>();
            out.add("不限");
            if (d != null) d.getAsJsonArray().forEach(e -> out.add(e.getAsString()));
            return Reply.rlv(out);
        });
        r.add("getStreets", q -> {
            JsonElement d = st.statics.getAsJsonObject("streets").get(q.s("district"));
            List<String> out = new ArrayList<>();
            if (d != null) {
                out.add("不限");
                d.getAsJsonArray().forEach(e -> out.add(e.getAsString()));
            }
            return Reply.rlv(out);
        });
        r.add("staticdate", q -> {
            if (q.s("busintype").equals("hzxcol")) { // news tabs
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject c : st.t("channels")) {
                    String n = s(c, "classname");
                    if (!n.equals("推荐") && !n.equals("直播") && !n.equals("专题")) out.add(obj("sname", n, "svalue", s(c, "classid"), "flag", "0"));
                }
                return Reply.rlv(out);
            }
            return Reply.rlv(st.rows("staticdate." + q.s("busintype")));
        });
    }
}
