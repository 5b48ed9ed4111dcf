// Stand-in for the AdMatrix mediation: the settings that every kind of ad's builder shares.
package com.admatrix;

import android.content.Context;

import com.admatrix.channel.fan.FANNativeOptions;

public abstract class AdMatrixBuilder
{
    protected final Context context;
    protected FANNativeOptions fanOptions;
    protected String[] adPriority = {};

    protected AdMatrixBuilder(Context context)
    {
        this.context = context;
    }

    public AdMatrixBuilder setFANOptions(FANNativeOptions fanOptions)
    {
        this.fanOptions = fanOptions;
        return this;
    }

    /** The channels to ask, by name ("fan"), first to last. */
    public AdMatrixBuilder setAdPriority(String... channels)
    {
        this.adPriority = channels;
        return this;
    }
}
