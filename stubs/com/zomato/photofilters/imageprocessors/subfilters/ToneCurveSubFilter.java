/*
 * Stand-in for the photo-filter library's tone-curve sub-filter, which is not served by any
 * reachable registry. Written from what ImageEditor calls; the pixel work is real.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.SubFilter;

import java.util.Arrays;

/**
 * Maps levels through curves joining the control points (sorted by x) with straight lines: first
 * the curve for all channels, then each channel's own. A null curve leaves its levels unchanged.
 */
public class ToneCurveSubFilter implements SubFilter {
    private final int[] rgb, red, green, blue;

    public ToneCurveSubFilter(Point[] rgb, Point[] red, Point[] green, Point[] blue) {
        this.rgb = table(rgb);
        this.red = table(red);
        this.green = table(green);
        this.blue = table(blue);
    }

    private static int[] table(Point[] points) {
        int[] t = new int[256];
        Point[] p = points == null ? new Point[0] : points.clone();
        Arrays.sort(p, (m, n) -> Float.compare(m.x, n.x));
        for (int x = 0, k = 0; x < 256; x++) {
            while (k < p.length - 1 && p[k + 1].x <= x) k++;
            if (p.length == 0) t[x] = x;
            else if (x <= p[0].x || k == p.length - 1) t[x] = BrightnessSubFilter.clamp(x <= p[0].x ? p[0].y : p[k].y);
            else t[x] = BrightnessSubFilter.clamp(p[k].y + (p[k + 1].y - p[k].y) * (x - p[k].x) / (p[k + 1].x - p[k].x));
        }
        return t;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = (p & 0xff000000) | (red[rgb[(p >> 16) & 255]] << 16)
                    | (green[rgb[(p >> 8) & 255]] << 8) | blue[rgb[p & 255]];
        }
    }
}
