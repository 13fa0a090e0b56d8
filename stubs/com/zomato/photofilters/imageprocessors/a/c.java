/*
 * Stand-in for the photo-filter library's contrast sub-filter, which is not served by any
 * reachable registry. Written from what ImageEditor calls; the pixel work is real.
 */
package com.zomato.photofilters.imageprocessors.a;

/** Spreads each channel away from mid-grey (128) by the contrast factor. */
public class c implements com.zomato.photofilters.imageprocessors.c {
    private final float contrast;

    public c(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public void a(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = (p & 0xff000000) | (a.clamp((((p >> 16) & 255) - 128) * contrast + 128) << 16)
                    | (a.clamp((((p >> 8) & 255) - 128) * contrast + 128) << 8)
                    | a.clamp(((p & 255) - 128) * contrast + 128);
        }
    }
}
