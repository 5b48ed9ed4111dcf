// Stand-in for the RxConfig remote-config client: the app's Application, whose nodes read the
// values stored on the device.
package com.rxconfig.app;

import android.app.Application;

public class RxConfigApp extends Application
{
    /** The SharedPreferences file that node1 reads; an app or a test writes its values there. */
    public static final String NODE1 = "rxconfig_node1";

    private static RxConfigApp instance;

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;
    }

    public static RxConfigApp get()
    {
        return instance;
    }

    public RxConfigNode getNode1()
    {
        return new RxConfigNode(getSharedPreferences(NODE1, MODE_PRIVATE));
    }
}
