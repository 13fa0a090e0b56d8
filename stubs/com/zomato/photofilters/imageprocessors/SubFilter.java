/*
 * Stand-in for the photo-filter library's sub-filter type, which is not served by any reachable
 * registry. Written from what ImageEditor calls; the pixel work is real.
 */
package com.zomato.photofilters.imageprocessors;

/** One step of a filter: changes the ARGB pixels of a width x height picture in place. */
public interface SubFilter {
    void process(int[] pixels, int width, int height);
}
