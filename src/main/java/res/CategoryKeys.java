package res;

import com.cyroren.tattoo.R;

/** The app's resource table under the name its callers use: constants that point at R entries. */
public final class CategoryKeys {
    private CategoryKeys() {
    }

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
