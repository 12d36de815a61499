/*
 * Connects MainActivity's view fields and the four navigation buttons to the inflated layout,
 * sending every button click to thisClick. unbind later clears the same fields and listeners, so
 * it must follow the constructor exactly once.
 */
package com.cyroren.tattoo.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyroren.tattoo.R;
import com.cyroren.tattoo.view.LimeStickerView;
import com.cyroren.tattoo.view.TouchImageView;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind, and then used as the marker that bindings are already gone.
     */
    private MainActivity target;
    private View closeView;
    private View lockView;
    private View confirmView;
    private View rotateView;

    /**
     * Each view is required, so a layout lacking any of these ids fails here instead of leaving a
     * null field. The close and lock buttons also fill fields, while confirm and rotate are only
     * kept to detach their listeners later.
     */
    public MainActivity_ViewBinding(MainActivity target, View view) {
        this.target = target;
        target.mImagePreview = Utils.findRequiredViewAsType(view, R.id.act_m_img_v, "field 'mImagePreview'", TouchImageView.class);
        target.mStickerView = Utils.findRequiredViewAsType(view, R.id.act_m_sticker_view, "field 'mStickerView'", LimeStickerView.class);
        target.mLayout = Utils.findRequiredViewAsType(view, R.id.act_m_main, "field 'mLayout'", RelativeLayout.class);
        View closeButton = Utils.findRequiredView(view, R.id.act_m_nav_close, "field 'mNavCloseIBtn' and method 'thisClick'");
        target.mNavCloseIBtn = Utils.castView(closeButton, R.id.act_m_nav_close, "field 'mNavCloseIBtn'", ImageButton.class);
        closeView = closeButton;
        // ButterKnife's debouncing listener filters clicks arriving in quick succession before
        // forwarding to thisClick.
        closeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.thisClick(p0);
            }
        });
        View lockButton = Utils.findRequiredView(view, R.id.act_m_nav_lock, "field 'mNavLockIBtn' and method 'thisClick'");
        target.mNavLockIBtn = Utils.castView(lockButton, R.id.act_m_nav_lock, "field 'mNavLockIBtn'", ImageButton.class);
        lockView = lockButton;
        lockButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.thisClick(p0);
            }
        });
        confirmView = Utils.findRequiredView(view, R.id.act_m_nav_confirm, "method 'thisClick'");
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.thisClick(p0);
            }
        });
        rotateView = Utils.findRequiredView(view, R.id.act_m_nav_rotate, "method 'thisClick'");
        rotateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.thisClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws, because the target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mImagePreview = null;
        target.mStickerView = null;
        target.mLayout = null;
        target.mNavCloseIBtn = null;
        target.mNavLockIBtn = null;
        // Listeners are detached before the view references are dropped, so the buttons no longer
        // hold the activity.
        closeView.setOnClickListener(null);
        closeView = null;
        lockView.setOnClickListener(null);
        lockView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        rotateView.setOnClickListener(null);
        rotateView = null;
    }
}
