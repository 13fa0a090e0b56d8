/*
 * Stand-in for the photo-filter library's saturation sub-filter, which is not served by any
 * reachable registry. Written from what ImageEditor calls; the pixel work is real.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

/** Moves each channel away from the pixel's grey level by the saturation factor (1 = unchanged). */
public class SaturationSubfilter implements SubFilter {
    private final float saturation;

    public SaturationSubfilter(float saturation) {
        this.saturation = saturation;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = (p >> 16) & 255, g = (p >> 8) & 255, b = p & 255;
            float grey = 0.299f * r + 0.587f * g + 0.114f * b;
            pixels[i] = (p & 0xff000000) | (BrightnessSubFilter.clamp(grey + (r - grey) * saturation) << 16)
                    | (BrightnessSubFilter.clamp(grey + (g - grey) * saturation) << 8) | BrightnessSubFilter.clamp(grey + (b - grey) * saturation);
        }
    }
}
