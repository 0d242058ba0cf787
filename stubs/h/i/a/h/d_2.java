package h.i.a.h;

/**
 * Stand-in for an obfuscated touch-effects library: the kinds of effect.
 */
public enum d_2 {
    NONE, SCALE
}
