/*
 * A native ad panel for one placement: each constructor measures the display, inflates a layout
 * found by name, binds child views through id names, gives the media area a 16:9 height and starts
 * a FAN-priority AdMatrix request. Nothing is visible until a callback arrives. A successful load
 * shows the view and fills the shared title, icon, CTA and media views, either from a Facebook ad
 * or from an AdMob unified ad wrapped around the content block. A failure hides it, and a click
 * reloads the same request.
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
 * Registers itself as the listener, so load, click and failure callbacks all mutate this view's
 * fields.
 */
public class RecordAdView extends LinearLayout implements MatrixNativeAdListener
{
    /**
     * Screen width in pixels, read once in initView to compute the media height.
     */
    private int mScreenWidth;
    /**
     * Root container that holds the AdMob wrapper view on the GAD path.
     */
    private LinearLayout layoutRootContentAd;
    /**
     * Content block that FAN registers for interaction and that the AdMob path moves into its
     * wrapper.
     */
    private LinearLayout layoutContentAd;
    private LinearLayout layoutMediaView;
    private LinearLayout layoutAdChoicesContainer;
    private ImageView nativeIconView;
    private TextView nativeAdTitle;
    private Button nativeAdCallToAction;
    /**
     * Stored for reuse by onAdClicked.
     */
    private MatrixNativeAd matrixNativeAd;

    /**
     * Every constructor calls initView, so an ad request begins at construction time, whether the
     * view is created in code or inflated from XML.
     */
    public RecordAdView(Context context)
    {
        super(context);
        this.initView();
    }

    public RecordAdView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.initView();
    }

    public RecordAdView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.initView();
    }

    private void initView()
    {
        // On failure mScreenWidth keeps its default 0, giving the media slot no height.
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
        int layoutId = getResources().getIdentifier("def_layout_ad_view", "layout", getContext().getPackageName());
        inflate(getContext(), layoutId, this);

        layoutRootContentAd = findViewById("root_ad_view");
        layoutContentAd = findViewById("layout_content_ad");
        layoutMediaView = findViewById("native_layout_media");
        layoutAdChoicesContainer = findViewById("native_adchoice_view");
        nativeIconView = findViewById("native_ad_icon");
        nativeAdTitle = findViewById("native_ad_title");
        nativeAdCallToAction = findViewById("native_cta");
        // Height is width/16*9 with truncating division: a 720 px width gives 45*9 = 405 px, and
        // 1080 px gives 67*9 = 603 px.
        layoutMediaView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mScreenWidth / 16 * 9));
        layoutMediaView.requestLayout();
        // Called last so the views the callbacks use are already found.
        loadAd();
    }

    /**
     * Looks up a child by its id name through getId; the generic type is unchecked, so a
     * mismatched field type fails with ClassCastException at the caller.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(String viewIdString)
    {
        return findViewById(this.getId(viewIdString));
    }

    private void loadAd()
    {
        // The panel starts hidden and only appears once onAdLoaded runs.
        this.setVisibility(GONE);
        RxConfigNode node1 = RxConfigApp.get().getNode1();
        // Reads the placement id under fan_nt_record; a null or empty value falls back to the
        // fixed id assigned below.
        String adUnitId = node1.getEString("fan_nt_record");
        if (TextUtils.isEmpty(adUnitId))
        {
            adUnitId = "YOUR_FAN_PLACEMENT_ID";
        }
        // fan_nt_record_live enables the FAN channel and is true when the key is not set.
        FANNativeOptions fanOptions = new FANNativeOptions.Builder()
                .setEnabled(node1.getBool("fan_nt_record_live", true))
                .setAdUnitId(adUnitId)
                .build();
        MatrixNativeAd.Builder builder = ((MatrixNativeAd.Builder) new MatrixNativeAd.Builder(getContext())
                .setFANOptions(fanOptions)
                .setAdPriority("fan"))
                .setListener(this);
        // Kept in a field so a click can call reload on it.
        matrixNativeAd = builder.build();
        matrixNativeAd.load();
    }

    /**
     * Returns 0 when the package has no id resource with that name.
     */
    private int getId(String idName)
    {
        return getResources().getIdentifier(idName, "id", getContext().getPackageName());
    }


    /**
     * No action on impression.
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
            // Reload after a click; failures are printed and the view keeps its current ad.
            matrixNativeAd.reload();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * One try covers the whole binding: an exception sets GONE, and a channel other than FAN or
     * GAD leaves the view visible without new content.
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
                    // The cast is valid only for the FAN channel; the advertiser name goes into
                    // the title.
                    final com.facebook.ads.NativeAd nativeAd = ((FANNativeAdMatrix) genericAd).getNativeAd();
                    nativeAdTitle.setText(nativeAd.getAdvertiserName());
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                    com.facebook.ads.MediaView nativeMediaView = new com.facebook.ads.MediaView(getContext());
                    nativeMediaView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    // The old MediaView is removed before the new one is added, so reloads do not
                    // pile up views.
                    layoutMediaView.removeAllViews();
                    layoutMediaView.addView(nativeMediaView);
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdCallToAction);
                    clickableViews.add(nativeAdTitle);
                    nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? VISIBLE : INVISIBLE);
                    // The content block, new media view and icon are tied to the ad, with the CTA
                    // and title as the clickable views.
                    nativeAd.registerViewForInteraction(layoutContentAd, nativeMediaView, nativeIconView, clickableViews);
                    // Clearing keeps a single AdChoicesView across reloads.
                    layoutAdChoicesContainer.removeAllViews();
                    layoutAdChoicesContainer.addView(new AdChoicesView(getContext(), nativeAd, true));
                    break;
                }
                case GAD:
                {
                    layoutMediaView.removeAllViews();
                    // Removing the root's children drops any earlier wrapper and may also detach
                    // the content block.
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
                    // If there is no icon or no drawable, the icon view keeps its previous image.
                    if (icon != null && icon.getDrawable() != null)
                    {
                        nativeIconView.setImageDrawable(icon.getDrawable());
                    }
                    adView.setHeadlineView(nativeAdTitle);
                    adView.setMediaView(mediaView);
                    adView.setCallToActionView(nativeAdCallToAction);
                    adView.setIconView(nativeIconView);
                    // The ad is set only after all asset views are registered on the wrapper.
                    adView.setNativeAd(nativeAd);
                    // The content block may still belong to a wrapper from an earlier load;
                    // detaching it avoids the IllegalStateException that addView raises for a
                    // child that already has a parent.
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
     * Every load failure hides the panel, regardless of the error details.
     */
    @Override
    public void onAdFailedToLoad(GenericNativeAd genericNativeAd, Channel fromChannel, String errorMessage, int errorCode)
    {
        this.setVisibility(GONE);
    }

}
