package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static replacement.Store.obj;
import static replacement.Store.s;

/**
 * New-house projects (rows per project nid and building eid): lists, detail, consultants,
 * sign-ups, ratings, tags, recommendations to friends, messages with consultants, house specials.
 */
final class HouseCommands implements Registry.Area {

    private Store st;

    @Override
    public void register(Registry r, Store s) {
        st = s;
        r.add("queryNewHomes", q -> Reply.okPage(newHomes(q), q.page(), q.size(10)));
        r.add("getNewRecommendRest", q -> {
            List<JsonObject> rows = st.where("newhomes", h -> match(q.s("city"), s(h, "city")) && match(q.s("area"), s(h, "area")));
            rows.sort(Comparator.comparingDouble(h -> far(q.s("location"), s(h, "location"))));
            return Reply.page(rows, q.page(), q.size(5));
        });
        r.add("queryNewhomeRest", q -> {
            // homes of a like price: within a fifth of the given average price
            double p = Store.num(q.s("price"));
            List<JsonObject> rows = st.where("newhomes", h -> p == 0 || Math.abs(Store.d(h, "price") - p) <= p / 5);
            rows.sort(Store.newest("opttime"));
            return Reply.page(rows, q.page(), q.size(15));
        });
        r.add("querylthome", q -> {
            JsonObject c = consultant(q.s("zid"));
            if (c == null) c = consultant(q.s("mid"));
            String nid = s(c, "nid");
            // the consultant's homes, filtered as queryNewHomes filters; mid here is not a member's sign-ups
            Map<String, String> f = new LinkedHashMap<>(q.p);
            f.remove("mid");
            List<JsonObject> rows = newHomes(new Req(f));
            rows.removeIf(h -> nid.isEmpty() || !s(h, "nid").equals(nid));
            return Reply.okPage(rows, 1, Math.max(1, rows.size()));
        });
        r.add("queryNidAndEid", q -> {
            JsonObject h = newhome(st, q.s("nid"), q.s("eid"));
            return h == null ? Reply.code("2222", "没有该楼盘") : Reply.one(h);
        });
        r.add("ohthernewhome", q -> Reply.ok(st.where("newhomes", h -> s(h, "nid").equals(q.s("nid")) && !s(h, "eid").equals(q.s("eid")))));
        r.add("getlocation", q -> {
            String t = q.s("type");
            JsonObject o = t.equals("e") ? st.find("oldhouses", "oid", q.s("id")) : t.equals("z") ? st.find("rentals", "rid", q.s("id"))
                    : newhome(st, q.s("id"), "");
            return o == null ? Reply.code("2222", "没有位置") : Reply.rvp("0000", s(o, "city"), s(o, "location"), null, null);
        });
        r.add("queryNewHomeByIdRest", q -> detail(newhome(st, q.s("nid"), q.s("eid"))));
        r.add("queryHomeExtendRest", q -> detail(st.find("newhomes", "eid", q.s("eid"))));
        r.add("queryHomeDynamicRest", q -> dynamics(nidOf(q.s("eid"))));
        r.add("queryHistoryPriceRest", q -> history(q.s("eid"), "price"));
        r.add("queryHistoryTimeRest", q -> history(q.s("eid"), "open"));

        // consultants and calls
        r.add("queryConsultant", q -> Reply.ok(consultants(q.s("nid"))));
        r.add("queryHomebaseConsultantRest", q -> consultants(q.s("nid")));
        r.add("sumcallphone", q -> {
            callStat(q);
            return Reply.ok();
        });
        r.add("sumCallPhoneRest", q -> {
            callStat(q);
            return new JsonPrimitive("0000");
        });
        r.add("addreserve", q -> {
            boolean again = !st.where("reserves", x -> s(x, "objid").equals(q.s("objid")) && s(x, "mid").equals(q.s("mid"))).isEmpty();
            if (again || !q.has("objid")) return Reply.code("2222", "已预约");
            st.insert("reserves", Store.put(obj("rtime", Store.now()), q, "objid", "housetypre", "mid", "phone"));
            return Reply.ok();
        });

        // ratings of a building and comments on its unit plans
        r.add("isevaluate", q -> Reply.okContent(String.valueOf(st.where("evaluations",
                e -> s(e, "mid").equals(q.s("mid")) && s(e, "eid").equals(q.s("eid"))).size())));
        r.add("queryNewHouseComment", this::evaluations);
        r.add("addevaluate", q -> {
            JsonObject m = st.find("members", "mid", q.s("mid"));
            if (m == null || !q.has("content")) return Reply.code("2222", "点评失败");
            JsonObject e = Store.put(obj("name", s(m, "name"), "opttime", Store.now()), q, "mid", "nid", "eid", "total", "price",
                    "district", "mating", "traffic", "conditions", "content");
            e.add("img", new JsonArray());
            st.insert("evaluations", e);
            return Reply.ok();
        });
        r.add("queryApartComment", q -> {
            List<JsonObject> rows = st.where("apartcomments", c -> s(c, "eid").equals(q.s("eid")));
            rows.sort(Store.newest("opttime"));
            return Reply.okPage(rows, q.page(), q.size(10));
        });
        r.add("addApartComment", q -> {
            JsonObject m = st.find("members", "mid", q.s("mid"));
            if (m == null || !q.has("content")) return Reply.code("2222", "评论失败");
            st.insert("apartcomments", Store.put(obj("name", s(m, "name"), "img", s(m, "img"), "opttime", Store.now()), q, "mid", "content", "eid"));
            return Reply.ok();
        });

        // sign-ups for a project's events (ptype dis / not / app / pan) and the member's list of them
        r.add("queryCodeByPAT", q -> {
            if (!q.has("phone") || partic(q) != null) return Reply.code("2222", "该手机号不可用或已参与");
            return Reply.okContent(st.newCode(q.s("phone")));
        });
        r.add("addPartic", q -> {
            if (partic(q) != null) return Reply.code("2222", "已参与");
            // a sign-up without a nid takes its project from the activity id (aid)
            JsonObject h = newhome(st, q.has("nid") ? q.s("nid") : q.s("aid"), q.s("eid"));
            String title = s(h, q.s("ptype") + "title");
            st.insert("partics", Store.put(obj("id", st.newId("p"), "nid", s(h, "nid"), "eid", s(h, "eid"), "homename", s(h, "homename"),
                    "img", s(h, "ico"), "hdtitle", title, "title", title, "opttime", Store.now()), q, "phone", "ptype", "mname", "aid", "mid"));
            return Reply.ok();
        });
        r.add("queryNewhomeCount", q -> {
            List<JsonObject> rows = st.where("partics", p -> q.has("mid") && s(p, "mid").equals(q.s("mid")));
            return Reply.okPage(rows, q.page(), q.size(10));
        });

        // recommending a project to a friend
        r.add("tuijian", q -> {
            if (!q.has("tphone")) return Reply.code("2222", "推荐失败");
            st.insert("recommends", Store.put(obj("id", st.newId("rc"), "type", "报备", "updatetime", Store.now()), q, "nid", "mid", "tphone", "tname", "content"));
            return Reply.ok();
        });
        // the agent's customers, one row per customer (latest); with tphone, that customer's recommendations (stage in type)
        r.add("queryRecommendCount", q -> {
            List<JsonObject> rows = st.where("recommends", x -> s(x, "mid").equals(q.s("mid")) && (!q.has("tphone") || s(x, "tphone").equals(q.s("tphone"))));
            if (q.has("tphone")) {
                // a step names its estate in nid, as the customer's progress shows it
                List<JsonObject> steps = new ArrayList<>();
                for (JsonObject x : rows) {
                    JsonObject step = x.deepCopy();
                    step.addProperty("nid", s(newhome(st, s(x, "nid"), ""), "homename"));
                    steps.add(step);
                }
                return Reply.ok(steps);
            }
            Map<String, JsonObject> latest = new LinkedHashMap<>();
            for (JsonObject x : rows) latest.putIfAbsent(s(x, "tphone"), x); // rows come newest first
            return Reply.ok(new ArrayList<>(latest.values()));
        });

        // tags
        // a building (eid) shows its project's tags too
        r.add("queryidfeture", q -> Reply.ok(st.where("features", f -> s(f, "objid").equals(q.s("objid"))
                || s(f, "objid").equals(nidOf(q.s("objid"))))));
        r.add("addfeature", q -> {
            if (!q.has("feature")) return Reply.code("2222", "标签为空");
            st.insert("features", Store.put(obj("id", st.newId("ft"), "opttime", Store.now(), "optuser", q.s("mid")), q, "objid", "feature"));
            return Reply.ok();
        });

        // messages between a member (mid) and a consultant (zid) about a project: ly = member, hf = consultant
        r.add("addlh", q -> {
            if (!q.has("content")) return Reply.code("2222", "内容为空");
            JsonObject m = st.find("members", "mid", q.s("mid")), z = st.find("members", "mid", q.s("zid"));
            st.insert("messages", Store.put(obj("lid", st.newId("l"), "ltime", Store.now(), "mname", s(m, "name"), "mimg", s(m, "img"),
                    "zname", s(z, "name"), "zimg", s(z, "img")), q, "mid", "zid", "nid", "type", "content"));
            return Reply.ok();
        });
        r.add("queryalllh", q -> {
            List<JsonObject> rows = st.where("messages", x -> s(x, "mid").equals(q.s("mid")) && s(x, "zid").equals(q.s("zid"))
                    && (!q.has("nid") || s(x, "nid").equals(q.s("nid"))));
            rows.sort(Store.newest("ltime"));
            return Reply.okPage(rows, q.page(), q.size(10));
        });
        r.add("querylh", q -> {
            String who = q.s("type").equals("ly") ? "zid" : "mid";
            List<JsonObject> rows = st.where("messages", x -> s(x, who).equals(q.s("mid")));
            rows.sort(Store.newest("ltime"));
            return Reply.okPage(rows, q.page(), q.size(10));
        });

        r.add("queryHouseSpecialBySid", q -> {
            JsonObject sp = st.find("specialhouses", "sid", q.s("sid"));
            List<JsonObject> rows = new ArrayList<>();
            if (sp != null && sp.has("houses")) sp.getAsJsonArray("houses").forEach(e -> {
                JsonObject x = appHouse(st, s(e.getAsJsonObject(), "type"), s(e.getAsJsonObject(), "id"));
                if (x != null) rows.add(x);
            });
            return Reply.okPage(rows, q.page(), q.size(10));
        });
    }

