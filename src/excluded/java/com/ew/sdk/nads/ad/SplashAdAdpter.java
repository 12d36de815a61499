/*
 * Gives splash adapters a show that records the page on the AdBase record and a listener setter
 * that does nothing.
 */
package com.ew.sdk.nads.ad;

import com.ew.sdk.adboost.listener.ExitListener;
import com.ew.sdk.ads.model.AdBase;

public abstract class SplashAdAdpter extends AdAdapter {

    public void show(String page) {

        AdBase adBase= (AdBase) adData;
        adBase.page = page;

    }

    public void setAdListener(ExitListener exitListener) {

    }
}
