// Stand-in for Audience Network's media view: an empty frame.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout
{
    /**
     * Empty here; Audience Network's MediaView shows the ad's image or video.
     */
    public MediaView(Context context)
    {
        super(context);
    }
}
