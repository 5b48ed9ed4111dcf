// Stand-in for the AdMatrix mediation: the FAN channel's settings.
package com.admatrix.channel.fan;

public class FANNativeOptions
{
    private boolean enabled = true;
    private String adUnitId;

    public boolean isEnabled()
    {
        return enabled;
    }

    public String getAdUnitId()
    {
        return adUnitId;
    }

    public static class Builder
    {
        private final FANNativeOptions options = new FANNativeOptions();

        public Builder setEnabled(boolean enabled)
        {
            options.enabled = enabled;
            return this;
        }

        public Builder setAdUnitId(String adUnitId)
        {
            options.adUnitId = adUnitId;
            return this;
        }

        public FANNativeOptions build()
        {
            return options;
        }
    }
}
