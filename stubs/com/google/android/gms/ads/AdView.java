/*
 * Stand-in for Google Mobile Ads' banner view, an ad service that is not rebuilt here.
 * It takes its place in a layout, loads no ad and shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // No ad is shown, so the banner takes no room.
        setMeasuredDimension(0, 0);
    }
}
