/*
 * Stand-in for the photo-filter library's vignette sub-filter, which is not served by any
 * reachable registry. Written from what ImageEditor calls; the pixel work is real.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.SubFilter;

/** Darkens towards the corners; alpha (0..255) is how dark the corners get. */
public class VignetteSubfilter implements SubFilter {
    private final float strength;

    public VignetteSubfilter(Context context, int alpha) {
        this.strength = alpha / 255f;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        float cx = (width - 1) / 2f, cy = (height - 1) / 2f, max = cx * cx + cy * cy;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x, p = pixels[i];
                float k = max == 0 ? 1 : 1 - strength * ((x - cx) * (x - cx) + (y - cy) * (y - cy)) / max;
                pixels[i] = (p & 0xff000000) | (BrightnessSubFilter.clamp(((p >> 16) & 255) * k) << 16)
                        | (BrightnessSubFilter.clamp(((p >> 8) & 255) * k) << 8) | BrightnessSubFilter.clamp((p & 255) * k);
            }
        }
    }
}
