/*
 * Declares the views a home screen must expose: bottom navigation, the main container and frame,
 * the toolbar, the app bar and a title setter.
 */
package com.cyroren.tattoo.contract

import android.os.Parcelable
import android.util.SparseArray
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.util.HashMap

interface HomeContract {

    interface View {

        val bottomNav: BottomNavigationView

        val mainView: ViewGroup

        fun setTitle(title: String)

        val toolbar: Toolbar

        val appLayout: AppBarLayout

        /**
         * Keys are Ints mapped to SparseArray<Parcelable>, the container type that Android's
         * View.saveHierarchyState fills.
         */
        val viewState: HashMap<Int, SparseArray<Parcelable>>

        val mainFrame: FrameLayout
    }

}
