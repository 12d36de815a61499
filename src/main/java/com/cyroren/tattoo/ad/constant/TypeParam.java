package com.cyroren.tattoo.ad.constant;

/**
 * Holds string keys for ad parameters; SHOW_BANNER names the banner ad.
 */
public final class TypeParam {

    /** Show banner ad; */
    public static final String SHOW_BANNER = "banner_ad";
}
