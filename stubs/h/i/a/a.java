package h.i.a;

import h.i.a.h.d_2;

/**
 * Stand-in for an obfuscated touch-effects library: keeps the configured effect; the effects are
 * cosmetic and this stand-in draws none.
 */
public class a {
    public static a config;
    public d_2 wholeType;
    public String viewType;
    public d_2 listType;

    public static a b(d_2 type) {
        config = new a();
        config.wholeType = type;
        return config;
    }

    public a a(String type) {
        viewType = type;
        return this;
    }

    public a a(d_2 type) {
        listType = type;
        return this;
    }
}
