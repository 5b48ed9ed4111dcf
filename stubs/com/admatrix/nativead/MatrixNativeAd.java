// Stand-in for the AdMatrix mediation: loads a native ad from the first enabled channel of the
// priority. Only the FAN channel has options here.
package com.admatrix.nativead;

import android.content.Context;

import com.admatrix.AdMatrixBuilder;
import com.admatrix.Channel;
import com.admatrix.channel.fan.FANNativeAdMatrix;
import com.admatrix.channel.fan.FANNativeOptions;

import java.util.Locale;

public class MatrixNativeAd
{
    public static final int ERROR_NO_CHANNEL = 1;

    private final Context context;
    private final FANNativeOptions fanOptions;
    private final String[] adPriority;
    private final MatrixNativeAdListener listener;

    private MatrixNativeAd(Context context, FANNativeOptions fanOptions, String[] adPriority, MatrixNativeAdListener listener)
    {
        this.context = context;
        this.fanOptions = fanOptions;
        this.adPriority = adPriority;
        this.listener = listener;
    }

    public void load()
    {
        Channel channel = null;
        for (String name : adPriority)
        {
            channel = Channel.valueOf(name.toUpperCase(Locale.ROOT));
            if (channel == Channel.FAN && fanOptions != null && fanOptions.isEnabled())
            {
                new FANNativeAdMatrix(context, fanOptions.getAdUnitId(), listener).load();
                return;
            }
        }
        listener.onAdFailedToLoad(null, channel, "No enabled channel", ERROR_NO_CHANNEL);
    }

    public void reload()
    {
        load();
    }

    public static class Builder extends AdMatrixBuilder
    {
        private MatrixNativeAdListener listener;

        public Builder(Context context)
        {
            super(context);
        }

        public Builder setListener(MatrixNativeAdListener listener)
        {
            this.listener = listener;
            return this;
        }

        public MatrixNativeAd build()
        {
            return new MatrixNativeAd(context, fanOptions, adPriority, listener);
        }
    }
}
