/*
 * Puts HomeAdView and RecordAdView into a Robolectric activity and checks how they pick a
 * placement, bind an ad, and react to failures and clicks. A typical test writes a placement id
 * into the RxConfigApp.NODE1 preferences with config and puts up an ad for that id on AdServer. It
 * then attaches the view with show, which idles the main looper so the stub load posted there has
 * delivered its result before the asserts run. The AdMob and binding-error cases skip loading and
 * hand ads to onAdLoaded directly. AdServer keeps ads in a static map that nothing here clears, so
 * most tests use placement ids of their own.
 */
package com.renlero.welcome.adview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.admatrix.Channel;
import com.admatrix.channel.admob.AdMobNativeAdMatrix;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdServer;
import com.facebook.ads.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.rxconfig.app.RxConfigApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest
{
    private Activity activity;

    @Before
    public void setUp()
    {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Writes where RxConfigNode reads: the NODE1 preferences file, with mode 0 being MODE_PRIVATE;
     * commit stores the value synchronously, so it is in place before the next view is
     * constructed.
     */
    private void config(String key, String placementId)
    {
        activity.getSharedPreferences(RxConfigApp.NODE1, 0).edit().putString(key, placementId).commit();
    }

    /**
     * The stub NativeAd posts its load result to the main looper, so idling after attaching runs
     * that callback and the view has bound or failed by the time this returns.
     */
    private <T extends View> T show(T view)
    {
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    private static <T extends View> T find(View view, String name)
    {
        return view.findViewById(view.getResources().getIdentifier(name, "id", view.getContext().getPackageName()));
    }

    /**
     * Beyond title and call-to-action text, requires exactly one MediaView in the media slot, so a
     * rebind that stacked a second one fails here.
     */
    private static void assertBoundFan(View view, String title, String callToAction)
    {
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(title, ((TextView) find(view, "native_ad_title")).getText().toString());
        assertEquals(callToAction, ((Button) find(view, "native_cta")).getText().toString());
        LinearLayout media = find(view, "native_layout_media");
        assertEquals(1, media.getChildCount());
        assertTrue(media.getChildAt(0) instanceof MediaView);
        assertTrue(((LinearLayout) find(view, "native_adchoice_view")).getChildAt(0) instanceof AdChoicesView);
    }

    @Test
    public void homeAdBindsTheAdOfItsPlacement()
    {
        config("fan_nt_home", "home-1");
        AdServer.putAd("home-1", "Home Shop", "Install");
        HomeAdView view = new HomeAdView(activity);
        // The main looper has not been idled yet, so no load result can have arrived and the view
        // is expected to start GONE.
        assertEquals(View.GONE, view.getVisibility());
        show(view);
        assertBoundFan(view, "Home Shop", "Install");
        assertEquals(View.VISIBLE, view.findViewById("native_cta").getVisibility());
        // Expects a 16:9 slot across a 320 px width: 320 / 16 = 20, then 20 * 9 = 180 px; dividing
        // first is exact because 320 is a multiple of 16.
        assertEquals(320 / 16 * 9, view.<View>findViewById("native_layout_media").getLayoutParams().height);
    }

    @Test
    public void recordAdBindsTheAdOfItsPlacement()
    {
        config("fan_nt_record", "record-1");
        AdServer.putAd("record-1", "Record Shop", "Open");
        assertBoundFan(show(new RecordAdView(activity)), "Record Shop", "Open");
    }

    @Test
    public void everyConstructorFallsBackToThePlaceholderWhenNoPlacementIsSet()
    {
        AdServer.putAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", "Home Default", "Go");
        AdServer.putAd("YOUR_FAN_PLACEMENT_ID", "Record Default", "Go");
        // The record key is present but empty, and the record views below are still expected to
        // bind the placeholder's ad.
        config("fan_nt_record", "");
        assertBoundFan(show(new HomeAdView(activity, Robolectric.buildAttributeSet().build())), "Home Default", "Go");
        assertBoundFan(show(new HomeAdView(activity, null, 0)), "Home Default", "Go");
        assertBoundFan(show(new RecordAdView(activity, null)), "Record Default", "Go");
        assertBoundFan(show(new RecordAdView(activity, null, 0)), "Record Default", "Go");
    }

    @Test
    public void adWithoutCallToActionHidesTheButtonButKeepsItsSpace()
    {
        config("fan_nt_home", "home-no-cta");
        AdServer.putAd("home-no-cta", "Quiet Shop", null);
        HomeAdView view = show(new HomeAdView(activity));
        assertEquals(View.VISIBLE, view.getVisibility());
        // INVISIBLE, not GONE, so the button keeps its place in the layout while the rest of the
        // ad shows.
        assertEquals(View.INVISIBLE, view.findViewById("native_cta").getVisibility());
    }

    @Test
    public void failedLoadLeavesTheViewGone()
    {
        // No ad is put up for this id, so the stub NativeAd answers with onError and NO_FILL.
        config("fan_nt_home", "nothing-put-up");
        assertEquals(View.GONE, show(new HomeAdView(activity)).getVisibility());

        config("fan_nt_record", "record-off");
        AdServer.putAd("record-off", "Record Shop", "Open");
        // An ad is served for record-off, so here the view stays GONE only because of this false
        // flag.
        activity.getSharedPreferences(RxConfigApp.NODE1, 0).edit().putBoolean("fan_nt_record_live", false).commit();
        assertEquals(View.GONE, show(new RecordAdView(activity)).getVisibility());
    }

    @Test
    public void clickOnButtonOrTitleReloadsInPlace()
    {
        config("fan_nt_home", "home-click");
        AdServer.putAd("home-click", "First", "Buy");
        HomeAdView view = show(new HomeAdView(activity));
        AdServer.putAd("home-click", "Second", "Try");
        // The stub wires each registered clickable view to onAdClicked, which FANNativeAdMatrix
        // forwards to the view's listener; the new load posts its result, hence the idle that
        // follows.
        view.findViewById("native_cta").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertBoundFan(view, "Second", "Try");

        AdServer.putAd("home-click", "Third", "See");
        view.findViewById("native_ad_title").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertBoundFan(view, "Third", "See");
    }

    @Test
    public void adMobAdBindsIntoUnifiedNativeAdViewTwice()
    {
        // The MatrixNativeAd stub only loads from the FAN channel, so the AdMob ads below are
        // handed to onAdLoaded directly.
        RecordAdView view = show(new RecordAdView(activity));
        ColorDrawable drawable = new ColorDrawable(0xFF3366CC);
        view.onAdLoaded(new AdMobNativeAdMatrix(new UnifiedNativeAd("Headline", "Get", new NativeAd.Image(drawable))));
        // This ad has no icon; the asserts expect the first ad's drawable to remain in the icon
        // view.
        view.onAdLoaded(new AdMobNativeAdMatrix(new UnifiedNativeAd("Next", "Play", null)));

        assertEquals(View.VISIBLE, view.getVisibility());
        LinearLayout root = view.findViewById("root_ad_view");
        // Two binds must still leave one UnifiedNativeAdView, with layout_content_ad moved inside
        // it rather than wrapped again.
        assertEquals(1, root.getChildCount());
        UnifiedNativeAdView adView = (UnifiedNativeAdView) root.getChildAt(0);
        assertSame(adView, view.<View>findViewById("layout_content_ad").getParent());
        assertEquals("Next", ((TextView) view.findViewById("native_ad_title")).getText().toString());
        assertEquals("Play", ((Button) view.findViewById("native_cta")).getText().toString());
        assertSame(drawable, ((ImageView) view.findViewById("native_ad_icon")).getDrawable());
        LinearLayout media = view.findViewById("native_layout_media");
        assertEquals(1, media.getChildCount());
        assertTrue(media.getChildAt(0) instanceof com.google.android.gms.ads.formats.MediaView);
    }

    @Test
    public void bindingErrorLeavesTheViewGone()
    {
        config("fan_nt_home", "home-error");
        AdServer.putAd("home-error", "Shop", "Buy");
        HomeAdView view = show(new HomeAdView(activity));
        // GenericNativeAd has a single method, so this lambda claims the FAN channel without being
        // a FANNativeAdMatrix; binding it must hide a view that had already shown an ad.
        view.onAdLoaded(() -> Channel.FAN);
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void findViewByIdTakesTheResourceName()
    {
        // The view is never attached here, so lookup by resource name is expected to work right
        // after construction, and an unknown name gives null.
        HomeAdView view = new HomeAdView(activity);
        assertEquals(activity.getResources().getIdentifier("native_cta", "id", activity.getPackageName()),
                view.findViewById("native_cta").getId());
        assertNull(view.findViewById("no_such_view"));
    }
}
