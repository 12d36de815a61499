package res;

import com.cyroren.tattoo.R;

/** The app's resource table under the name its callers use: constants that point at R entries. */
public final class Ids {
    private Ids() {
    }
    public static final int container = R.id.ad_wrap_layout;
    public static final int panel = R.id.bottomToolbar;
    public static final int primary_button = R.id.add_tattoo;
    public static final int app_bar = R.id.add_tattoo_app_bar;
    public static final int second_frame = R.id.add_tattoo_layout;
    public static final int second_button = R.id.adjust_definition;
    public static final int third_button = R.id.adjust_draw;
    public static final int fourth_button = R.id.adjust_effect;
    public static final int fifth_button = R.id.adjust_transparency;
    public static final int first_checked_view = R.id.change_photo;
    public static final int leading_image = R.id.save_btn;
    public static final int linear_layout = R.id.effect_layout;
    public static final int sixth_button = R.id.effect_multiply;
    public static final int seventh_button = R.id.effect_normal;
    public static final int eighth_button = R.id.effect_overlay;
    public static final int second_image = R.id.go_back;
    public static final int second_checked_view = R.id.lock_btn;
    public static final int seek_bar = R.id.seek_bar;
    public static final int sticker_view = R.id.sticker;
    public static final int third_frame = R.id.toolbar_f;
    public static final int fourth_frame = R.id.tools_layout;
    public static final int first_image = R.id.delete_btn;
    public static final int third_image = R.id.preview_view;
    public static final int fourth_image = R.id.save_btn;
    public static final int fifth_image = R.id.share_inst_btn;
    public static final int sixth_image = R.id.share_more_btn;
    public static final int shadow_card = R.id.shadow_layout;
    public static final int progress_bar = R.id.share_progress_bar;
    public static final int backButton = R.id.go_back;
    public static final int homeButton = R.id.delete_btn;
    public static final int selectIcon = R.id.delete_btn;
    public static final int shareButton = R.id.save_btn;
    public static final int shareAltButton = R.id.share_inst_btn;
    public static final int shareDefaultButton = R.id.share_more_btn;
    public static final int bannerContainer = R.id.ad_wrap_layout;
    public static final int sizeModeButton = R.id.adjust_definition;
    public static final int drawingButton = R.id.adjust_draw;
    public static final int alphaModeButton = R.id.adjust_transparency;
    public static final int menuToggleButton = R.id.add_tattoo;
    public static final int layerModeButton = R.id.adjust_effect;
    public static final int lockButton = R.id.lock_btn;
    public static final int layerFrontButton = R.id.effect_multiply;
    public static final int layerMiddleButton = R.id.effect_normal;
    public static final int layerBackButton = R.id.effect_overlay;
    public static final int pickPhotoButton = R.id.change_photo;

}
