/*
 * Loads InMobi native ads and renders them into a layout inflated from ew_native_2. Two
 * InMobiNative slots keep loading and display apart. loadAd builds into pendingNative. bindView
 * destroys the ad on screen, promotes the pending one to shownNative and, if a load has succeeded,
 * runs showAd. showAd inflates the views, fills them from the ad's title, description, icon,
 * call-to-action text and primary view, wires click listeners from a control value supplied by
 * AdClick, and swaps the result into adLayout. SDK callbacks update the ready and loading flags
 * and forward events to adsListener.
 */
package com.ew.sdk.nads.ad.inmobi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ew.sdk.R;
import com.ew.sdk.ads.common.AdClick;
import com.ew.sdk.ads.common.AdSize;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.InterstitialAdAdapter;
import com.ew.sdk.nads.ad.NativeAdAdapter;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.fineboost.utils.ImgLoader;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;

import java.util.Map;

public class InMoBiAdNative extends NativeAdAdapter implements View.OnClickListener {

    private final String logTag = "InMoBiAdNative";

    /**
     * The ad bound to the screen; bindView destroys it before putting the pending ad in its place.
     */
    private InMobiNative shownNative = null;
    /**
     * The ad being loaded, or loaded and waiting for bindView.
     */
    private InMobiNative pendingNative = null;

    private ViewGroup nativeContainer;
    private LinearLayout rootLayout;
    private ImageView iconView;
    private TextView titleView;
    private TextView descView;
    private RelativeLayout clickableView;
    private ImageView mediaView;
    private TextView ctaView;
    /**
     * Set only while onClick handles a tap on clickableView and cleared again in the same call.
     */
    private boolean clickPending;
    private String placementId;

