package h.m.a;

import android.graphics.Rect;

import java.util.List;

/**
 * Stand-in for an obfuscated notch helper's answer: a, whether the screen has a notch; b, its
 * rectangles.
 */
public class c {
    public boolean a;
    public List<Rect> b;
}
