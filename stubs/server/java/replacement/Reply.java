package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** Reply shapes: {"jsondata":{retCode,retDesc,content,totalrecords,list,retVal}} and {"list":[...]}. */
public final class Reply {

    /** The bare ReturnValue; list is never null. */
    public static JsonObject rv(String code, String desc, String content, Collection<?> list, Object retVal) {
        JsonObject o = new JsonObject();
        o.addProperty("retCode", code);
        o.addProperty("retDesc", desc);
        o.addProperty("content", content);
        o.addProperty("totalrecords", String.valueOf(list == null ? 0 : list.size()));
        o.add("list", array(list));
        if (retVal != null) o.add("retVal", Store.GSON.toJsonTree(retVal));
        return o;
    }

    public static JsonObject rvp(String code, String desc, String content, Collection<?> list, Object retVal) {
        JsonObject o = new JsonObject();
        o.add("jsondata", rv(code, desc, content, list, retVal));
        return o;
    }

    public static JsonObject ok(Collection<?> list) {
        return rvp("0000", "成功", "", list, null);
    }

    /** A page of rows with the total count in content (and totalrecords). */
    public static JsonObject okPage(List<?> all, int page, int size) {
        JsonObject o = ok(page(all, page, size));
        o.getAsJsonObject("jsondata").addProperty("content", String.valueOf(all.size()));
        o.getAsJsonObject("jsondata").addProperty("totalrecords", String.valueOf(all.size()));
        return o;
    }

    public static JsonObject one(Object row) {
        return ok(Collections.singletonList(row));
    }

    public static JsonObject ok() {
        return ok(null);
    }

    public static JsonObject okVal(Object retVal) {
        return rvp("0000", "成功", "", retVal == null ? null : Collections.singletonList(retVal), retVal);
    }

    public static JsonObject code(String code, String desc) {
        return rvp(code, desc, "", null, null);
    }

    public static JsonObject okContent(String content) {
        return rvp("0000", "成功", content, null, null);
    }

    public static JsonObject rlv(Collection<?> list) {
        JsonObject o = new JsonObject();
        o.add("list", array(list));
        return o;
    }

    public static JsonArray array(Collection<?> list) {
        JsonArray a = new JsonArray();
        if (list != null) for (Object x : list) a.add(x instanceof JsonElement ? (JsonElement) x : Store.GSON.toJsonTree(x));
        return a;
    }

    /** Rows of a 1-based page. */
    public static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (Math.max(page, 1) - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