    @Override
    public void bindView(String page) {
        ((AdBase) adData).page = page;
        if (shownNative != null) {
            // Destroying first means at most one shown ad is alive at a time.
            shownNative.destroy();
            shownNative = null;
        }
        // The pending slot is emptied, so a second bindView without a new load destroys the shown
        // ad and renders nothing.
        shownNative = pendingNative;
        pendingNative = null;
        if (shownNative != null && shownNative.isReady()) {
            // ready is consumed here; it is set by onAdLoadSucceeded and must be cleared before
            // rendering.
            if (ready) {
                ready = false;
                if (DLog.isDebug()) {
                    DLog.d(logTag + " show native");
                }
                showAd();
            }
        } else {
            if (DLog.isDebug()) {
                DLog.d(logTag + " inMobiNative=null");
            }
        }
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void loadAd() {
        // A pending ad that was never bound is destroyed before the next load replaces it.
        if (pendingNative != null) {
            pendingNative.destroy();
            pendingNative = null;
        }
        try {
            // Without an activity pendingNative stays null after the destroy above, so nothing
            // loads and no callback follows.
            if (BaseAgent.currentActivity != null) {
                // "inmobi_55501" gives placement id 55501. An adId without an underscore reuses
                // the last placementId, or throws into the catch if there was none.
                String[] arrs = ((AdBase) adData).adId.split("_");
                if (arrs.length > 1) {
                    placementId = arrs[1];
                }
                long place_id = Long.parseLong(placementId);
                pendingNative = new InMobiNative(BaseAgent.currentActivity, place_id, createListener());
            }
            if (pendingNative != null) {
                adsListener.onAdStartLoad(adData);
                pendingNative.load();
                loading = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            adsListener.onAdError(adData, logTag + " start load error", e);
        }
    }

    @Override
    public void onClick(View view) {
        // Taps on the root layout are no-ops: they neither report a click nor open the landing
        // page.
        if (view == rootLayout) {
            if (clickPending) {
                clickPending = false;
            }
            return;
        }

        // Only clickableView is checked, so clickPending marks taps on that one view.
        View[] arr = new View[]{clickableView};
        for (View o : arr) {
            if (view != null && view == o) {
                clickPending = true;
                break;
            }
        }
        // Both branches report the click, so every wired view other than the root opens the
        // landing page.
        if (clickPending) {
            clickPending = false;
            if(shownNative != null) {
                shownNative.reportAdClickAndOpenLandingPage();
            }
        } else if(shownNative != null) {
            shownNative.reportAdClickAndOpenLandingPage();
        }
    }

    private void showAd() {
        try {
            // Order matters: assignView and setClickListeners use the views that initView finds,
            // and addToContainer attaches the finished container last. Any exception along the way
            // is reported as a show error.
            initView();
            assignView();
            setClickListeners();
            addToContainer();
        } catch (Exception e) {
            e.printStackTrace();
            adsListener.onAdError(adData, logTag + " show error", e);
        }
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) AppStart.mApp.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater the method returns and leaves the view fields unchanged.
        if (inflater == null) {
            return;
        }
        DLog.d(logTag+"__initView...");
        nativeContainer = (ViewGroup) inflater.inflate(R.layout.ew_native_2, null);

        // The container is sized by designWidth and designHeight and centered in its
        // RelativeLayout parent.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(designWidth, designHeight);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        nativeContainer.setLayoutParams(lp);

        //root
        rootLayout = nativeContainer.findViewById(R.id.ew_rootLayout);
        //icon
        iconView = nativeContainer.findViewById(R.id.ew_nativeAdIcon);
        //title
        titleView = nativeContainer.findViewById(R.id.ew_nativeAdTitle);
        //desc
        descView = nativeContainer.findViewById(R.id.ew_nativeAdDesc);
        //大图
        mediaView = nativeContainer.findViewById(R.id.ew_nativeAdMedia);
        //点击整个布局
        clickableView = nativeContainer.findViewById(R.id.ew_view);
        //按钮
        ctaView = nativeContainer.findViewById(R.id.ew_nativeAdCallToAction);
    }

    private void assignView() {
        // With no ready shown ad the views are left unfilled, though showAd still attaches the
        // container.
        if (shownNative == null || !shownNative.isReady()) {
            return;
        }
        DLog.d(logTag+"__assignView get to view add Content...");

        String advertisableTitle = shownNative.getAdTitle();
        String description = shownNative.getAdDescription();
        String imageUrl = shownNative.getAdIconUrl();
        String inMobiCta = shownNative.getAdCtaText();


        // 320 dp in pixels, e.g. a density of 3.0 gives 960.
        int screenWidth = (int) (320 * AdSize.density);
        View inMobiContent = shownNative.getPrimaryViewOfWidth(BaseAgent.currentActivity, clickableView, nativeContainer, screenWidth);

        clickableView.setVisibility(View.VISIBLE);
        // InMobi's primary view, built at that width, becomes the content of clickableView.
        clickableView.addView(inMobiContent);

        titleView.setText(advertisableTitle);
        descView.setText(description);
        ctaView.setText(inMobiCta);

        // The icon URL feeds both the icon view and the media view.
        ImgLoader.getInstance().loadImg(imageUrl, iconView);
        ImgLoader.getInstance().loadImg(imageUrl, mediaView);
    }

    private void addToContainer() {
        // Without adLayout the built container is never attached.
        if (adLayout != null) {
            adLayout.removeAllViews();
            adLayout.addView(nativeContainer);
            DLog.d(logTag+"__addView...");
        }
    }

    private void setClickListeners() {
        DLog.d(logTag+"__addViewListener  to  view add Listener...");
        // 4 is used when no AdClick instance exists.
        int clickctrl = 4;

        AdClick adClick = AdClick.getInstance();
        if (adClick != null) {
            clickctrl = adClick.clickCtrl("inmobi", "native");
        }

        // a control value of 0 means all views are clickable except the root layout
        if (clickctrl != 0) {
            // For any nonzero value the root is wired too, and onClick treats root taps as no-ops.
            rootLayout.setOnClickListener(this);
        } else {
            // Zero becomes case 5 with the root left unwired.
            clickctrl = 5;
        }

        // The value chooses which child views report clicks. 1 wires cta and media; 2 wires
        // clickableView and cta; 3 wires media, icon and cta; 4 wires clickableView, icon, media
        // and cta; 5 wires all six. Any other value wires no child, leaving only the root
        // listener. For example, a value of 2 wires the root, clickableView and cta, so the title
        // has no listener of its own.
        switch (clickctrl) {
            case 5:
                clickableView.setOnClickListener(this);
                iconView.setOnClickListener(this);
                titleView.setOnClickListener(this);
                descView.setOnClickListener(this);
                mediaView.setOnClickListener(this);
                ctaView.setOnClickListener(this);
                break;
            case 1:
                ctaView.setOnClickListener(this);
                mediaView.setOnClickListener(this);
                break;
            case 4:
                clickableView.setOnClickListener(this);
                iconView.setOnClickListener(this);
                mediaView.setOnClickListener(this);
                ctaView.setOnClickListener(this);
                break;
            case 3:
                mediaView.setOnClickListener(this);
                iconView.setOnClickListener(this);
                ctaView.setOnClickListener(this);
                break;
            case 2:
                clickableView.setOnClickListener(this);
                ctaView.setOnClickListener(this);
                break;
            default:
                break;
        }
    }

    /**
     * Each load gets a fresh listener, but its callbacks act on the adapter's shared flags
     * whichever InMobiNative raised them.
     */
    private NativeAdEventListener createListener() {
        return new NativeAdEventListener() {

            @Override
            public void onAdLoadSucceeded(InMobiNative inMobiNative, AdMetaInfo adMetaInfo) {
                super.onAdLoadSucceeded(inMobiNative, adMetaInfo);
                ready = true;
                loading = false;
                if (DLog.isDebug()) {
                    DLog.d(logTag + " onAdLoadSucceeded");
                }
                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void onAdLoadFailed(InMobiNative inMobiNative, InMobiAdRequestStatus status) {
                super.onAdLoadFailed(inMobiNative, status);
                ready = false;
                loading = false;
                adsListener.onAdError(adData, logTag + " failed to load:" + status.getMessage(), null);
            }

            @Override
            public void onAdFullScreenDisplayed(InMobiNative inMobiNative) {
                super.onAdFullScreenDisplayed(inMobiNative);
                // Full-screen display counts as the show event and clears ready.
                ready = false;
                loading = false;
                if (DLog.isDebug()) {
                    DLog.d(logTag + " onAdFullScreenDisplayed");
                }
                adsListener.onAdShow(adData);
            }

            @Override
            public void onAdFullScreenDismissed(InMobiNative inMobiNative) {
                super.onAdFullScreenDismissed(inMobiNative);
                if (DLog.isDebug()) {
                    DLog.d(logTag + " onAdFullScreenDismissed");
                }
                // Closing full screen only reports the close; the flags are unchanged.
                adsListener.onAdClosed(adData);
            }

            @Override
            public void onAdClicked(InMobiNative inMobiNative, Map<Object, Object> map) {
                super.onAdClicked(inMobiNative, map);
                // Clears the static confi field before the click is forwarded.
                InterstitialAdAdapter.confi = null;
                if (DLog.isDebug()) {
                    DLog.d(logTag + " onAdClicked");
                }
                adsListener.onAdClicked(adData);
            }

            @Override
            public void onAdFullScreenWillDisplay(InMobiNative inMobiNative) {
                super.onAdFullScreenWillDisplay(inMobiNative);
                if (DLog.isDebug()) {
                    DLog.d(logTag + " onAdFullScreenWillDisplay");
                }
            }

            @Override
            public void onUserLeftApplication(InMobiNative inMobiNative) {
                super.onUserLeftApplication(inMobiNative);
                if (DLog.isDebug()) {
                    DLog.d(logTag + " onUserLeftApplication");
                }
            }

            @Override
            public void onAdImpressed(InMobiNative inMobiNative) {
                super.onAdImpressed(inMobiNative);
                if (DLog.isDebug()) {
                    DLog.d(logTag + " onAdImpressed");
                }

            }
        };
    }

    @Override
    public String getName() {
        return "inmobi";
    }

}
