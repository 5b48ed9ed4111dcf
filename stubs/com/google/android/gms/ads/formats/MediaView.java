// Stand-in for Google's media view: an empty frame.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout
{
    /**
     * Empty here; Google's MediaView shows the ad's main image or video.
     */
    public MediaView(Context context)
    {
        super(context);
    }
}
