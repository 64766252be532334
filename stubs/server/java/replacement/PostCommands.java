package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import static replacement.Store.obj;
import static replacement.Store.s;

/**
 * Comments, tip-offs and topics (Comment rows: action p = post, h = reply to atarget) and the
 * house forums (Invitation rows with their replies).
 */
final class PostCommands implements Registry.Area {

    private Store st;

    @Override
    public void register(Registry r, Store s) {
        st = s;
        r.add("commentInfoAdd", q -> Reply.one(comment(q, q.s("img"))));
        r.add("discloseHAdd", q -> Reply.one(comment(q, q.s("pic"))));
        r.add("disclosePAdd", q -> Reply.one(comment(q, q.s("pic"))));
        r.add("directcomment", q -> Reply.okPage(view(thread(q.s("articleid")), ""), q.page(), q.size(10)));
        r.add("queryDiscloseOne", q -> {
            List<JsonObject> rows = st.where("comments", c -> s(c, "action").equals("p") && s(c, "type").equals(q.s("type")));
            return Reply.okPage(view(rows, q.s("mid")), q.page(), q.size(10));
        });
        Registry.Command replies = q -> Reply.ok(view(st.where("comments", c -> s(c, "atarget").equals(q.has("cid") ? q.s("cid") : q.s("atarget"))), q.s("mid")));
        r.add("queryDiscloseTwo", replies);
        r.add("queryCommentById", replies);
        r.add("addPraise", q -> {
            boolean done = !st.where("praises", x -> s(x, "mid").equals(q.s("mid")) && s(x, "id").equals(q.s("id"))).isEmpty();
            if (!done) {
                st.insert("praises", Store.put(obj("ptime", Store.now()), q, "mid", "id", "type", "action"));
                JsonObject c = st.find("comments", "cid", q.s("id"));
                JsonObject a = st.find("articles", "articleid", q.s("id"));
                if (c != null) c.addProperty("actionZ", String.valueOf((int) Store.d(c, "actionZ") + 1));
                else if (a != null) a.addProperty("zaction", String.valueOf((int) Store.d(a, "zaction") + 1));
            }
            return Reply.ok();
        });

        // forums of new-house projects
        r.add("queryinv", q -> {
            List<JsonObject> rows = st.where("invitations", i -> !q.has("nid") || s(i, "nid").equals(nid(q.s("nid"))));
            return Reply.okPage(rows.stream().map(this::topic).collect(Collectors.toList()), q.page(), q.size(10));
        });
        r.add("queryinvinfo", q -> {
            JsonObject i = st.find("invitations", "tid", q.s("tid"));
            if (i == null) return Reply.code("2222", "没有该话题");
            JsonObject out = topic(i);
            List<JsonObject> rs = st.where("invreplies", x -> s(x, "tid").equals(s(i, "tid")));
            rs.sort(Comparator.comparing(x -> s(x, "publishtime")));
            out.add("listi", Reply.array(Reply.page(rs, q.page(), q.size(10))));
            return Reply.one(out);
        });
        r.add("queryHotHome", q -> Reply.ok(homes("")));
        r.add("queryHome", q -> Reply.ok(homes(q.s("homename"))));
        r.add("addInvitation", q -> {
            JsonObject m = st.find("members", "mid", q.s("mid"));
            if (m == null || !q.has("content")) return Reply.code("2222", "发帖失败");
            JsonObject h = HouseCommands.newhome(st, nid(q.s("nid")), "");
            String content = q.s("content");
            JsonObject i = obj("tid", st.newId("t"), "nid", nid(q.s("nid")), "homebaseid", nid(q.s("nid")), "homename", s(h, "homename"),
                    "mid", q.s("mid"), "name", s(m, "name"), "img", s(m, "img"), "title", content.length() > 20 ? content.substring(0, 20) : content,
                    "content", content, "filename", "", "publishtime", Store.now());
            i.add("listimg", new JsonArray());
            st.insert("invitations", i);
            return Reply.one(topic(i));
        });
        r.add("addexp", q -> reply(q, ""));
        r.add("addexphh", q -> reply(q, s(st.find("invreplies", "rid", q.s("id")), "name1")));
    }

