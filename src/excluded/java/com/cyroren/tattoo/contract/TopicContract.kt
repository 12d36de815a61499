/*
 * Declares a topic screen: it takes an adapter, a colour and a texture, shows a title with an
 * introduction, and exposes its grid list and banner image.
 */
package com.cyroren.tattoo.contract

import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.cyroren.tattoo.ui.view.SelfAdaptionRecyclerView
import me.solvino.common.base.mvp.BaseView

interface TopicContract {

    interface View : BaseView {

        fun setAdapter(adapter: RecyclerView.Adapter<*>)

        fun setColor(@ColorInt color: Int)

        /**
         * The annotations are lint checks only. Callers must pass a drawable resource id, then
         * text and background colour values, in that order.
         */
        fun setTexture(
            @DrawableRes
            texture: Int,
            @ColorInt
            textColor: Int,
            @ColorInt
            bgColor: Int
        )

        val recyclerView: SelfAdaptionRecyclerView

        val bannerImageView: ImageView

        fun setTitle(title: String, introduction: String)

    }
}
