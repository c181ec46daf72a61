// Stand-in for the image loader's options: fallback drawable (f) and two scale settings (h, j) that are ignored.
package com.a.b;

public class e {
    public int f;
    public float h;
    public float j;
}
