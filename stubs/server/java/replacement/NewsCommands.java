package replacement;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import static replacement.Store.obj;
import static replacement.Store.s;

/**
 * News: channels, article lists, favourites, footprints, shares, reports, specials, house
 * recommendations and events, live rooms.
 */
final class NewsCommands implements Registry.Area {

    private Store st;

    @Override
    public void register(Registry r, Store s) {
        st = s;
        r.add("getChannleRest", q -> Reply.ok(st.t("channels")));
        r.add("getChannleVersionRest", q -> Reply.one(obj("versionnum", st.statics.get("channelVersion").getAsString())));
        r.add("queryHouseNews", q -> {
            List<JsonObject> rows = articles(a -> (!q.has("classid") || q.s("classid").equals(s(a, "classname")))
                    && (!q.s("recommend").equals("1") || s(a, "recommend").equals("1"))
                    && (!q.has("nid") || q.s("nid").equals(s(a, "nid"))));
            return Reply.okPage(rows, q.page(), q.size(10));
        });
        r.add("getNewsRest", this::getNews);
        r.add("addViews", q -> {
            JsonObject a = article(q.s("articleid"));
            if (a != null) a.addProperty("visitnum", String.valueOf((int) Store.d(a, "visitnum") + 1));
            return Reply.ok();
        });
        r.add("queryTitleByArticleid", q -> {
            JsonObject a = article(q.s("articleid"));
            return a == null ? Reply.code("2222", "没有该文章") : Reply.okVal(a);
        });

        // favourites: type x (news), xf / zf / ef (new, rental, second-hand house)
        r.add("queryByNews", q -> {
            JsonObject c = collect(q.s("mid"), q.s("id"));
            return c == null ? Reply.code("2222", "未收藏") : Reply.one(c);
        });
        r.add("addCollect", q -> {
            if (!q.has("mid")) return Reply.ok(); // a guest keeps favourites on the phone
            JsonObject c = collect(q.s("mid"), q.s("id"));
            if (c != null) { // a second star takes it back
                st.t("collects").remove(c);
                return Reply.rvp("0000", "取消收藏", "", null, null);
            }
            JsonObject row = Store.put(obj("rid", st.newId("f"), "ctime", Store.now()), q, "mid", "id", "type");
            row.addProperty("city", city(row));
            st.insert("collects", row);
            return Reply.rvp("0000", "收藏成功", "", null, null);
        });
        r.add("delsc", q -> st.t("collects").removeIf(c -> s(c, "mid").equals(q.s("mid"))
                && (s(c, "id").equals(q.s("id")) || s(c, "rid").equals(q.s("id")))) ? Reply.ok() : Reply.code("2222", "未收藏"));
        r.add("queryCollect", q -> {
            Set<String> ids = new LinkedHashSet<>();
            if (q.has("mid")) {
                st.where("collects", c -> s(c, "mid").equals(q.s("mid")) && s(c, "type").equals("x")).forEach(c -> ids.add(s(c, "id")));
            }
            Set<String> kept = new LinkedHashSet<>(ids); // favourites the server keeps; the others live on the phone (collecttype "b")
            for (String item : q.s("id").split("`")) if (!item.isEmpty()) ids.add(item.split(",")[0]);
            List<JsonObject> out = new ArrayList<>();
            for (String id : ids) {
                JsonObject a = article(id);
                if (a == null) continue;
                a = a.deepCopy();
                a.addProperty("collecttype", kept.contains(id) ? "x" : "b");
                out.add(a);
            }
            return Reply.ok(out);
        });

        // footprints: readtype 新闻 / 新房 / 二手房 / 租房
        r.add("addfootprint", q -> {
            if (!q.has("mid")) return Reply.ok();
            st.t("footprints").removeIf(f -> s(f, "mid").equals(q.s("mid")) && s(f, "oid").equals(q.s("oid")) && s(f, "readtype").equals(q.s("readtype")));
            st.insert("footprints", Store.put(obj("ltime", Store.now()), q, "mid", "oid", "readtype", "eid", "remark"));
            return Reply.ok();
        });
        r.add("myfootprint", this::myFootprint);
        r.add("addShare", q -> {
            st.insert("shares", Store.put(obj("stime", Store.now()), q, "mid", "id", "stype"));
            return Reply.ok();
        });

        // reports
        r.add("queryIsReport", q -> {
            List<JsonObject> rows = st.where("reports", x -> q.has("mid") && s(x, "id").equals(q.s("cid")) && s(x, "mid").equals(q.s("mid")));
            return rows.isEmpty() ? Reply.code("2222", "未举报") : Reply.rvp("0000", "已举报", "", rows, null);
        });
        r.add("reportAdd", q -> Reply.okVal(st.insert("reports",
                Store.put(obj("rid", st.newId("r"), "ctime", Store.now()), q, "mid", "content", "id", "title", "rtype"))));

        // specials
        r.add("querySpecial", q -> {
            JsonObject sp = st.find("specials", "sarticleid", q.s("articleid"));
            if (sp == null) return Reply.code("2222", "没有该专题");
            JsonObject out = sp.deepCopy();
            out.remove("articles");
            out.add("arList", Reply.array(Reply.page(ids(sp, "articles", this::article), q.page(), 10)));
            return Reply.okVal(out);
        });
        r.add("queryHouseSpecialRest", q -> {
            JsonObject sp = st.find("specialhouses", "sid", q.s("sid"));
            return Reply.rlv(sp == null ? null : Reply.page(ids(sp, "articles", this::article), q.page(), q.size(15)));
        });
        r.add("queryHouseRecommend", q -> {
            List<JsonObject> rows;
            switch (q.s("htype")) {
                case "房产专题": rows = st.where("specialhouses", x -> true); break;
                case "房产活动": rows = st.where("activities", x -> true); break;
                default: rows = articles(a -> s(a, "classname").equals("房产"));
            }
            rows.sort(Store.newest("opttime"));
            return Reply.okPage(rows, q.page(), q.size(10));
        });
        r.add("queryRecommendStickRest", q -> {
            JsonObject o = obj("retCode", "0000", "retDesc", "成功");
            java.util.function.Predicate<JsonObject> city = x -> HouseCommands.match(q.s("city"), s(x, "city"));
            List<JsonObject> news = articles(a -> s(a, "classname").equals("房产") && city.test(a));
            news.sort(Comparator.comparing((JsonObject a) -> !s(a, "stick").equals("1")));
            List<JsonObject> specials = st.where("specialhouses", city), events = st.where("activities", city);
            if (!news.isEmpty()) o.add("article", news.get(0));
            if (!specials.isEmpty()) o.add("specialHouse", specials.get(0));
            if (!events.isEmpty()) o.add("activityManage", events.get(0));
            return o;
        });
        r.add("getHouseAdRest", q -> Reply.ok(st.where("ads", a -> HouseCommands.match(q.s("city"), s(a, "city")))));

        // events
        r.add("querylistInfo", q -> {
            JsonObject a = st.find("activities", "aid", q.s("aid"));
            return a == null ? Reply.code("2222", "没有该活动") : Reply.one(a);
        });
        r.add("addactivity", q -> {
            JsonObject a = st.find("activities", "aid", q.s("aid"));
            if (a == null || !st.where("partics", p -> s(p, "aid").equals(q.s("aid")) && s(p, "mid").equals(q.s("mid"))).isEmpty()) {
                return Reply.code("2222", "已报名");
            }
            JsonObject p = Store.put(obj("id", st.newId("p"), "opttime", Store.now(), "hdtitle", s(a, "atitle"),
                    "title", s(a, "atitle"), "img", s(a, "img"), "ptype", "活动", "homename", s(a, "postion"), "nid", "", "eid", ""),
                    q, "aid", "mid", "phone");
            st.insert("partics", p);
            return Reply.ok();
        });

        // live rooms: type up = newer than opttime, down = older
        r.add("querydirectroom", q -> {
            List<JsonObject> rows = st.where("directrooms", d -> s(d, "articleid").equals(q.s("articleid")));
            rows.sort(Store.newest("opttime"));
            String cursor = q.s("opttime");
            if (!cursor.isEmpty()) {
                boolean up = !q.s("type").equals("down");
                rows = rows.stream().filter(d -> up ? s(d, "opttime").compareTo(cursor) > 0 : s(d, "opttime").compareTo(cursor) < 0)
                        .collect(Collectors.toList());
            }
            return Reply.ok(Reply.page(rows, 1, q.size(10)));
        });
    }

