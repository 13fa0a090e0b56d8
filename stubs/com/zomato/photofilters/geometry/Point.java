/*
 * Stand-in for the photo-filter library's point type, which is not served by any reachable
 * registry. Written from what ImageEditor calls.
 */
package com.zomato.photofilters.geometry;

/** A control point of a tone curve: input level x maps to output level y (both 0..255). */
public class Point {
    public final float x, y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
