/*
 * Base activity that records each screen in a shared activity stack from creation to destruction
 * and installs a fresh ad listener on every create. When banners are enabled, it shows the banner
 * at the bottom of the root view on start and hides it on pause. It destroys the banner with the
 * activity whether or not banners are enabled. The banner hooks do nothing while mBanner is null,
 * so a subclass must assign it for any banner to appear.
 */
package com.cyroren.tattoo.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.cyroren.tattoo.R;
import com.cyroren.tattoo.ad.Listener.AdListener;
import com.cyroren.tattoo.ad.utils.AdFunc;
import ads.banner.BaseBannerAd;
import ads.banner.AdManager;
import com.ixtafen.sdkx_java.Ads;

import me.solvino.common.base.LifeFragmentCompat;
import app.activitystack.ActivityStack;

@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity {


    /**
     * Delegates to the shared activity stack, which holds every activity pushed in onCreate.
     */
    protected void exitApp(boolean force) {
        ActivityStack.getInstance().exitApp(force);
    }

    protected Context installLifeFragment(Context context) {
        return LifeFragmentCompat.install(context, this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed after super.onCreate, so the stack only ever holds activities that have been
        // created.
        ActivityStack.getInstance().push(this);
        Ads.setAdListener(new AdListener());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the entry here keeps the stack from holding destroyed activities.
        ActivityStack.getInstance().remove(this);
        if (mBanner != null) {
            mBanner.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (AdFunc.openBanner() && mBanner != null) {
            mBanner.hideBanner(this.findViewById(R.id.root));
        }
    }


    /**
     * Banner owned by this activity; it is shown, hidden and destroyed by the lifecycle hooks.
     */
    public BaseBannerAd mBanner;

    @Override
    protected void onStart() {
        super.onStart();
        if (AdFunc.openBanner()) {
            final View wrapView = findViewById(R.id.ad_wrap_layout);
            // Layouts without an ad_wrap_layout view, or activities with no banner set, are
            // skipped.
            if (wrapView != null && mBanner != null) {
                ViewGroup.LayoutParams param = wrapView.getLayoutParams();
                // Reserves room for the banner so it does not cover content above the wrapper.
                param.height = AdManager.getBannerHeight(this);
                wrapView.setLayoutParams(param);
                wrapView.setVisibility(View.VISIBLE);
                mBanner.showBanner(this.findViewById(R.id.root), Gravity.BOTTOM);
            }
        }

    }

    static {
        // Runs once when the class loads, turning on vector drawables loaded from resources for
        // every subclass.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
}