    private Object getNews(Req q) {
        List<JsonObject> rows = articles(a -> (!q.has("classid") || q.s("classid").equals(s(a, "classid")))
                && (!q.s("recommend").equals("1") || s(a, "recommend").equals("1"))
                && (q.has("classid") || q.s("recommend").equals("1") || !q.has("city") || q.s("city").equals(s(a, "city")))
                && (!q.has("keyword") || s(a, "title").contains(q.s("keyword"))));
        double cursor = Store.num(q.s("opttime"));
        if (cursor > 0) {
            boolean older = q.s("flag").equals("1");
            rows = rows.stream().filter(a -> older ? Store.d(a, "opttime_new") < cursor : Store.d(a, "opttime_new") > cursor)
                    .collect(Collectors.toList());
        }
        return Reply.ok(Reply.page(rows, 1, q.size(15)));
    }

    private Object myFootprint(Req q) {
        String type = q.s("readtype");
        List<String[]> seen = new ArrayList<>(); // id, eid, time
        if (q.has("mid")) {
            for (JsonObject f : st.where("footprints", f -> s(f, "mid").equals(q.s("mid")) && s(f, "readtype").equals(type))) {
                seen.add(new String[]{s(f, "oid"), s(f, "eid"), s(f, "ltime")});
            }
        } else {
            for (String item : q.s("data").split("`")) {
                String[] x = item.split(",");
                if (x[0].isEmpty()) continue;
                seen.add(type.equals("新房") && x.length > 2 ? x : new String[]{x[0], "", x.length > 1 ? x[1] : ""});
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (String[] x : seen) {
            JsonObject row = type.equals("新闻") ? article(x[0])
                    : type.equals("新房") ? HouseCommands.newhome(st, x[0], x[1])
                    : st.find(type.equals("二手房") ? "oldhouses" : "rentals", type.equals("二手房") ? "oid" : "rid", x[0]);
            if (row == null) continue;
            row = row.deepCopy();
            row.addProperty("ltime", x[2]);
            out.add(row);
        }
        return Reply.ok(out);
    }

    JsonObject article(String id) {
        return st.find("articles", "articleid", id);
    }

    private JsonObject collect(String mid, String id) {
        if (mid.isEmpty()) return null;
        for (JsonObject c : st.t("collects")) if (s(c, "mid").equals(mid) && s(c, "id").equals(id)) return c;
        return null;
    }

    /** The city of the favourite's object. */
    private String city(JsonObject c) {
        String t = s(c, "type");
        JsonObject o = t.equals("xf") ? HouseCommands.newhome(st, s(c, "id"), "") : t.equals("ef") ? st.find("oldhouses", "oid", s(c, "id"))
                : t.equals("zf") ? st.find("rentals", "rid", s(c, "id")) : article(s(c, "id"));
        return s(o, "city");
    }

    /** Articles that pass the filter, newest first. */
    private List<JsonObject> articles(java.util.function.Predicate<JsonObject> f) {
        List<JsonObject> rows = st.where("articles", f);
        rows.sort(Comparator.comparingDouble((JsonObject a) -> Store.d(a, "opttime_new")).reversed());
        return rows;
    }

    /** The rows named by an id array field of o. */
    static List<JsonObject> ids(JsonObject o, String field, java.util.function.Function<String, JsonObject> lookup) {
        List<JsonObject> out = new ArrayList<>();
        if (o.has(field)) o.getAsJsonArray(field).forEach(e -> {
            JsonObject x = lookup.apply(e.getAsString());
            if (x != null) out.add(x);
        });
        return out;
    }
}
