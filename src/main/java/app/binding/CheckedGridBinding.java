package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyroren.tattoo.R;
import com.cyroren.tattoo.ui.view.CheckedView;

/**
 * Binds eight CheckedView children of a ConstraintLayout root; every field is final and non-null
 * once built.
 */
public final class CheckedGridBinding implements ViewBinding {
    @NonNull
    public final CheckedView checkedItem1;

    @NonNull
    public final CheckedView checkedItem2;

    @NonNull
    public final CheckedView checkedItem3;

    @NonNull
    public final CheckedView checkedItem4;

    @NonNull
    public final CheckedView checkedItem5;

    @NonNull
    public final CheckedView checkedItem6;

    @NonNull
    public final CheckedView checkedItem7;

    @NonNull
    public final CheckedView checkedItem8;

    /**
     * The root stays private and is exposed only through getRoot, typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    private CheckedGridBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull CheckedView checkedItem1, @NonNull CheckedView checkedItem2,
                                  @NonNull CheckedView checkedItem3, @NonNull CheckedView checkedItem4,
                                  @NonNull CheckedView checkedItem5, @NonNull CheckedView checkedItem6,
                                  @NonNull CheckedView checkedItem7, @NonNull CheckedView checkedItem8) {
        this.rootView = rootView;
        this.checkedItem1 = checkedItem1;
        this.checkedItem2 = checkedItem2;
        this.checkedItem3 = checkedItem3;
        this.checkedItem4 = checkedItem4;
        this.checkedItem5 = checkedItem5;
        this.checkedItem6 = checkedItem6;
        this.checkedItem7 = checkedItem7;
        this.checkedItem8 = checkedItem8;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CheckedGridBinding bind(@NonNull View rootView) {
        // Always assigned before use: each lookup sets it first, and the error path reads it only
        // after a break.
        int id;
        missingId: {
            // Items are checked 1 through 8 in order; if several are absent, only the
            // lowest-numbered one is reported.
            id = R.id.N0;
            CheckedView checkedItem1 = ViewBindings.findChildViewById(rootView, id);
            if (checkedItem1 == null) {
                break missingId;
            }

            id = R.id.O0;
            CheckedView checkedItem2 = ViewBindings.findChildViewById(rootView, id);
            if (checkedItem2 == null) {
                break missingId;
            }

            id = R.id.P0;
            CheckedView checkedItem3 = ViewBindings.findChildViewById(rootView, id);
            if (checkedItem3 == null) {
                break missingId;
            }

            id = R.id.Q0;
            CheckedView checkedItem4 = ViewBindings.findChildViewById(rootView, id);
            if (checkedItem4 == null) {
                break missingId;
            }

            id = R.id.R0;
            CheckedView checkedItem5 = ViewBindings.findChildViewById(rootView, id);
            if (checkedItem5 == null) {
                break missingId;
            }

            id = R.id.S0;
            CheckedView checkedItem6 = ViewBindings.findChildViewById(rootView, id);
            if (checkedItem6 == null) {
                break missingId;
            }

            id = R.id.T0;
            CheckedView checkedItem7 = ViewBindings.findChildViewById(rootView, id);
            if (checkedItem7 == null) {
                break missingId;
            }

            id = R.id.U0;
            CheckedView checkedItem8 = ViewBindings.findChildViewById(rootView, id);
            if (checkedItem8 == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeed; the cast fails if the root is not a
            // ConstraintLayout.
            return new CheckedGridBinding((ConstraintLayout) rootView, checkedItem1,
                    checkedItem2, checkedItem3, checkedItem4, checkedItem5, checkedItem6, checkedItem7,
                    checkedItem8);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The absent view is reported as NullPointerException, so callers cannot tell it apart
        // from other null failures by type alone.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
