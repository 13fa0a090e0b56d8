/*
 * Stand-in for the photo-filter library's tone-curve sub-filter, which is not served by any
 * reachable registry. Written from what ImageEditor calls; the pixel work is real.
 */
package com.zomato.photofilters.imageprocessors.a;

import com.zomato.photofilters.a.b;
import com.zomato.photofilters.imageprocessors.c;

import java.util.Arrays;

/**
 * Maps levels through curves joining the control points (sorted by x) with straight lines: first
 * the curve for all channels, then each channel's own. A null curve leaves its levels unchanged.
 */
public class e implements c {
    private final int[] rgb, red, green, blue;

    public e(b[] rgb, b[] red, b[] green, b[] blue) {
        this.rgb = table(rgb);
        this.red = table(red);
        this.green = table(green);
        this.blue = table(blue);
    }

    private static int[] table(b[] points) {
        int[] t = new int[256];
        b[] p = points == null ? new b[0] : points.clone();
        Arrays.sort(p, (m, n) -> Float.compare(m.x, n.x));
        for (int x = 0, k = 0; x < 256; x++) {
            while (k < p.length - 1 && p[k + 1].x <= x) k++;
            if (p.length == 0) t[x] = x;
            else if (x <= p[0].x || k == p.length - 1) t[x] = a.clamp(x <= p[0].x ? p[0].y : p[k].y);
            else t[x] = a.clamp(p[k].y + (p[k + 1].y - p[k].y) * (x - p[k].x) / (p[k + 1].x - p[k].x));
        }
        return t;
    }

    @Override
    public void a(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = (p & 0xff000000) | (red[rgb[(p >> 16) & 255]] << 16)
                    | (green[rgb[(p >> 8) & 255]] << 8) | blue[rgb[p & 255]];
        }
    }
}
