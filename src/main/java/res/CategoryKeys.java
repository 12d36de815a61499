package res;

import com.cyroren.tattoo.R;

/** The app's resource table under the name its callers use: constants that point at R entries. */
public final class CategoryKeys {
    private CategoryKeys() {
    }
    public static final int saveDialogTitle = R.string.exit_tattoo_editing;
    public static final int saveDialogMessage = R.string.do_you_save;
    public static final int saveDialogConfirm = R.string.save_exit;
    public static final int saveDialogCancel = R.string.discard;
    public static final int saveFailed = R.string.saved_failed;
    public static final int deleteTitle = R.string.delete_tattoo;
    public static final int deleteMessage = R.string.delete_tattoo_text;
    public static final int deleteConfirm = R.string.delete;
    public static final int cancel = R.string.cancel;
    public static final int openFileFailed = R.string.open_file_failed;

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
}