    private JsonObject comment(Req q, String pic) {
        JsonObject m = st.find("members", "mid", q.s("mid"));
        String names = st.saveImages(pic, "c");
        JsonObject parent = st.find("comments", "cid", q.has("atarget") ? q.s("atarget") : q.s("parentid"));
        JsonObject answered = q.s("action").equals("hh") ? st.find("comments", "cid", q.s("parentid")) : parent;
        JsonObject c = Store.put(obj("cid", st.newId("c"), "mname", s(m, "name"), "img", s(m, "img"), "ctime", Store.now(),
                "remark", "0", "actionZ", "0", "filename", names, "sltimg", names.split(",")[0], "name2", s(answered, "mname")),
                q, "id", "mid", "type", "action", "atarget", "parentid", "concent", "title", "location");
        c.add("imgs", Store.names(names));
        if (parent != null) {
            parent.addProperty("remark", String.valueOf((int) Store.d(parent, "remark") + 1));
            JsonObject p = parent.deepCopy();
            p.remove("parentcomm");
            c.add("parentcomm", p);
        }
        return st.insert("comments", c);
    }

    /** An article's comments, the replies to them and the replies to those (a reply's id is the answered member). */
    private List<JsonObject> thread(String id) {
        Set<String> cids = new HashSet<>();
        List<JsonObject> rows = new ArrayList<>();
        for (int n = -1; n != rows.size(); ) {
            n = rows.size();
            rows = st.where("comments", c -> s(c, "id").equals(id) || cids.contains(s(c, "atarget")));
            rows.forEach(c -> cids.add(s(c, "cid")));
        }
        return rows;
    }

    /** Newest first, each with isaction "z" when mid has praised it. */
    private List<JsonObject> view(List<JsonObject> rows, String mid) {
        rows.sort(Store.newest("ctime"));
        return rows.stream().map(c -> {
            JsonObject o = c.deepCopy();
            boolean z = !mid.isEmpty() && !st.where("praises", x -> s(x, "mid").equals(mid) && s(x, "id").equals(s(c, "cid"))).isEmpty();
            o.addProperty("isaction", z ? "z" : "");
            return o;
        }).collect(Collectors.toList());
    }

    /** The project id for a project's nid or one of its eids. */
    private String nid(String id) {
        JsonObject h = HouseCommands.newhome(st, id, "");
        if (h == null) h = st.find("newhomes", "eid", id);
        return h == null ? id : s(h, "nid");
    }

    private JsonObject topic(JsonObject i) {
        JsonObject o = i.deepCopy();
        List<JsonObject> rs = st.where("invreplies", x -> s(x, "tid").equals(s(i, "tid")));
        o.addProperty("num", String.valueOf(rs.size()));
        if (!o.has("listimg")) o.add("listimg", new JsonArray());
        o.add("listi", Reply.array(rs));
        return o;
    }

    /** One row per project with topics (all projects when searching by name), most topics first. */
    private List<JsonObject> homes(String name) {
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject h : st.t("newhomes")) {
            if (out.stream().anyMatch(o -> s(o, "nid").equals(s(h, "nid")))) continue;
            long n = st.t("invitations").stream().filter(i -> s(i, "nid").equals(s(h, "nid"))).count();
            if (name.isEmpty() ? n == 0 : !s(h, "homename").contains(name)) continue;
            JsonObject o = obj("nid", s(h, "nid"), "homebaseid", s(h, "nid"), "homename", s(h, "homename"), "img", s(h, "ico"),
                    "title", s(h, "homename"), "num", String.valueOf(n));
            o.add("listimg", new JsonArray());
            o.add("listi", new JsonArray());
            out.add(o);
        }
        out.sort(Comparator.comparingDouble((JsonObject o) -> Store.d(o, "num")).reversed());
        return out;
    }

    private Object reply(Req q, String name2) {
        JsonObject i = st.find("invitations", "tid", q.s("tid"));
        if (i == null) return Reply.code("2222", "没有该话题");
        JsonObject m = st.find("members", "mid", q.s("mid"));
        JsonObject x = Store.put(obj("rid", st.newId("ir"), "name1", s(m, "name"), "name2", name2, "img", s(m, "img"),
                "publishtime", Store.now()), q, "tid", "mid", "content", "action", "parentid");
        x.add("imgreply", Store.names(st.saveImages(q.s("timg"), "ir")));
        st.insert("invreplies", x);
        return Reply.one(x);
    }
}
