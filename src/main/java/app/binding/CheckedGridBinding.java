/*
 * Binds eight CheckedView children of a ConstraintLayout root to named final fields: a bucket, an
 * eraser, five pens and a text item. The only way to get an instance is bind, which checks each id
 * in turn and builds the binding once all eight are found. There is no inflate method here, so the
 * caller must already have the root view and pass it in.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyroren.tattoo.R;
import com.cyroren.tattoo.ui.view.CheckedView;

public final class CheckedGridBinding implements ViewBinding {
    @NonNull
    public final CheckedView bucket;

    @NonNull
    public final CheckedView eraser;

    @NonNull
    public final CheckedView pen1;

    @NonNull
    public final CheckedView pen2;

    @NonNull
    public final CheckedView pen3;

    @NonNull
    public final CheckedView pen4;

    @NonNull
    public final CheckedView pen5;

    @NonNull
    public final CheckedView text;

    /**
     * Kept private; callers reach the root through getRoot, which returns it typed as a
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private so that every instance comes from bind, which has already checked that none of the
     * eight child views is null.
     */
    private CheckedGridBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull CheckedView bucket, @NonNull CheckedView eraser,
                                  @NonNull CheckedView pen1, @NonNull CheckedView pen2,
                                  @NonNull CheckedView pen3, @NonNull CheckedView pen4,
                                  @NonNull CheckedView pen5, @NonNull CheckedView text) {
        this.rootView = rootView;
        this.bucket = bucket;
        this.eraser = eraser;
        this.pen1 = pen1;
        this.pen2 = pen2;
        this.pen3 = pen3;
        this.pen4 = pen4;
        this.pen5 = pen5;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CheckedGridBinding bind(@NonNull View rootView) {
        // id is assigned before each lookup so that, after a break, it still names the view that
        // was missing.
        int id;
        missingId: {
            // Items are checked in field order; if several are absent, only the first is
            // reported.
            id = R.id.N0;
            CheckedView bucket = ViewBindings.findChildViewById(rootView, id);
            if (bucket == null) {
                break missingId;
            }

            id = R.id.O0;
            CheckedView eraser = ViewBindings.findChildViewById(rootView, id);
            if (eraser == null) {
                break missingId;
            }

            id = R.id.P0;
            CheckedView pen1 = ViewBindings.findChildViewById(rootView, id);
            if (pen1 == null) {
                break missingId;
            }

            id = R.id.Q0;
            CheckedView pen2 = ViewBindings.findChildViewById(rootView, id);
            if (pen2 == null) {
                break missingId;
            }

            id = R.id.R0;
            CheckedView pen3 = ViewBindings.findChildViewById(rootView, id);
            if (pen3 == null) {
                break missingId;
            }

            id = R.id.S0;
            CheckedView pen4 = ViewBindings.findChildViewById(rootView, id);
            if (pen4 == null) {
                break missingId;
            }

            id = R.id.T0;
            CheckedView pen5 = ViewBindings.findChildViewById(rootView, id);
            if (pen5 == null) {
                break missingId;
            }

            id = R.id.U0;
            CheckedView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // Casts the root to ConstraintLayout; a root of any other type throws
            // ClassCastException here, after all eight lookups have succeeded.
            return new CheckedGridBinding((ConstraintLayout) rootView, bucket,
                    eraser, pen1, pen2, pen3, pen4, pen5,
                    text);
        }
        // Turns the numeric id into its resource name for the message; for example, if pen3 is the
        // first one absent, id is R.id.R0 and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
