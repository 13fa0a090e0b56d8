/*
 * Stand-in for the photo-filter library's contrast sub-filter, which is not served by any
 * reachable registry. Written from what ImageEditor calls; the pixel work is real.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

/** Spreads each channel away from mid-grey (128) by the contrast factor. */
public class ContrastSubFilter implements SubFilter {
    private final float contrast;

    public ContrastSubFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = (p & 0xff000000) | (BrightnessSubFilter.clamp((((p >> 16) & 255) - 128) * contrast + 128) << 16)
                    | (BrightnessSubFilter.clamp((((p >> 8) & 255) - 128) * contrast + 128) << 8)
                    | BrightnessSubFilter.clamp(((p & 255) - 128) * contrast + 128);
        }
    }
}
