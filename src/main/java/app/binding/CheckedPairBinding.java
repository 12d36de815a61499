package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyroren.tattoo.R;
import com.cyroren.tattoo.ui.view.CheckedView;

/**
 * Binds two image views and two CheckedView children under a FrameLayout root; the caller inflates
 * the tree.
 */
public final class CheckedPairBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView imageFirst;

    @NonNull
    public final AppCompatImageView imageSecond;

    @NonNull
    public final CheckedView checkedFirst;

    @NonNull
    public final CheckedView checkedSecond;

    @NonNull
    private final FrameLayout rootView;

    private CheckedPairBinding(@NonNull FrameLayout rootView,
                                  @NonNull AppCompatImageView imageFirst,
                                  @NonNull AppCompatImageView imageSecond,
                                  @NonNull CheckedView checkedFirst,
                                  @NonNull CheckedView checkedSecond) {
        this.rootView = rootView;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.checkedFirst = checkedFirst;
        this.checkedSecond = checkedSecond;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CheckedPairBinding bind(@NonNull View rootView) {
        int id;
        // A break skips the constructor and lands on the error path with id still holding the id
        // that was not found.
        missingId: {
            id = R.id.v;
            AppCompatImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
            if (imageFirst == null) {
                break missingId;
            }

            id = R.id.N;
            AppCompatImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
            if (imageSecond == null) {
                break missingId;
            }

            id = R.id.x0;
            CheckedView checkedFirst = ViewBindings.findChildViewById(rootView, id);
            if (checkedFirst == null) {
                break missingId;
            }

            id = R.id.i1;
            CheckedView checkedSecond = ViewBindings.findChildViewById(rootView, id);
            if (checkedSecond == null) {
                break missingId;
            }

            // The root is cast only after all four children are found, so a wrong root type
            // surfaces as ClassCastException, not the missing-view error.
            return new CheckedPairBinding((FrameLayout) rootView, imageFirst, imageSecond,
                    checkedFirst, checkedSecond);
        }
        // getResourceName throws Resources.NotFoundException if the id is unknown to these
        // resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
