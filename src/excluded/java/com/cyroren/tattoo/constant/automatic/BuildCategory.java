/*
 * Builds the fixed list of local categories; each entry pairs a numeric id with a string resource
 * id and is made by Category.Companion.createLocal.
 */
package com.cyroren.tattoo.constant.automatic;

import androidx.annotation.NonNull;

import com.cyroren.tattoo.R;
import com.cyroren.tattoo.entity.Category;

import java.util.ArrayList;
import java.util.List;

public final class BuildCategory {

    @NonNull
    public static List<Category> build() {
        // Each call returns a fresh anonymous ArrayList subclass filled in its initializer, so
        // callers may change it freely. Entries keep the written order, not id order, so id 9
        // follows 1 and id 10 follows 7.
        return new ArrayList<Category>() {{
            add(Category.Companion.createLocal(1, R.string.category_animals));
            add(Category.Companion.createLocal(9, R.string.category_butterfly));
            add(Category.Companion.createLocal(2, R.string.category_fantasy));
            add(Category.Companion.createLocal(3, R.string.category_flowers));
            add(Category.Companion.createLocal(4, R.string.category_folk_art));
            add(Category.Companion.createLocal(5, R.string.category_holiday));
            add(Category.Companion.createLocal(6, R.string.category_mandala));
            add(Category.Companion.createLocal(7, R.string.category_people));
            add(Category.Companion.createLocal(10, R.string.category_silhouette));
            add(Category.Companion.createLocal(8, R.string.category_skull));
        }};
    }

}
