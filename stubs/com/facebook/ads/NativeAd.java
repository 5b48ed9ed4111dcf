// Stand-in for Audience Network's native ad: loads what AdServer serves for its placement id and
// calls back on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd
{
    public interface Listener
    {
        void onAdLoaded(NativeAd ad);

        void onError(NativeAd ad, int errorCode, String errorMessage);

        void onAdClicked(NativeAd ad);
    }

    private final Context context;
    private final String placementId;
    private String[] ad;
    private Listener listener;

    public NativeAd(Context context, String placementId)
    {
        this.context = context;
        this.placementId = placementId;
    }

    public void loadAd(Listener listener)
    {
        this.listener = listener;
        new Handler(context.getMainLooper()).post(() ->
        {
            ad = AdServer.fetch(placementId);
            if (ad == null)
            {
                listener.onError(this, AdServer.NO_FILL, "No fill");
            }
            else
            {
                listener.onAdLoaded(this);
            }
        });
    }

    public String getAdvertiserName()
    {
        return ad[0];
    }

    public String getAdCallToAction()
    {
        return ad[1];
    }

    public boolean hasCallToAction()
    {
        return !TextUtils.isEmpty(ad[1]);
    }

    /** Makes each clickable view report its clicks to the listener. */
    public void registerViewForInteraction(View container, MediaView mediaView, ImageView iconView, List<View> clickableViews)
    {
        // This stub only forwards clicks and ignores the container, media and icon views; Audience
        // Network also logs impressions on the registered views and opens the ad on a click.
        for (View view : clickableViews)
        {
            view.setOnClickListener(v -> listener.onAdClicked(this));
        }
    }
}
