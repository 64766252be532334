package replacement;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import static replacement.Store.obj;
import static replacement.Store.s;

/** Clubs: list by district and sort tab, detail, bookings. */
final class ClubCommands implements Registry.Area {

    private Store st;

    @Override
    public void register(Registry r, Store s) {
        st = s;
        r.add("queryClub", q -> {
            String here = q.s("longitude") + "," + q.s("latitude");
            List<JsonObject> rows = st.where("clubs", c -> !q.has("area") || q.s("area").startsWith("全") || s(c, "area").equals(q.s("area")))
                    .stream().map(c -> {
                        JsonObject o = c.deepCopy();
                        double d = Store.distance(here, s(c, "longitude") + "," + s(c, "latitude"));
                        o.addProperty("distance", d < 0 ? "" : String.format(Locale.ROOT, "%.1fkm", d / 1000));
                        o.add("activityBeans", c.get("activities"));
                        return o;
                    }).collect(Collectors.toList());
            // tabs: 0 default, 1 nearest, 2 most popular
            switch (q.s("sort")) {
                case "1": rows.sort(Comparator.comparingDouble(o -> Store.distance(here, s(o, "longitude") + "," + s(o, "latitude")))); break;
                case "2": rows.sort(Comparator.comparingDouble((JsonObject o) -> Store.d(o, "saleCount")).reversed()); break;
                default:
            }
            return Reply.ok(Reply.page(rows, q.page(), q.size(15)));
        });
        r.add("queryClubDetail", q -> {
            JsonObject c = st.find("clubs", "clubid", q.s("clubid"));
            return c == null ? Reply.code("2222", "没有该会所") : Reply.one(c);
        });
        r.add("addClubIndent", q -> {
            if (st.find("clubs", "clubid", q.s("clubid")) == null) return Reply.code("2222", "预订失败");
            JsonObject o = Store.put(obj("indentid", st.newId("ci"), "ctime", Store.now()), q, "clubid", "userid", "userphone", "boxid", "gotime", "remark");
            o.addProperty("type", q.i("type", 0));
            return Reply.one(st.insert("indents", o));
        });
    }
}