    private List<JsonObject> newHomes(Req q) {
        // with a member (mid), the homes that member signed up for, in any city
        String city = q.has("city") ? q.s("city") : q.has("mid") ? "" : "合肥市";
        boolean map = q.s("sstype").equals("0");
        List<JsonObject> rows = st.where("newhomes", h -> match(city, s(h, "city")) && match(q.s("area"), s(h, "area"))
                && contains(s(h, "htype"), q.s("htype")) && inRange(Store.d(h, "price"), q.s("price")) && roomOk(s(h, "room"), q.s("room"))
                && (!q.has("keyword") || (s(h, "homename") + s(h, "address")).contains(q.s("keyword")))
                && (!q.s("housetype").equals("3") || !s(h, "salary").isEmpty())
                && (!map || mapOk(q, h, "homename"))
                && (!q.has("mid") || st.t("partics").stream().anyMatch(p -> s(p, "mid").equals(q.s("mid")) && s(p, "eid").equals(s(h, "eid")))));
        rows.sort(Store.newest("opttime"));
        return rows;
    }

    /** Map search: name keyword, city, district and a radius (ssjl, metres) around sslocation. */
    static boolean mapOk(Req q, JsonObject h, String nameField) {
        double d = Store.distance(q.s("sslocation"), s(h, "location"));
        return (!q.has("sskeyword") || s(h, nameField).contains(q.s("sskeyword"))) && match(q.s("sscity"), s(h, "city"))
                && match(q.s("ssarea"), s(h, "area")) && (!q.has("ssjl") || d < 0 || d <= Store.num(q.s("ssjl")));
    }

