/*
 * A modal, non-cancelable dialog that shows a ContentLoadingProgressBar on a transparent window,
 * where show and dismiss also start and stop the bar.
 */
package com.cyroren.tattoo.ui.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;

import com.cyroren.tattoo.R;

public class ProgressDialog  extends Dialog {
    public ProgressDialog(@NonNull Context context) {
        super(context, R.style.ThemeOverlay_AppCompat_Dialog);
    }

    /**
     * setCancelable(false) blocks back and outside-touch dismissal, and the transparent background
     * leaves only the layout visible.
     */
    private void init(){
        setContentView(R.layout.dlg_progress);
        setCancelable(false);
        final Window window = getWindow();
        if(null == window)return;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void dismiss() {
        // Null-checked because dismiss can run before the content view is set.
        ContentLoadingProgressBar pb = (ContentLoadingProgressBar)findViewById(R.id.dlg_progress_bar);
        if (null != pb) pb.hide();
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and init, since window features cannot be requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first show, so the bar exists before findViewById looks
        // it up.
        super.show();
        ContentLoadingProgressBar pb = (ContentLoadingProgressBar)findViewById(R.id.dlg_progress_bar);
        pb.show();
    }
}
