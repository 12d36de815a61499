/*
 * Gathers R.string ids under the names callers use: the save-dialog texts, delete and failure
 * messages, titles, tab labels, price texts, ten category names and the drawing save tips.
 */
package res;

import com.cyroren.tattoo.R;

/** The app's resource table under the name its callers use: constants that point at R entries. */
public final class CategoryKeys {
    /**
     * The private constructor keeps the class constant-only.
     */
    private CategoryKeys() {
    }
    /**
     * These four ids make up the save dialog's title, message, confirm label and cancel label; the
     * cancel label is the discard string.
     */
    public static final int saveDialogTitle = R.string.exit_tattoo_editing;
    public static final int saveDialogMessage = R.string.do_you_save;
    public static final int saveDialogConfirm = R.string.save_exit;
    public static final int saveDialogCancel = R.string.discard;
    public static final int saveFailed = R.string.saved_failed;
    /**
     * deleteConfirm and confirmDelete are separate ids: this one is R.string.delete, and the other
     * is R.string.confirmDelete.
     */
    public static final int deleteConfirm = R.string.delete;
    public static final int openFileFailed = R.string.open_file_failed;
    /**
     * From here on, most constant names equal their resource names, so renaming one of these
     * strings fails to compile at its line here.
     */
    public static final int albumTitle = R.string.albumTitle;
    public static final int artistsTitle = R.string.artistsTitle;
    public static final int cancel = R.string.cancel;
    public static final int confirmDelete = R.string.confirmDelete;
    public static final int customTab = R.string.customTab;
    public static final int deleteFailed = R.string.deleteFailed;
    public static final int deleteMessage = R.string.deleteMessage;
    public static final int deleteTitle = R.string.deleteTitle;
    public static final int dialogMessage = R.string.dialogMessage;
    public static final int dialogTitle = R.string.dialogTitle;
    public static final int emptyActionText = R.string.emptyActionText;
    public static final int emptyHintText = R.string.emptyHintText;
    public static final int firstTabTitle = R.string.firstTabTitle;
    public static final int freeTrialFormat = R.string.freeTrialFormat;
    public static final int homeTitle = R.string.homeTitle;
    public static final int monthlyDefault = R.string.monthlyDefault;
    public static final int monthlyPrice = R.string.monthlyPrice;
    public static final int negativeText = R.string.negativeText;
    public static final int permissionDenied = R.string.permissionDenied;
    public static final int photoTab = R.string.photoTab;
    public static final int positiveText = R.string.positiveText;
    public static final int privacyPolicy = R.string.privacyPolicy;
    public static final int qualityTitle = R.string.qualityTitle;
    public static final int restoreFailed = R.string.restoreFailed;
    public static final int restoreSuccess = R.string.restoreSuccess;
    public static final int secondTabTitle = R.string.secondTabTitle;
    public static final int tattooTab = R.string.tattooTab;
    public static final int termsOfService = R.string.termsOfService;
    public static final int topicsTab = R.string.topicsTab;
    public static final int userTitle = R.string.userTitle;
    public static final int vipDefault = R.string.vipDefault;
    public static final int vipPrice = R.string.vipPrice;
    public static final int yearlyDefault = R.string.yearlyDefault;
    public static final int yearlyPrice = R.string.yearlyPrice;

    /**
     * category1 to category10 give the ten category strings numbered names; which category a
     * number stands for is set only by the resource on its right.
     */
    public static final int category1 = R.string.category_animals;
    public static final int category2 = R.string.category_fantasy;
    public static final int category3 = R.string.category_flowers;
    public static final int category4 = R.string.category_folk_art;
    public static final int category5 = R.string.category_holiday;
    public static final int category6 = R.string.category_mandala;
    public static final int category7 = R.string.category_people;
    public static final int category8 = R.string.category_skull;
    public static final int category9 = R.string.category_butterfly;
    public static final int category10 = R.string.category_silhouette;
    public static final int tip = R.string.tip;
    public static final int save = R.string.save;
    /**
     * discard holds the same id as saveDialogCancel, so editing R.string.discard changes both
     * texts.
     */
    public static final int discard = R.string.discard;
    /**
     * The save and discard drawing messages go with tip, save and discard above as the texts of a
     * drawing's save prompt.
     */
    public static final int saveDrawingMessage = R.string.save_drawing_message;
    public static final int discardDrawingMessage = R.string.discard_drawing_message;
}
