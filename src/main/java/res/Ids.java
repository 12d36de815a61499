package res;

import com.cyroren.tattoo.R;

/** The app's resource table under the name its callers use: constants that point at R entries. */
public final class Ids {
    private Ids() {
    }
    public static final int addButton = R.id.addButton;
    public static final int bannerContainer = R.id.bannerContainer;
    public static final int bannerPlaceholder = R.id.bannerPlaceholder;
    public static final int bottom_navigation = R.id.bottom_navigation;
    public static final int btn_create_tattoo = R.id.btn_create_tattoo;
    public static final int btn_sd_card = R.id.btn_sd_card;
    public static final int btn_take_tattoo = R.id.btn_take_tattoo;
    public static final int btnClosePreview = R.id.btnClosePreview;
    public static final int btnCloseSubscription = R.id.btnCloseSubscription;
    public static final int btnLike = R.id.btnLike;
    public static final int btnMonthly = R.id.btnMonthly;
    public static final int btnRestore = R.id.btnRestore;
    public static final int btnSelect = R.id.btnSelect;
    public static final int btnUnlockVip = R.id.btnUnlockVip;
    public static final int btnVip = R.id.btnVip;
    public static final int btnWatchAd = R.id.btnWatchAd;
    public static final int btnYearly = R.id.btnYearly;
    public static final int button1 = R.id.b;
    public static final int button10 = R.id.button10;
    public static final int button2 = R.id.f;
    public static final int button3 = R.id.O;
    public static final int button4 = R.id.r0;
    public static final int button5 = R.id.v0;
    public static final int button6 = R.id.w0;
    public static final int button7 = R.id.I0;
    public static final int button8 = R.id.W0;
    public static final int button9 = R.id.f1;
    public static final int cancelButton = R.id.cancelButton;
    public static final int categoryList = R.id.categoryList;
    public static final int closeButton = R.id.closeButton;
    public static final int collapsing_layout = R.id.collapsing_layout;
    public static final int collapsing_toolbar = R.id.collapsing_toolbar;
    public static final int container = R.id.container;
    public static final int content_frame = R.id.content_frame;
    public static final int coordinator_layout = R.id.coordinator_layout;
    public static final int customList = R.id.customList;
    public static final int deleteButton = R.id.deleteButton;
    public static final int editButton = R.id.editButton;
    public static final int end_image = R.id.end_image;
    public static final int feedbackButton = R.id.feedbackButton;
    public static final int fragmentContainer = R.id.fragmentContainer;
    public static final int header_toolbar = R.id.header_toolbar;
    public static final int home_page = R.id.home_page;
    public static final int homePager = R.id.homePager;
    public static final int imgPreview = R.id.imgPreview;
    public static final int mainLayout = R.id.mainLayout;
    public static final int mainPager = R.id.photoPager;
    public static final int navHome = R.id.navItem4;
    public static final int navItem1 = R.id.navItem1;
    public static final int navItem2 = R.id.navItem2;
    public static final int navItem3 = R.id.navItem3;
    public static final int navItem4 = R.id.navItem4;
    public static final int navItem5 = R.id.navItem5;
    public static final int photoImage = R.id.photoImage;
    public static final int photoPager = R.id.photoPager;
    public static final int previewImage = R.id.previewImage;
    public static final int rateButton = R.id.rateButton;
    public static final int recycler_view = R.id.recycler_view;
    public static final int start_image = R.id.start_image;
    public static final int start_page_content = R.id.fragmentContainer;
    public static final int text_view = R.id.text_view;
    public static final int toolbar = R.id.toolbar;
    public static final int top_app_bar = R.id.top_app_bar;
    public static final int topicList = R.id.topicList;
    public static final int unsavedPage = R.id.unsavedPage;
    public static final int useButton = R.id.useButton;
    public static final int userTattooList = R.id.userTattooList;
    public static final int vipLoading = R.id.vipLoading;
    public static final int web_toolbar = R.id.web_toolbar;
    public static final int web_view = R.id.web_view;
}
