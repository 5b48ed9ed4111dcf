// Stand-in for Google's native ad view: a FrameLayout that holds the ad's views. It tracks no
// clicks or impressions, so the asset setters keep nothing.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout
{
    public UnifiedNativeAdView(Context context)
    {
        super(context);
    }

    public void setHeadlineView(View view)
    {
    }

    public void setMediaView(MediaView view)
    {
    }

    public void setCallToActionView(View view)
    {
    }

    public void setIconView(View view)
    {
    }

    /**
     * Keeps nothing here; Google's view tracks the given ad's impressions and clicks.
     */
    public void setNativeAd(UnifiedNativeAd nativeAd)
    {
    }
}
