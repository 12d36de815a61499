/*
 * Produces the fixed list of local categories, each built from a numeric id and its CategoryKeys
 * entry through Category.Companion.createLocal; every call returns a new list.
 */
package app.tattoo;

import res.CategoryKeys;

import com.cyroren.tattoo.entity.Category;

import java.util.ArrayList;
import java.util.List;

public abstract class CategoryCatalog {

    public static List createCategories() {
        return new ArrayList<Category>() {{
            Category.Companion companion = Category.Companion;
            // The list keeps insertion order, not id order: 9 comes right after 1, and 10 comes
            // before 8.
            add(companion.createLocal(1, CategoryKeys.category1));
            add(companion.createLocal(9, CategoryKeys.category9));
            add(companion.createLocal(2, CategoryKeys.category2));
            add(companion.createLocal(3, CategoryKeys.category3));
            add(companion.createLocal(4, CategoryKeys.category4));
            add(companion.createLocal(5, CategoryKeys.category5));
            add(companion.createLocal(6, CategoryKeys.category6));
            add(companion.createLocal(7, CategoryKeys.category7));
            add(companion.createLocal(10, CategoryKeys.category10));
            add(companion.createLocal(8, CategoryKeys.category8));
        }};
    }
}
