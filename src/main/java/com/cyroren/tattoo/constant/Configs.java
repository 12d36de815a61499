package com.cyroren.tattoo.constant;

/**
 * Holds constants used across the app: subscription product identifiers, the string in NATIVE_LIB
 * and a fixed list of colors.
 */
public final class Configs {

    public static final String SUB_MONTH = "monthly_subscription";
    public static final String SUB_WEEK = "weekly_subscription";
    public static final String SUB_YEAR = "yearly_subscription";
    public static final String SUB_VIP = "vip_subscription";
    /**
     * Only SUB_VIP is in this array; the month, week and year identifiers are declared but not
     * listed here.
     */
    public static final String[] SUBS = new String[]{
            SUB_VIP,
    };

    public static final String NATIVE_LIB = "ew_lite";

    /**
     * 28 colors as ARGB ints; every entry starts with FF, so all of them are fully opaque.
     */
    public static final int[] COLORS =
            {
                    0xFF000000,
                    0xFFEB2626,
                    0xFFD60B0B,
                    0xFFB50000,
                    0xFF880000,
                    0xFF3C0000,
                    0xFFD5A372,
                    0xFFFFC013,
                    0xFFFE9817,
                    0xFFCF8C06,
                    0xFF9C5E0C,
                    0xFF3C2400,
                    0xFF33C526,
                    0xFF168142,
                    0xFF045526,
                    0xFF052600,
                    0xFF1385B1,
                    0xFF004B8E,
                    0xFF132D7A,
                    0xFF000926,
                    0xFF7B0BD6,
                    0xFF4800C0,
                    0xFF26001B,
                    0xFFED91E7,
                    0xFF9F3193,
                    0xFFFD4F8B,
                    0xFFD01F75,
                    0xFF5C0738
            };
}
