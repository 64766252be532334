package replacement;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static replacement.Store.s;

/** Images under /upload/file/ and the small HTML pages the app shows in web views. */
final class Pages {

    /** An uploaded file, else a plain picture whose colour follows from the name. */
    static byte[] image(Store st, String name) throws IOException {
        byte[] up;
        synchronized (st) {
            up = st.files.get(name);
        }
        if (up != null) return up;
        int h = name.hashCode();
        return png(160, 120, 0x60 + (h & 0x7f), 0x60 + ((h >> 8) & 0x7f), 0x60 + ((h >> 16) & 0x7f));
    }

    /** A one-colour RGB PNG. */
    static byte[] png(int w, int h, int r, int g, int b) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            byte[] line = new byte[1 + 3 * w];
            for (int x = 0; x < w; x++) {
                line[1 + 3 * x] = (byte) r;
                line[2 + 3 * x] = (byte) g;
                line[3 + 3 * x] = (byte) b;
            }
            for (int y = 0; y < h; y++) z.write(line);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream i = new DataOutputStream(ihdr);
        i.writeInt(w);
        i.writeInt(h);
        i.write(new byte[]{8, 2, 0, 0, 0});
        chunk(d, "IHDR", ihdr.toByteArray());
        chunk(d, "IDAT", raw.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        d.writeInt(data.length);
        byte[] t = type.getBytes("US-ASCII");
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    /** The page for a nextPage value or path, e.g. /d/newsDetails/newsDetails.jsp with id=... */
    static String html(Store st, String page, Req q) {
        StringBuilder b = new StringBuilder();
        String title, phone = "";
        if (page.contains("newsDetails") || page.contains("homeInfo")) {
            JsonObject a = st.find("articles", "articleid", q.s("id"));
            title = a == null ? "文章不存在" : s(a, "title");
            if (a != null) {
                b.append("<p class=src>").append(esc(s(a, "infosource"))).append(' ').append(esc(s(a, "publishtime"))).append("</p>");
                pictures(b, s(a, "filename"));
                b.append("<div>").append(s(a, "content")).append("</div><h3>评论</h3><div id=comments>");
                List<JsonObject> cs = st.where("comments", c -> s(c, "id").equals(q.s("id")));
                cs.sort(Store.newest("ctime"));
                for (JsonObject c : cs) b.append("<p><b>").append(esc(s(c, "mname"))).append("</b> ").append(esc(s(c, "concent"))).append("</p>");
                b.append("</div><script>if(old())document.write(\"<p onclick=\\\"android.showCommentDialog('')\\\">写评论...</p>\")</script>");
            }
        } else if (page.startsWith("/ad/")) {
            // an ad article's page (its remark is this link)
            JsonObject a = st.t("articles").stream().filter(x -> s(x, "remark").endsWith(page)).findFirst().orElse(null);
            title = a == null ? "广告不存在" : s(a, "title");
            if (a != null) {
                pictures(b, s(a, "filename"));
                b.append("<p>").append(esc(s(a, "subtitle"))).append("</p><div>").append(s(a, "content")).append("</div>");
            }
        } else if (page.contains("newhome")) {
            JsonObject h = HouseCommands.newhome(st, q.s("nid"), q.s("eid"));
            title = h == null ? "楼盘不存在" : s(h, "homename");
            if (h != null) {
                phone = s(h, "phone");
                row(b, "均价", s(h, "price") + "元/㎡");
                row(b, "区域", s(h, "area"));
                row(b, "地址", s(h, "address"));
                row(b, "特色", s(h, "feature"));
                row(b, "开发商", s(h, "develop"));
                b.append("<p>").append(esc(s(h, "introduce"))).append("</p>");
                b.append("<p><a href=\"javascript:window.android&&window.android.call('").append(esc(s(h, "phone")))
                        .append("')\">致电售楼处 ").append(esc(s(h, "phone"))).append("</a></p>");
                links(st, b, h, q);
            }
        } else if (page.contains("oldhouse") || page.contains("hrdetail")) {
            boolean rent = page.contains("hrdetail");
            JsonObject o = rent ? st.find("rentals", "rid", q.s("rid")) : st.find("oldhouses", "oid", q.s("oid"));
            title = o == null ? "房源不存在" : s(o, "title");
            if (o != null) {
                row(b, rent ? "租金" : "总价", rent ? s(o, "rent") + "元/月" : s(o, "price") + "万");
                row(b, "户型", s(o, "room") + "室" + s(o, "hall") + "厅" + s(o, "guard") + "卫");
                row(b, "面积", s(o, "size") + "㎡");
                row(b, "小区", s(o, "cname"));
                row(b, "楼层", s(o, "floor") + "/" + s(o, "fnumber"));
                row(b, "装修", s(o, "decoration"));
                b.append("<p>").append(esc(s(o, "listing"))).append("</p>");
                List<String> pics = new ArrayList<>();
                if (o.has(rent ? "img" : "list")) o.getAsJsonArray(rent ? "img" : "list").forEach(e -> pics.add(rent ? e.getAsString() : s(e.getAsJsonObject(), "filename")));
                for (String p : pics) link(b, "<img src='/upload/file/" + esc(p) + "'>", "showclickEnlarge", p, String.join(",", pics), s(o, "title"));
                link(b, "印象标签：" + tags(st, s(o, rent ? "rid" : "oid"), s(o, rent ? "rid" : "oid")), "startTagActivity");
                link(b, "同小区房源", "showother", s(o, "cid"), "");
                link(b, rent ? "租金相近的房源" : "价格相近的房源", "showother", s(o, "cid"), s(o, rent ? "rent" : "price"));
            }
        } else if (page.contains("teamhome")) {
            JsonObject h = HouseCommands.newhome(st, q.s("tid"), "");
            JsonObject t = h != null && h.has("teamhome") ? h.getAsJsonObject("teamhome") : new JsonObject();
            title = page.contains("disclaimer") ? "免责声明" : "团购流程";
            b.append("<p>").append(esc(page.contains("disclaimer") ? st.statics.get("disclaimer").getAsString() : s(t, "description"))).append("</p>");
        } else {
            title = "用户协议";
            b.append("<p>").append(esc(st.statics.get("agreement").getAsString())).append("</p>");
        }
        return "<!DOCTYPE html><html><head><meta charset=utf-8><meta name=viewport content='width=device-width'><title>" + esc(title)
                + "</title><style>body{font-size:16px;margin:12px}img{max-width:100%}</style><script>" + SCRIPT
                + "var ID='" + esc(q.s("id")) + "',PHONE='" + esc(phone) + "';</script></head><body><h2>" + esc(title) + "</h2>" + b + "</body></html>";
    }

    /**
     * The pictures of a comma list; a tap opens them in the app's viewer. The old article screen's
     * bridge (the one with showLoginDialog) takes name`type entries, the newer ones plain names.
     */
    static void pictures(StringBuilder b, String names) {
        List<String> all = Arrays.stream(names.split(",")).filter(n -> !n.isEmpty()).collect(Collectors.toList());
        String typed = all.stream().map(n -> n + "`图片").collect(Collectors.joining(","));
        for (String n : all) {
            b.append("<img src='/upload/file/").append(esc(n)).append("' onclick=\"old()?android.enLargedImage('").append(n).append("`图片','")
                    .append(typed).append("'):window.android&&android.enLargedImage('").append(n).append("','").append(String.join(",", all)).append("')\">");
        }
    }

    /** The new home page's links into the app (window.android): pictures, unit plans, tags, reviews, consultants, owner circle, like-priced homes. */
    private static void links(Store st, StringBuilder b, JsonObject h, Req q) {
        String nid = s(h, "nid"), eid = s(h, "eid");
        List<String> pics = new ArrayList<>(), plans = new ArrayList<>();
        if (h.has("fileMap")) h.getAsJsonObject("fileMap").entrySet().forEach(e -> e.getValue().getAsJsonArray().forEach(f -> pics.add(f.getAsString() + "`" + e.getKey())));
        for (String p : pics) link(b, "<img src='/upload/file/" + esc(p.split("`")[0]) + "'>", "showclickEnlarge", p, String.join(",", pics), p.split("`")[1]);
        for (JsonObject a : st.where("apartments", a -> s(a, "nid").equals(nid) && (s(a, "eid").isEmpty() || s(a, "eid").equals(eid))))
            plans.add(s(a, "img") + "`" + s(a, "aid") + "`" + s(a, "apartment") + " " + s(a, "room") + "室" + s(a, "hall") + "厅" + s(a, "guard") + "卫 " + s(a, "size") + "㎡");
        for (String p : plans) link(b, "<img src='/upload/file/" + esc(p.split("`")[0]) + "'>" + esc(p.split("`")[2]), "showclickEnlarge1", p, String.join(",", plans), p.split("`")[2]);
        link(b, "印象标签：" + tags(st, nid, eid), "startTagActivity");
        link(b, "点评（" + st.where("evaluations", e -> s(e, "eid").equals(eid)).size() + "）", "toHouseComment");
        link(b, "我要点评", "toAddComment");
        link(b, "咨询置业顾问", "startConsultant");
        List<JsonObject> topics = st.where("invitations", i -> s(i, "nid").equals(nid));
        topics.sort(Store.newest("publishtime"));
        link(b, "业主圈（" + topics.size() + "）", "startTopicListActivity");
        for (JsonObject i : topics.subList(0, Math.min(3, topics.size()))) link(b, esc(s(i, "title")), "startTopicItemActivity", s(i, "tid"));
        double p = Store.d(h, "price");
        for (JsonObject x : st.where("newhomes", x -> !s(x, "nid").equals(nid) && Math.abs(Store.d(x, "price") - p) <= p / 5))
            link(b, esc(s(x, "homename") + " 均价" + s(x, "price") + "元/㎡"), "similar", s(x, "nid"), s(x, "city"), "", q.s("mid"), s(x, "eid"), "1", s(x, "homename"), s(x, "ico"));
    }

    /** The tags of a house (of a building's project too). */
    private static String tags(Store st, String id, String eid) {
        StringBuilder t = new StringBuilder();
        for (JsonObject f : st.where("features", f -> s(f, "objid").equals(id) || s(f, "objid").equals(eid))) t.append(s(f, "feature")).append(' ');
        return t.toString().trim();
    }

    /** A link calling the app's bridge method fn with these arguments. */
    private static void link(StringBuilder b, String html, String fn, String... args) {
        b.append("<p><a href=\"javascript:window.android&&window.android.").append(fn).append('(');
        for (int i = 0; i < args.length; i++) b.append(i > 0 ? "," : "").append('\'').append(esc(args[i])).append('\'');
        b.append(")\">").append(html).append("</a></p>");
    }

    private static void row(StringBuilder b, String k, String v) {
        b.append("<p>").append(k).append("：").append(esc(v)).append("</p>");
    }

    static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
    }

    /** The functions the app calls in its web views; add() posts the comment itself. */
    private static final String SCRIPT = "var st={};"
            + "function old(){return !!(window.android&&android.showLoginDialog);}"
            + "function th(mid,id,type,action,atarget,str){st={mid:mid,id:id,type:type,action:action,atarget:atarget,str:str};if(old())android.showCommentDialog(str);}"
            + "function add(text){var f={method:'json',classes:'appinterface',common:'commentInfoAdd',mid:st.mid||'',id:st.id||ID,"
            + "type:st.type||'',action:st.action||'p',atarget:st.atarget||'',parentid:st.atarget||'',concent:text},a=[];"
            + "for(var k in f)a.push(k+'='+encodeURIComponent(f[k]));var x=new XMLHttpRequest();x.open('POST','/clientAction.do?',true);"
            + "x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');x.onload=function(){location.reload();};x.send(a.join('&'));}"
            + "function setSize(n){document.body.style.fontSize=n+'px';}"
            + "function setFlag(t){document.body.setAttribute('data-flag',t);}"
            + "function setPhone(){window.android&&window.android.call(PHONE);} function queryquanquan(){location.reload();} function queryfeaute(){location.reload();}"
            + "function queryxjdpfresh(){location.reload();}";
}
