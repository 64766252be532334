package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static replacement.HouseCommands.contains;
import static replacement.HouseCommands.inRange;
import static replacement.HouseCommands.match;
import static replacement.HouseCommands.roomOk;
import static replacement.Store.obj;
import static replacement.Store.s;

/** Second-hand and rental listings, communities, publishing and the member's own listings. */
final class ListingCommands implements Registry.Area {

    private Store st;

    @Override
    public void register(Registry r, Store s) {
        st = s;
        r.add("queryOldHomes", q -> {
            List<JsonObject> rows = st.where("oldhouses", o -> common(q, o) && inRange(Store.d(o, "price"), q.s("price"))
                    && inRange(Store.d(o, "size"), q.s("sizes")) && similar(q, o, "isold", "oid", "price"));
            rows.sort(Store.newest("opttime"));
            return Reply.okPage(distances(rows, q), q.page(), q.size(10));
        });
        r.add("queryRentals", q -> {
            List<JsonObject> rows = st.where("rentals", o -> common(q, o) && inRange(Store.d(o, "rent"), q.s("rent"))
                    && match(q.s("theway"), s(o, "theway")) && similar(q, o, "isrent", "rid", "rent"));
            rows.sort(Store.newest("opttime"));
            return Reply.okPage(distances(rows, q), q.page(), q.size(10));
        });
        r.add("queryhouse", q -> {
            List<JsonObject> rows = new ArrayList<>();
            String key = q.s("keycode");
            for (JsonObject h : st.t("newhomes")) if (contains(s(h, "homename") + s(h, "address"), key) && match(q.s("city"), s(h, "city"))
                    && rows.stream().noneMatch(x -> s(x, "id").equals(s(h, "nid")))) rows.add(HouseCommands.appHouse(st, "xf", s(h, "nid")));
            for (JsonObject o : st.t("oldhouses")) if (contains(s(o, "title") + s(o, "cname"), key) && match(q.s("city"), s(o, "city")))
                rows.add(HouseCommands.appHouse(st, "ef", s(o, "oid")));
            for (JsonObject o : st.t("rentals")) if (contains(s(o, "title") + s(o, "cname"), key) && match(q.s("city"), s(o, "city")))
                rows.add(HouseCommands.appHouse(st, "zf", s(o, "rid")));
            return Reply.okPage(rows, q.page(), q.size(10));
        });
        r.add("details", q -> one(st.find("oldhouses", "oid", q.s("oid"))));
        r.add("queryByidRentals", q -> one(st.find("rentals", "rid", q.s("rid"))));
        r.add("queryOldHouseByMid", q -> Reply.ok(distances(mine("oldhouses", q.s("mid")), q)));
        r.add("queryPuRentals", q -> Reply.ok(distances(mine("rentals", q.s("mid")), q)));
        r.add("deleteOldHouse", q -> remove("oldhouses", "oid", q.s("oid")));
        r.add("deletebyid", q -> remove("rentals", "rid", q.s("rid")));
        r.add("addOldhosue", q -> saveOld(q, null));
        r.add("modifyOldHouse", q -> saveOld(q, st.find("oldhouses", "oid", q.s("oid"))));
        r.add("addRental", this::saveRental);

        // communities
        r.add("plot", q -> Reply.rlv(st.where("communities", c -> contains(s(c, "cname"), q.s("cname"))
                && match(q.s("city"), s(c, "city")) && match(q.s("area"), s(c, "area")))));
        r.add("queryById", q -> one(st.find("communities", "cid", q.s("cid"))));
        r.add("getNearCommunityRest", q -> {
            String at = q.s("longitude") + "," + q.s("latitude");
            List<JsonObject> rows = st.where("communities", c -> Store.distance(at, s(c, "location")) >= 0);
            rows.sort(Comparator.comparingDouble(c -> Store.distance(at, s(c, "location"))));
            return Reply.page(rows, 1, 10);
        });
        r.add("saveCommunity", q -> saveCommunity(q, null));
        r.add("modify", q -> saveCommunity(q, st.find("communities", "cid", q.s("cid"))));
    }

    /** Filters both listing kinds share: place, rooms, keyword, community, map search. */
    private static boolean common(Req q, JsonObject o) {
        return match(q.s("city"), s(o, "city")) && match(q.s("area"), s(o, "area")) && contains(s(o, "address"), q.s("address"))
                && roomOk(s(o, "room"), q.s("room")) && (!q.has("keyword") || (s(o, "title") + s(o, "cname")).contains(q.s("keyword")))
                && (!q.s("sstype").equals("0") || HouseCommands.mapOk(q, o, "cname"));
    }

    /**
     * The community filter (cid), or the "similar" mode of a detail page: 1 = same community,
     * 2 = price within 20% of prices (rents for rentals); never the house itself.
     */
    private static boolean similar(Req q, JsonObject o, String flag, String idKey, String priceKey) {
        String mode = q.s(flag);
        if (mode.isEmpty()) return match(q.s("cid"), s(o, "cid"));
        if (s(o, idKey).equals(q.s(idKey))) return false;
        if (mode.equals("1")) return s(o, "cid").equals(q.s("cid"));
        double p = Store.num(q.s(flag.equals("isrent") ? "rents" : "prices"));
        return Math.abs(Store.d(o, priceKey) - p) <= p * 0.2;
    }

