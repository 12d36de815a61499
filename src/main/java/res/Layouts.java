/*
 * Gives layout resource IDs from the app's R class under the names callers use. Each constant
 * holds the same int as its R entry and is set once, when the class loads. Several names differ
 * from the layout they point at, so the R entry on the right shows which layout a caller inflates.
 */
package res;

import com.cyroren.tattoo.R;

/** The app's resource table under the name its callers use: constants that point at R entries. */
public final class Layouts {
    /**
     * Holds only constants; the private constructor keeps the class from being instantiated.
     */
    private Layouts() {
    }
    /**
     * Here and for card_panel, artistsPage and qualityPage, the constant's name and its layout's
     * name do not match.
     */
    public static final int editor_panel = R.layout.fragment_adjust;
    public static final int card_panel = R.layout.activity_share;

    public static final int activityMain = R.layout.activity_main;
    public static final int artistsPage = R.layout.page_settings;
    public static final int coordinator_page = R.layout.coordinator_page;
    public static final int dialogRateFeedback = R.layout.dialog_rate_feedback;
    public static final int dialogSubscription = R.layout.dialog_subscription;
    public static final int dialogTattooOptions = R.layout.dialog_tattoo_options;
    public static final int dialogTattooPreview = R.layout.dialog_tattoo_preview;
    public static final int itemAddTattoo = R.layout.item_add_tattoo;
    public static final int photoEmpty = R.layout.item_photo_empty;
    public static final int photoItem = R.layout.item_photo;
    public static final int qualityPage = R.layout.page_start;
    public static final int recycler_page = R.layout.recycler_page;
    public static final int web_page = R.layout.web_page;
    public static final int wrapperItem = R.layout.item_wrapper;
    public static final int paper_panel = R.layout.paper_panel;
    public static final int dialogTattooInput = R.layout.dialog_tattoo_input;
}
