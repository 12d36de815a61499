/*
 * Binds a FrameLayout root to two image views and two CheckedView children, named for going back,
 * committing, undo and redo. bind resolves them in that order and either returns the complete
 * binding or throws with the resource name of the first id not found. No inflate method exists, so
 * the view must already be inflated when it is passed in.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyroren.tattoo.R;
import com.cyroren.tattoo.ui.view.CheckedView;

public final class CheckedPairBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView goBack;

    @NonNull
    public final AppCompatImageView commit;

    @NonNull
    public final CheckedView undo;

    @NonNull
    public final CheckedView redo;

    @NonNull
    private final FrameLayout rootView;

    /**
     * Only bind calls this constructor, and only after each of the four lookups has returned a
     * non-null view.
     */
    private CheckedPairBinding(@NonNull FrameLayout rootView,
                                  @NonNull AppCompatImageView goBack,
                                  @NonNull AppCompatImageView commit,
                                  @NonNull CheckedView undo,
                                  @NonNull CheckedView redo) {
        this.rootView = rootView;
        this.goBack = goBack;
        this.commit = commit;
        this.undo = undo;
        this.redo = redo;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CheckedPairBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each id is recorded before its lookup so that the code after the block can report
            // it.
            id = R.id.v;
            AppCompatImageView goBack = ViewBindings.findChildViewById(rootView, id);
            if (goBack == null) {
                break missingId;
            }

            id = R.id.N;
            AppCompatImageView commit = ViewBindings.findChildViewById(rootView, id);
            if (commit == null) {
                break missingId;
            }

            id = R.id.x0;
            CheckedView undo = ViewBindings.findChildViewById(rootView, id);
            if (undo == null) {
                break missingId;
            }

            id = R.id.i1;
            CheckedView redo = ViewBindings.findChildViewById(rootView, id);
            if (redo == null) {
                break missingId;
            }

            // The root must be a FrameLayout; any other root type fails the cast with
            // ClassCastException.
            return new CheckedPairBinding((FrameLayout) rootView, goBack, commit,
                    undo, redo);
        }
        // Example: if goBack and commit are found but undo is not, id still holds R.id.x0 and the
        // message names that resource; redo is then never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