    /**
     * Rows as the list screens show them: their "location" is the distance from the request's
     * location ("1.2km"), or empty when either place is unknown. The stored rows keep coordinates.
     */
    static List<JsonObject> distances(List<JsonObject> rows, Req q) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) {
            JsonObject c = o.deepCopy();
            double d = Store.distance(q.s("location"), s(o, "location"));
            c.addProperty("location", d < 0 ? "" : String.format(java.util.Locale.ROOT, "%.1fkm", d / 1000));
            out.add(c);
        }
        return out;
    }

    private List<JsonObject> mine(String table, String mid) {
        List<JsonObject> rows = st.where(table, o -> !mid.isEmpty() && s(o, "mid").equals(mid));
        rows.sort(Store.newest("opttime"));
        return rows;
    }

    private static Object one(JsonObject o) {
        return o == null ? Reply.code("2222", "没有找到") : Reply.one(o);
    }

    private Object remove(String table, String key, String id) {
        boolean gone = st.t(table).removeIf(o -> !id.isEmpty() && s(o, key).equals(id));
        st.t("collects").removeIf(c -> s(c, "id").equals(id));
        return gone ? Reply.ok() : Reply.code("2222", "删除失败");
    }

    /** Community fields on a listing; the request's city and district when there is none. */
    private void place(JsonObject o, Req q) {
        JsonObject c = st.find("communities", "cid", q.s("cid"));
        o.addProperty("cid", q.s("cid"));
        o.addProperty("cname", c != null ? s(c, "cname") : q.s("cname"));
        o.addProperty("city", c != null ? s(c, "city") : q.has("city") ? q.s("city") : "合肥市");
        o.addProperty("area", c != null ? s(c, "area") : q.s("area"));
        o.addProperty("address", s(c, "address"));
        o.addProperty("location", s(c, "location"));
        o.addProperty("xiaoqusta", c != null ? s(c, "exastatus") : "");
        o.addProperty("exastatus", "已通过");
        o.addProperty("exaopttion", "");
        o.addProperty("opttime", Store.now());
    }

    /** New images replace the listing's: ico, plus list [{filename}] (second-hand) or img [names] (rental). */
    private void images(JsonObject o, Req q, String prefix) {
        String names = st.saveImages(q.s("pic"), prefix);
        if (names.isEmpty()) return;
        o.addProperty("ico", names.split(",")[0]);
        JsonArray a = new JsonArray();
        for (String n : names.split(",")) {
            if (prefix.equals("z")) a.add(n);
            else a.add(obj("filename", n));
        }
        o.add(prefix.equals("z") ? "img" : "list", a);
    }

    private Object saveOld(Req q, JsonObject old) {
        if (!q.has("mid") || (old == null && !q.has("title") && !q.has("price"))) return Reply.code("2222", "发布失败");
        JsonObject o = old != null ? old : st.insert("oldhouses", obj("oid", st.newId("e"), "ico", ""));
        if (old == null) o.add("list", new JsonArray());
        Store.put(o, q, "mid", "price", "room", "hall", "guard", "floor", "decoration", "orientation", "listing", "size", "remark",
                "status", "title", "fnumber", "feature");
        if (!q.has("listing")) o.addProperty("listing", q.s("remark"));
        place(o, q);
        images(o, q, "e");
        return Reply.one(s(o, "oid"));
    }

    private Object saveRental(Req q) {
        JsonObject old = q.s("isflag").equals("2") ? st.find("rentals", "rid", q.s("rid")) : null;
        if (!q.has("mid") || (q.s("isflag").equals("2") && old == null)) return Reply.code("2222", "发布失败");
        JsonObject o = old != null ? old : st.insert("rentals", obj("rid", st.newId("z"), "ico", ""));
        if (old == null) o.add("img", new JsonArray());
        Store.put(o, q, "mid", "ban", "title", "contacts", "decoration", "floor", "fnumber", "guard", "hall", "listing", "optuser",
                "orientation", "remark", "rent", "room", "roomn", "size", "feature");
        o.addProperty("payment", q.s("paymentstate"));
        o.addProperty("roommate", q.s("roommatestatus"));
        o.addProperty("theway", q.s("thewaystatus"));
        if (!q.has("listing")) o.addProperty("listing", q.s("remark"));
        place(o, q);
        images(o, q, "z");
        return Reply.one(s(o, "rid"));
    }

    private Object saveCommunity(Req q, JsonObject old) {
        if (old == null && !q.has("cname")) return Reply.code("2222", "保存失败");
        JsonObject c = old != null ? old : st.insert("communities", obj("cid", st.newId("q"), "exastatus", "已通过", "exaopttion", ""));
        Store.put(c, q, "mid", "cname", "city", "area", "address", "buildingera", "cdesc", "route", "periphery", "online", "location");
        JsonObject ex = Store.put(new JsonObject(), q, "btype", "ptype", "pdesc", "companies", "costs", "developers", "greenrate",
                "volumerate", "parking");
        ex.addProperty("cid", s(c, "cid"));
        c.add("cpexpand", ex);
        String names = st.saveImages(q.s("pic"), "q");
        if (!names.isEmpty()) {
            JsonArray files = new JsonArray();
            for (String n : names.split(",")) files.add(obj("filename", n));
            c.add("articlefiles", files);
        }
        return Reply.okContent(s(c, "cid"));
    }
}
