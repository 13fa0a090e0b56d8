/*
 * Stand-in for the ad service's banner view, which is not served by any reachable registry. It
 * shows no ads: it is a plain, empty view that layouts can hold where a banner would go.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
