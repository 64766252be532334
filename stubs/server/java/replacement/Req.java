package replacement;

import java.util.Map;

/** The form fields of one request; an absent field reads as "". */
public final class Req {

    public final Map<String, String> p;

    Req(Map<String, String> p) {
        this.p = p;
    }

    public String s(String k) {
        String v = p.get(k);
        return v == null ? "" : v.trim();
    }

    public boolean has(String k) {
        return !s(k).isEmpty();
    }

    public int i(String k, int def) {
        try {
            return Integer.parseInt(s(k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** 1-based page, at least 1. */
    public int page() {
        return Math.max(1, i("page", 1));
    }

    public int size(int def) {
        int n = i("size", def);
        return n > 0 ? n : def;
    }
}
