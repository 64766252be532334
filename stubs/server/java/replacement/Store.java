package replacement;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * In-memory data: one table of JSON rows per seed file (seed/&lt;table&gt;.json, an array), the
 * fixed lists of seed/static.json, uploaded files and pending SMS codes. Callers hold the store's
 * lock (the server does); where takes it itself, for tests that read while the server writes.
 */
public final class Store {

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** The fixed lists by name (seed/static.json). */
    public JsonObject statics = new JsonObject();
    /** Uploaded files by name, served under /upload/file/. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** The last SMS code sent to each phone. */
    public final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();
    private int seq = 1000;

    static Store load(Path dir) throws IOException {
        Store s = new Store();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir, "*.json")) {
            for (Path f : ds) {
                String name = f.getFileName().toString().replace(".json", "");
                JsonElement e = JsonParser.parseString(new String(Files.readAllBytes(f), StandardCharsets.UTF_8));
                if (name.equals("static")) {
                    s.statics = e.getAsJsonObject();
                } else {
                    List<JsonObject> rows = s.t(name);
                    for (JsonElement r : e.getAsJsonArray()) rows.add(r.getAsJsonObject());
                }
            }
        }
        return s;
    }

    /** The table's rows (created empty when unknown). */
    public List<JsonObject> t(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    public synchronized List<JsonObject> where(String table, Predicate<JsonObject> f) {
        return t(table).stream().filter(f).collect(Collectors.toList());
    }

    /** The first row whose key equals value, or null (also for an empty value). */
    public JsonObject find(String table, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonObject o : t(table)) if (value.equals(s(o, key))) return o;
        return null;
    }

    public JsonObject insert(String table, JsonObject row) {
        t(table).add(0, row);
        return row;
    }

    public String newId(String prefix) {
        return prefix + (++seq);
    }

    /** A fixed list of static.json as strings. */
    public List<String> list(String name) {
        List<String> out = new ArrayList<>();
        JsonElement e = statics.get(name);
        if (e != null) for (JsonElement x : e.getAsJsonArray()) out.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
        return out;
    }

    public List<JsonElement> rows(String name) {
        List<JsonElement> out = new ArrayList<>();
        JsonElement e = statics.get(name);
        if (e != null) e.getAsJsonArray().forEach(out::add);
        return out;
    }

    /** A new 4-digit code for the phone, kept for later checks. */
    public String newCode(String phone) {
        String c = String.valueOf(1000 + random.nextInt(9000));
        codes.put(phone, c);
        return c;
    }

    /**
     * Keeps the images of an upload value [{"name":..,"content":"<Base64>"}] and returns their new
     * names, comma-separated ("" for none).
     */
    public String saveImages(String picJson, String prefix) {
        if (picJson == null || picJson.trim().isEmpty()) return "";
        List<String> names = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(picJson).getAsJsonArray()) {
            String content = s(e.getAsJsonObject(), "content").replaceAll("\\s", "");
            String name = newId(prefix) + ".png";
            files.put(name, Base64.getDecoder().decode(content));
            names.add(name);
        }
        return String.join(",", names);
    }

    // ---- row helpers

    /** A comma list as a JSON array ("" gives []). */
    public static JsonArray names(String commaList) {
        JsonArray a = new JsonArray();
        for (String x : commaList.split(",")) if (!x.isEmpty()) a.add(x);
        return a;
    }

    public static String s(JsonObject o, String k) {
        if (o == null) return "";
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static double d(JsonObject o, String k) {
        return num(s(o, k));
    }

    /** The leading number of a text like "12000元/㎡" or "85.5"; 0 when there is none. */
    public static double num(String v) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("-?\\d+(\\.\\d+)?").matcher(v == null ? "" : v);
        return m.find() ? Double.parseDouble(m.group()) : 0;
    }

    public static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    /** Copies the named request fields into the row. */
    public static JsonObject put(JsonObject o, Req q, String... keys) {
        for (String k : keys) o.addProperty(k, q.s(k));
        return o;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Newest first by the text field (dates as "yyyy-MM-dd HH:mm:ss" sort as text). */
    public static Comparator<JsonObject> newest(String field) {
        return Comparator.comparing((JsonObject o) -> s(o, field)).reversed();
    }

    /** Distance in metres between two "longitude,latitude" texts; -1 when either is missing. */
    public static double distance(String a, String b) {
        String[] x = a.split(","), y = b.split(",");
        if (x.length < 2 || y.length < 2 || num(x[0]) == 0 || num(y[0]) == 0) return -1;
        double la1 = Math.toRadians(num(x[1])), la2 = Math.toRadians(num(y[1]));
        double dla = la2 - la1, dlo = Math.toRadians(num(y[0]) - num(x[0]));
        double h = Math.sin(dla / 2) * Math.sin(dla / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dlo / 2) * Math.sin(dlo / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
