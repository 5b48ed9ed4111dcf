// Stand-in for the AdMatrix mediation: the FAN channel's native ad, passing its events on.
package com.admatrix.channel.fan;

import android.content.Context;

import com.admatrix.Channel;
import com.admatrix.nativead.GenericNativeAd;
import com.admatrix.nativead.MatrixNativeAdListener;
import com.facebook.ads.NativeAd;

public class FANNativeAdMatrix implements GenericNativeAd, NativeAd.Listener
{
    private final NativeAd nativeAd;
    private final MatrixNativeAdListener listener;

    public FANNativeAdMatrix(Context context, String adUnitId, MatrixNativeAdListener listener)
    {
        this.nativeAd = new NativeAd(context, adUnitId);
        this.listener = listener;
    }

    public void load()
    {
        nativeAd.loadAd(this);
    }

    public NativeAd getNativeAd()
    {
        return nativeAd;
    }

    @Override
    public Channel getChannel()
    {
        return Channel.FAN;
    }

    @Override
    public void onAdLoaded(NativeAd ad)
    {
        listener.onAdLoaded(this);
    }

    @Override
    public void onError(NativeAd ad, int errorCode, String errorMessage)
    {
        listener.onAdFailedToLoad(this, Channel.FAN, errorMessage, errorCode);
    }

    @Override
    public void onAdClicked(NativeAd ad)
    {
        listener.onAdClicked(this);
    }
}
