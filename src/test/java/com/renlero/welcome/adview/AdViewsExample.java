/*
 * Puts both ad views into one vertical layout in a Robolectric activity and prints what each
 * bound. It then clicks the home ad's call to action and prints the new title. AdServer is given
 * an ad for each view's placement before the views are attached. The main looper is idled after
 * attaching and again after the click, so the loads posted by the stub NativeAd have delivered
 * their results before anything is printed.
 */
package com.renlero.welcome.adview;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdServer;
import com.rxconfig.app.RxConfigApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Example, not part of the test run: both ad views in an Activity, as an app puts them there.
 * Run it with: mvn test -Dtest=AdViewsExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdViewsExample
{
    @Test
    public void run()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The app's remote config names the home placement; the record view keeps its default.
        activity.getSharedPreferences(RxConfigApp.NODE1, 0).edit().putString("fan_nt_home", "example-home").commit();
        AdServer.putAd("example-home", "Sunny Travel", "Book now");
        // The record view's placeholder placement id needs an ad as well, or that view would get
        // no fill and stay hidden.
        AdServer.putAd("YOUR_FAN_PLACEMENT_ID", "Quick Notes", "Install");

        HomeAdView home = new HomeAdView(activity);
        RecordAdView record = new RecordAdView(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(home);
        content.addView(record);
        activity.setContentView(content);
        // Both views' loads were posted to the main looper, and this idle delivers them before the
        // prints.
        shadowOf(Looper.getMainLooper()).idle();
        print("home", home, home.findViewById("native_ad_title"), home.findViewById("native_cta"), home.findViewById("native_layout_media"));
        print("record", record, record.findViewById("native_ad_title"), record.findViewById("native_cta"), record.findViewById("native_layout_media"));

        AdServer.putAd("example-home", "Green Garden", "Shop");
        // The click reloads through the listener chain, and the new load picks up the ad just put
        // up under example-home.
        home.findViewById("native_cta").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("home after a click: title=" + home.<TextView>findViewById("native_ad_title").getText());
    }

    private static void print(String name, View view, TextView title, TextView callToAction, View media)
    {
        // Any state other than VISIBLE, including INVISIBLE, prints as GONE.
        System.out.println(name + ": " + (view.getVisibility() == View.VISIBLE ? "VISIBLE" : "GONE")
                + ", title=" + title.getText() + ", call to action=" + callToAction.getText()
                + ", media slot height=" + media.getHeight() + " px");
    }
}
