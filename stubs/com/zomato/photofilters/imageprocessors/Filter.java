/*
 * Stand-in for the photo-filter library's filter, which is not served by any reachable registry.
 * Written from what ImageEditor calls; the pixel work is real.
 */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/** A filter: a list of sub-filters run in the order they were added. */
public class Filter {
    private final List<SubFilter> subFilters = new ArrayList<>();

    public void addSubFilter(SubFilter subFilter) {
        subFilters.add(subFilter);
    }

    /** Returns a filtered ARGB_8888 copy; the source bitmap is left as it is. */
    public Bitmap processFilter(Bitmap source) {
        Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
        int w = out.getWidth(), h = out.getHeight();
        int[] pixels = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        for (SubFilter subFilter : subFilters) {
            subFilter.process(pixels, w, h);
        }
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }
}
