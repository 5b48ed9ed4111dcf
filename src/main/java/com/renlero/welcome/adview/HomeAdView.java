/*
 * A native ad panel that builds itself: on construction it reads the screen width, inflates a
 * layout looked up by name, finds its child views by id name, sizes the media slot to 16:9 and
 * asks the AdMatrix builder for a Facebook Audience Network ad. The view stays GONE until the
 * listener callbacks run. onAdLoaded makes it visible and binds either a FAN ad or an AdMob
 * unified ad into the same title, icon, call-to-action and media views. A failed load hides it
 * again, and a click reloads the stored ad.
 */
package com.renlero.welcome.adview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.admatrix.Channel;
import com.admatrix.channel.admob.AdMobNativeAdMatrix;
import com.admatrix.channel.fan.FANNativeAdMatrix;
import com.admatrix.channel.fan.FANNativeOptions;
import com.admatrix.nativead.GenericNativeAd;
import com.admatrix.nativead.MatrixNativeAd;
import com.admatrix.nativead.MatrixNativeAdListener;
import com.facebook.ads.AdChoicesView;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.rxconfig.app.RxConfigApp;
import com.rxconfig.app.RxConfigNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own MatrixNativeAdListener, so every ad callback lands on this instance and writes
 * into the fields below.
 */
public class HomeAdView extends LinearLayout implements MatrixNativeAdListener
{
    /**
     * Display width in pixels; it is only used to derive the media slot height.
     */
    private int mScreenWidth;
    /**
     * Outer container that receives a UnifiedNativeAdView wrapper on the AdMob path.
     */
    private LinearLayout layoutRootContentAd;
    /**
     * Block holding title, icon, CTA and media; FAN registers it for interaction and AdMob
     * reparents it into its wrapper.
     */
    private LinearLayout layoutContentAd;
    private LinearLayout layoutMediaView;
    private LinearLayout layoutAdChoicesContainer;
    private ImageView nativeIconView;
    private TextView nativeAdTitle;
    private Button nativeAdCallToAction;
    /**
     * Kept so onAdClicked can reload the same request.
     */
    private MatrixNativeAd matrixNativeAd;

    /**
     * Each constructor ends in initView, so inflating and the ad request start as soon as the view
     * exists, whether it is built in code or from XML.
     */
    public HomeAdView(Context context)
    {
        super(context);
        this.initView();
    }

