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

}