    private JsonObject detail(JsonObject row) {
        if (row == null) return new JsonObject();
        String nid = s(row, "nid");
        JsonObject h = row.deepCopy();
        List<JsonObject> builds = st.where("newhomes", x -> s(x, "nid").equals(nid));
        List<JsonObject> apartments = st.where("apartments", a -> s(a, "nid").equals(nid) && (s(a, "eid").isEmpty() || s(a, "eid").equals(s(row, "eid"))));
        List<JsonObject> dynamics = dynamics(nid);
        List<JsonObject> cs = consultants(nid);
        h.add("HomeextendList", Reply.array(builds));
        h.add("consultant", Reply.array(cs));
        h.add("article", Reply.array(st.where("articles", a -> s(a, "nid").equals(nid))));
        h.add("hbNewList", Reply.array(st.where("newhomes", x -> !s(x, "nid").equals(nid) && s(x, "area").equals(s(row, "area")))));
        h.add("apartmentList", Reply.array(apartments));
        h.addProperty("pdynamictitle", dynamics.isEmpty() ? "" : s(dynamics.get(0), "content"));
        h.addProperty("dyTotalNum", String.valueOf(dynamics.size()));
        h.addProperty("amTotalNum", String.valueOf(apartments.size()));
        h.addProperty("ctTotalNum", String.valueOf(cs.size()));
        h.addProperty("epTotalNum", String.valueOf(st.where("evaluations", e -> s(e, "eid").equals(s(row, "eid"))).size()));
        h.addProperty("haTotalNum", String.valueOf(h.has("fileMap") ? h.getAsJsonObject("fileMap").entrySet().stream()
                .mapToInt(e -> e.getValue().getAsJsonArray().size()).sum() : 0));
        return h;
    }

