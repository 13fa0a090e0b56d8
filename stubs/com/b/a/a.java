/*
 * Stand-in for the blur library that ImageEditor calls as com.b.a.a.a(Bitmap, int), which is not
 * served by any reachable registry. Written from what ImageEditor calls; the pixel work is real.
 */
package com.b.a;

import android.graphics.Bitmap;

/** Box blur. */
public class a {

    /**
     * Returns a blurred ARGB_8888 copy: each pixel becomes the mean of the square of side
     * 2 * radius + 1 around it (edge pixels repeat outwards). A radius below 1 gives an unblurred
     * copy. The source bitmap is left as it is.
     */
    public static Bitmap a(Bitmap source, int radius) {
        Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) return out;
        int w = out.getWidth(), h = out.getHeight();
        int[] pixels = new int[w * h], rows = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) line(pixels, rows, y * w, 1, w, radius);
        for (int x = 0; x < w; x++) line(rows, pixels, x, w, h, radius);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** Blurs the n pixels of one row or column (first at start, step apart) from src into dst. */
    private static void line(int[] src, int[] dst, int start, int step, int n, int radius) {
        int[] sum = new int[4];
        for (int k = -radius; k <= radius; k++) add(sum, src[start + Math.max(0, Math.min(k, n - 1)) * step], 1);
        int div = 2 * radius + 1;
        for (int i = 0; i < n; i++) {
            dst[start + i * step] = (sum[0] / div << 24) | (sum[1] / div << 16) | (sum[2] / div << 8) | sum[3] / div;
            add(sum, src[start + Math.min(i + radius + 1, n - 1) * step], 1);
            add(sum, src[start + Math.max(i - radius, 0) * step], -1);
        }
    }

    private static void add(int[] sum, int p, int sign) {
        sum[0] += sign * (p >>> 24);
        sum[1] += sign * ((p >> 16) & 255);
        sum[2] += sign * ((p >> 8) & 255);
        sum[3] += sign * (p & 255);
    }
}
