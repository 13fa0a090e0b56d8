/*
 * Stand-in for the photo-filter library's colour-overlay sub-filter, which is not served by any
 * reachable registry. Written from what ImageEditor calls; the pixel work is real.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

/** Adds depth times each colour's level (0..1) to that channel. */
public class ColorOverlaySubFilter implements SubFilter {
    private final float red, green, blue;

    public ColorOverlaySubFilter(int depth, float red, float green, float blue) {
        this.red = depth * red;
        this.green = depth * green;
        this.blue = depth * blue;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = (p & 0xff000000) | (BrightnessSubFilter.clamp(((p >> 16) & 255) + red) << 16)
                    | (BrightnessSubFilter.clamp(((p >> 8) & 255) + green) << 8) | BrightnessSubFilter.clamp((p & 255) + blue);
        }
    }
}