    private List<JsonObject> dynamics(String nid) {
        List<JsonObject> rows = st.where("pdynamics", d -> s(d, "nid").equals(nid));
        rows.sort(Store.newest("opttime"));
        return rows;
    }

    private List<JsonObject> history(String eid, String kind) {
        List<JsonObject> rows = st.where("history", x -> s(x, "eid").equals(eid) && s(x, "kind").equals(kind));
        rows.sort(Store.newest("opttime"));
        return rows;
    }

    private Object evaluations(Req q) {
        List<JsonObject> rows = st.where("evaluations", e -> s(e, "eid").equals(q.s("eid")) || (!q.has("eid") && s(e, "nid").equals(q.s("nid"))));
        rows.sort(Store.newest("opttime"));
        JsonObject v = new JsonObject();
        String[][] keys = {{"totals", "total"}, {"prices", "price"}, {"districts", "district"}, {"matings", "mating"},
                {"traffics", "traffic"}, {"conditionses", "conditions"}};
        for (String[] k : keys) {
            double avg = rows.stream().mapToDouble(e -> Store.d(e, k[1])).average().orElse(0);
            v.addProperty(k[0], String.format(Locale.ROOT, "%.1f", avg));
        }
        v.addProperty("counts", String.valueOf(rows.size()));
        v.add("fcimg", Reply.array(Reply.page(rows, q.page(), q.size(10))));
        return Reply.rvp("0000", "成功", "", null, v);
    }

    private List<JsonObject> consultants(String nid) {
        return st.where("members", m -> !nid.isEmpty() && s(m, "nid").equals(nid) && isConsultant(m));
    }

    private JsonObject consultant(String mid) {
        JsonObject m = st.find("members", "mid", mid);
        return m != null && isConsultant(m) ? m : null;
    }

    private static boolean isConsultant(JsonObject m) {
        return s(m, "mtype").equals("平台") || s(m, "mtype").equals("第三方");
    }