    public HomeAdView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.initView();
    }

    public HomeAdView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.initView();
    }

    private void initView()
    {
        // If the display lookup throws, mScreenWidth stays 0 and the media slot gets zero height.
        try
        {
            final DisplayMetrics displaymetrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(displaymetrics);
            mScreenWidth = displaymetrics.widthPixels;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // The layout and the ids are resolved by name at runtime in the app's package rather than
        // through R constants.
        int layoutId = getResources().getIdentifier("def_layout_ad_view", "layout", getContext().getPackageName());
        inflate(getContext(), layoutId, this);

        layoutRootContentAd = findViewById("root_ad_view");
        layoutContentAd = findViewById("layout_content_ad");
        layoutMediaView = findViewById("native_layout_media");
        layoutAdChoicesContainer = findViewById("native_adchoice_view");
        nativeIconView = findViewById("native_ad_icon");
        nativeAdTitle = findViewById("native_ad_title");
        nativeAdCallToAction = findViewById("native_cta");
        // Integer division runs before the multiply: a 1080 px width gives 1080/16 = 67, then 67*9
        // = 603 px instead of 607.5.
        layoutMediaView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mScreenWidth / 16 * 9));
        layoutMediaView.requestLayout();
        // The load starts only after every field above is assigned, because the callbacks it
        // registers write into those views.
        loadAd();
    }

    /**
     * Maps a resource id name to its numeric id via getId, then uses the normal lookup; T is
     * unchecked, so a wrong target type surfaces as a ClassCastException at the assignment.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(String viewIdString)
    {
        return findViewById(this.getId(viewIdString));
    }

    private void loadAd()
    {
        // Hidden until onAdLoaded shows it, so nothing empty is displayed while loading.
        this.setVisibility(GONE);
        RxConfigNode node1 = RxConfigApp.get().getNode1();
        // The placement id comes from remote config under fan_nt_home; TextUtils.isEmpty catches
        // both null and "", and either case switches to the fixed id below.
        String adUnitId = node1.getEString("fan_nt_home");
        if (TextUtils.isEmpty(adUnitId))
        {
            adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
        }
        // fan_nt_home_live turns the FAN channel on or off and defaults to true when the key is
        // absent.
        FANNativeOptions fanOptions = new FANNativeOptions.Builder()
                .setEnabled(node1.getBool("fan_nt_home_live", true))
                .setAdUnitId(adUnitId)
                .build();
        MatrixNativeAd.Builder builder = ((MatrixNativeAd.Builder) new MatrixNativeAd.Builder(getContext())
                .setFANOptions(fanOptions)
                .setAdPriority("fan"))
                .setListener(this);
        matrixNativeAd = builder.build();
        matrixNativeAd.load();
    }

    /**
     * getIdentifier returns 0 when no id of that name exists in the package.
     */
    private int getId(String idName)
    {
        return getResources().getIdentifier(idName, "id", getContext().getPackageName());
    }


    /**
     * Impressions change nothing here; visibility is driven only by the load callbacks.
     */
    @Override
    public void onAdImpression(GenericNativeAd genericNativeAd)
    {

    }

    @Override
    public void onAdClicked(GenericNativeAd genericNativeAd)
    {
        try
        {
            // Requests a new ad after a click; an exception here is printed and the current
            // content stays on screen.
            matrixNativeAd.reload();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Binds by channel inside one try: any exception hides the whole view, and a channel other
     * than FAN or GAD leaves it visible with the layout's existing content.
     */
    @Override
    public void onAdLoaded(GenericNativeAd genericAd)
    {
        try
        {
            setVisibility(VISIBLE);
            switch (genericAd.getChannel())
            {
                case FAN:
                {
                    // The cast holds only because the channel reported FAN; the title shows the
                    // advertiser name.
                    final com.facebook.ads.NativeAd nativeAd = ((FANNativeAdMatrix) genericAd).getNativeAd();
                    nativeAdTitle.setText(nativeAd.getAdvertiserName());
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                    com.facebook.ads.MediaView nativeMediaView = new com.facebook.ads.MediaView(getContext());
                    nativeMediaView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    // Clearing first stops a repeat load, such as the one after a click, from
                    // stacking MediaViews.
                    layoutMediaView.removeAllViews();
                    layoutMediaView.addView(nativeMediaView);
                    // Only the CTA and the title are made clickable; the container, media view and
                    // icon are passed to registerViewForInteraction separately.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdCallToAction);
                    clickableViews.add(nativeAdTitle);
                    // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                    // shift.
                    nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? VISIBLE : INVISIBLE);
                    nativeAd.registerViewForInteraction(layoutContentAd, nativeMediaView, nativeIconView, clickableViews);
                    layoutAdChoicesContainer.removeAllViews();
                    layoutAdChoicesContainer.addView(new AdChoicesView(getContext(), nativeAd, true));
                    break;
                }
                // AdMob needs its asset views inside a UnifiedNativeAdView, so the content block
                // is wrapped in a new one on each load.
                case GAD:
                {
                    layoutMediaView.removeAllViews();
                    layoutRootContentAd.removeAllViews();
                    layoutAdChoicesContainer.removeAllViews();
                    UnifiedNativeAd nativeAd = ((AdMobNativeAdMatrix) genericAd).getNativeAd();
                    nativeAdTitle.setText(nativeAd.getHeadline());
                    nativeAdCallToAction.setText(nativeAd.getCallToAction());
                    UnifiedNativeAdView adView = new UnifiedNativeAdView(getContext());
                    adView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    MediaView mediaView = new MediaView(getContext());
                    layoutMediaView.addView(mediaView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    NativeAd.Image icon = nativeAd.getIcon();
                    // The icon or its drawable may be missing, and then the icon view keeps
                    // whatever image it had.
                    if (icon != null && icon.getDrawable() != null)
                    {
                        nativeIconView.setImageDrawable(icon.getDrawable());
                    }
                    adView.setHeadlineView(nativeAdTitle);
                    adView.setMediaView(mediaView);
                    adView.setCallToActionView(nativeAdCallToAction);
                    adView.setIconView(nativeIconView);
                    // setNativeAd comes after the headline, media, CTA and icon views are
                    // assigned.
                    adView.setNativeAd(nativeAd);
                    // After a previous AdMob load, layoutContentAd can still sit inside the old
                    // wrapper, which the root no longer holds; addView throws
                    // IllegalStateException for a child that already has a parent.
                    ViewGroup parent = (ViewGroup) layoutContentAd.getParent();
                    if (parent != null)
                    {
                        parent.removeView(layoutContentAd);
                    }
                    adView.addView(layoutContentAd);
                    layoutRootContentAd.addView(adView);
                    break;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            this.setVisibility(GONE);
        }
    }

    /**
     * Hides the view on every failure, whatever the channel, message or code.
     */
    @Override
    public void onAdFailedToLoad(GenericNativeAd genericNativeAd, Channel fromChannel, String errorMessage, int errorCode)
    {
        this.setVisibility(GONE);
    }

}
