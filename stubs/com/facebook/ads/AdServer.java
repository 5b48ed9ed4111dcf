// Stand-in for the Audience Network ad server: serves the ad last put up for a placement id.
package com.facebook.ads;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdServer
{
    public static final int NO_FILL = 1001;

    private static final Map<String, String[]> ADS = new ConcurrentHashMap<>();

    private AdServer()
    {
    }

    /** Serves an ad for the placement from now on; a null call to action makes an ad without one. */
    public static void putAd(String placementId, String advertiserName, String callToAction)
    {
        ADS.put(placementId, new String[]{advertiserName, callToAction});
    }

    static String[] fetch(String placementId)
    {
        return ADS.get(placementId);
    }
}
