// Stand-in for Google's unified native ad: carries the assets it was made with.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd
{
    private final String headline;
    private final String callToAction;
    private final NativeAd.Image icon;

    /**
     * Public here; Google's UnifiedNativeAd is abstract, and its ads come from an AdLoader.
     */
    public UnifiedNativeAd(String headline, String callToAction, NativeAd.Image icon)
    {
        this.headline = headline;
        this.callToAction = callToAction;
        this.icon = icon;
    }

    public String getHeadline()
    {
        return headline;
    }

    public String getCallToAction()
    {
        return callToAction;
    }

    public NativeAd.Image getIcon()
    {
        return icon;
    }
}
