/*
 * Stand-in for the photo-filter library's brightness sub-filter, which is not served by any
 * reachable registry. Written from what ImageEditor calls; the pixel work is real.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

/** Adds the same amount to red, green and blue. */
public class BrightnessSubFilter implements SubFilter {
    private final int brightness;

    public BrightnessSubFilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = (p & 0xff000000) | (clamp(((p >> 16) & 255) + brightness) << 16)
                    | (clamp(((p >> 8) & 255) + brightness) << 8) | clamp((p & 255) + brightness);
        }
    }

    static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : (int) (v + 0.5f);
    }
}
