// Stand-in for the AdMatrix mediation: the AdMob channel's native ad.
package com.admatrix.channel.admob;

import com.admatrix.Channel;
import com.admatrix.nativead.GenericNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdMobNativeAdMatrix implements GenericNativeAd
{
    private final UnifiedNativeAd nativeAd;

    public AdMobNativeAdMatrix(UnifiedNativeAd nativeAd)
    {
        this.nativeAd = nativeAd;
    }

    public UnifiedNativeAd getNativeAd()
    {
        return nativeAd;
    }

    @Override
    public Channel getChannel()
    {
        return Channel.GAD;
    }
}
