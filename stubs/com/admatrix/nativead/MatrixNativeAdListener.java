// Stand-in for the AdMatrix mediation: what a native ad reports to its owner.
package com.admatrix.nativead;

import com.admatrix.Channel;

public interface MatrixNativeAdListener
{
    void onAdImpression(GenericNativeAd genericNativeAd);

    void onAdClicked(GenericNativeAd genericNativeAd);

    void onAdLoaded(GenericNativeAd genericNativeAd);

    void onAdFailedToLoad(GenericNativeAd genericNativeAd, Channel fromChannel, String errorMessage, int errorCode);
}