    private void callStat(Req q) {
        st.insert("callstats", Store.put(obj("ctime", Store.now()), q, "callmid", "type", "callphone", "mid", "phone", "nid"));
    }

    private JsonObject partic(Req q) {
        for (JsonObject p : st.t("partics")) {
            if (s(p, "phone").equals(q.s("phone")) && s(p, "aid").equals(q.s("aid")) && s(p, "ptype").equals(q.s("ptype"))
                    && (!q.has("nid") || s(p, "nid").equals(q.s("nid")))) return p;
        }
        return null;
    }

    private String nidOf(String eid) {
        JsonObject h = st.find("newhomes", "eid", eid);
        return h == null ? eid : s(h, "nid");
    }

    /** The project's building eid (its first building for an empty eid). */
    static JsonObject newhome(Store st, String nid, String eid) {
        for (JsonObject h : st.t("newhomes")) {
            if (!nid.isEmpty() && s(h, "nid").equals(nid) && (eid.isEmpty() || s(h, "eid").equals(eid))) return h;
        }
        return null;
    }

    /** One house of any kind (xf new, ef second-hand, zf rental) in the shape of a mixed list row. */
    static JsonObject appHouse(Store st, String type, String id) {
        JsonObject o = type.equals("xf") ? newhome(st, id, "") : st.find(type.equals("ef") ? "oldhouses" : "rentals", type.equals("ef") ? "oid" : "rid", id);
        if (o == null) return null;
        // the app's list rows read type 0 new, 1 second-hand, 2 rental, and a new home's building eid from theway
        JsonObject a = obj("id", id, "type", type.equals("xf") ? "0" : type.equals("ef") ? "1" : "2", "title", type.equals("xf") ? s(o, "homename") : s(o, "title"),
                "cname", type.equals("xf") ? s(o, "homename") : s(o, "cname"), "filename", s(o, "ico"),
                "price", type.equals("zf") ? s(o, "rent") : s(o, "price"), "show", "1");
        for (String k : new String[]{"address", "area", "location", "room", "hall", "guard", "size", "decoration", "feature",
                "issale", "oretail", "represent", "theway", "city"}) {
            a.addProperty(k, s(o, k));
        }
        if (type.equals("xf")) a.addProperty("theway", s(o, "eid"));
        return a;
    }

    // ---- filters; "" and 不限 match everything

    static boolean match(String filter, String value) {
        return filter.isEmpty() || filter.equals("不限") || filter.equals(value);
    }

    static boolean contains(String value, String filter) {
        return filter.isEmpty() || filter.equals("不限") || value.contains(filter);
    }

    /** Ranges as the app shows them: "6000元以下", "50-80万", "150平米以上". */
    static boolean inRange(double v, String f) {
        if (f.isEmpty() || f.equals("不限")) return true;
        Matcher m = Pattern.compile("\\d+(\\.\\d+)?").matcher(f);
        List<Double> n = new ArrayList<>();
        while (m.find()) n.add(Double.parseDouble(m.group()));
        if (n.isEmpty()) return true;
        if (f.contains("以下")) return v < n.get(0);
        if (f.contains("以上")) return v >= n.get(0);
        return n.size() > 1 ? v >= n.get(0) && v < n.get(1) : v == n.get(0);
    }

    /** "二室" matches rows with 2 rooms (or "二室,三室"); "五室及以上" matches 5 and more. */
    static boolean roomOk(String rooms, String f) {
        int want = roomNum(f);
        if (want == 0) return true;
        for (String r : rooms.split("[,，]")) {
            int have = roomNum(r);
            if (f.contains("以上") ? have >= want : have == want) return true;
        }
        return false;
    }

    static int roomNum(String t) {
        for (char c : t.toCharArray()) {
            int i = "一二三四五六七八九".indexOf(c);
            if (i >= 0) return i + 1;
            if (Character.isDigit(c)) return c - '0';
        }
        return 0;
    }

    private static double far(String a, String b) {
        double d = Store.distance(a, b);
        return d < 0 ? Double.MAX_VALUE : d;
    }
}
