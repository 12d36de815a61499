/*
 * Binds nine AppCompatButton children, button1 through button9, of a root that must be a
 * SettingPage view. bind finds them one by one by id, stops at the first id that has no matching
 * view and throws with that id's resource name. It returns a binding only if all nine exist. The
 * root is kept privately and exposed only through getRoot.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyroren.tattoo.R;
import com.cyroren.tattoo.ui.page.SettingPage;

public final class SettingPageBinding implements ViewBinding {
  /**
   * Typed as SettingPage rather than View so that getRoot can hand it back without the caller
   * casting.
   */
  @NonNull
  private final SettingPage rootView;

  @NonNull
  public final AppCompatButton button1;

  @NonNull
  public final AppCompatButton button2;

  @NonNull
  public final AppCompatButton button3;

  @NonNull
  public final AppCompatButton button4;

  @NonNull
  public final AppCompatButton button5;

  @NonNull
  public final AppCompatButton button6;

  @NonNull
  public final AppCompatButton button7;

  @NonNull
  public final AppCompatButton button8;

  @NonNull
  public final AppCompatButton button9;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private SettingPageBinding(@NonNull SettingPage rootView, @NonNull AppCompatButton button1,
      @NonNull AppCompatButton button2, @NonNull AppCompatButton button3,
      @NonNull AppCompatButton button4, @NonNull AppCompatButton button5,
      @NonNull AppCompatButton button6, @NonNull AppCompatButton button7,
      @NonNull AppCompatButton button8, @NonNull AppCompatButton button9) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.button7 = button7;
    this.button8 = button8;
    this.button9 = button9;
  }

  @Override
  @NonNull
  public SettingPage getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingPageBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup; it is always assigned before any break, so the code
    // after the block can read it.
    int id;
    missingId: {
      // Lookups run in button order, so a layout missing several buttons reports only the
      // lowest-numbered one.
      id = R.id.b;
      AppCompatButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.f;
      AppCompatButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.O;
      AppCompatButton button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.r0;
      AppCompatButton button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.v0;
      AppCompatButton button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.w0;
      AppCompatButton button6 = ViewBindings.findChildViewById(rootView, id);
      if (button6 == null) {
        break missingId;
      }

      id = R.id.I0;
      AppCompatButton button7 = ViewBindings.findChildViewById(rootView, id);
      if (button7 == null) {
        break missingId;
      }

      id = R.id.W0;
      AppCompatButton button8 = ViewBindings.findChildViewById(rootView, id);
      if (button8 == null) {
        break missingId;
      }

      id = R.id.f1;
      AppCompatButton button9 = ViewBindings.findChildViewById(rootView, id);
      if (button9 == null) {
        break missingId;
      }

      // All nine lookups have succeeded at this point; the cast requires the root to be a
      // SettingPage, otherwise ClassCastException is thrown.
      return new SettingPageBinding((SettingPage) rootView, button1, button2, button3, button4,
          button5, button6, button7, button8, button9);
    }
    // Example: with button1 to button6 present and button7 absent, id is R.id.I0 and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
