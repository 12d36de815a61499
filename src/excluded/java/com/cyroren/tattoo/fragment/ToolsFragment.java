/*
 * Fragment of MainActivity whose buttons start the app's other actions. These are adding a text
 * sticker through a text dialog, cropping the scaled image with UCrop, opening TattooActivity or
 * PenActivity, and showing an ActionMenu. Views are bound with ButterKnife in onCreateView and
 * unbound in onDestroyView.
 */
package com.cyroren.tattoo.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyroren.tattoo.R;
import com.cyroren.tattoo.action.EditTextAlertDlgAction;
import com.cyroren.tattoo.action.menu.popup.ActionMenu;
import com.cyroren.tattoo.activity.MainActivity;
import com.cyroren.tattoo.activity.PenActivity;
import com.cyroren.tattoo.activity.TattooActivity;
import com.xiaopo.flying.sticker.f;
import com.xiaopo.flying.sticker.i;
import com.yalantis.ucrop.UCrop;

import java.io.File;

public class ToolsFragment extends BaseFragment<MainActivity> {
  private Unbinder unbinder;

  public static ToolsFragment newInstance() {
    return new ToolsFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_tools, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  /**
   * Dispatches on the clicked view's id. The ids are shared with the text fragment's layout, but
   * the actions here differ; for example, frag_text_shadow_btn starts a crop.
   */
  @OnClick
  void thisClick (View view) {
    switch (view.getId()) {
      case R.id.frag_text_font_btn:
        addTextSticker(view);
        break;
      case R.id.frag_text_shadow_btn:
        startCrop();
        break;
      case R.id.frag_text_edit_btn:
        TattooActivity.start(activity);
        break;
      case R.id.frag_text_pen_btn:
        // PenActivity receives the scaled image uri, the preview's image matrix and the preview's
        // height.
        PenActivity.start(activity, activity.getScaledImageUri(), activity.getImagePreview().getImageMatrix(), activity.getImagePreview().getHeight());
        break;
      case R.id.frag_text_color_btn:
        showActionMenu();
        break;
    }
  }

  /**
   * The sticker is built with "tattoo" before the dialog opens and is added with the typed text
   * only on OK; cancel discards it.
   */
  private void addTextSticker(View clickView) {
    clickView.setEnabled(false);
    EditTextAlertDlgAction dlgAction = new EditTextAlertDlgAction();
    final f drawableSticker = new i(activity).a("tattoo").b();
    dlgAction.setInitialText("tattoo")
        .setOkListener(view -> {
          activity.addSticker(((i) drawableSticker).a(dlgAction.getText()).a(-1).b());
          dlgAction.dismiss();
        })
        .setCancelListener(view -> dlgAction.dismiss());
    // The dialog is posted to the layout, so setEnabled(true) below runs before the dialog is
    // shown.
    activity.getLayout().post(() -> dlgAction.showDialog(activity.getSupportFragmentManager()));
    clickView.setEnabled(true);
  }

  private void startCrop() {
    // The crop output file is named from the current time in milliseconds and placed in the
    // activity's camera path. UCrop is started from the activity, which receives the result.
    String destinationFileName = System.currentTimeMillis() + ".jpg";
    UCrop.Options options = new UCrop.Options();
    int color = me.lime.easyutilslibs.b.b.b(getContext(), R.color.colorBg);
    options.setToolbarColor(color);
    options.setStatusBarColor(color);
    options.setActiveWidgetColor(me.lime.easyutilslibs.b.b.b(getContext(), R.color.colorTint));
    UCrop.of(activity.getScaledImageUri(), Uri.fromFile(new File(activity.getCameraPath(), destinationFileName)))
        .withOptions(options)
        .start(activity);
  }

  @Override
  public void onDestroyView() {
    unbinder.unbind();
    super.onDestroyView();
  }

  private void showActionMenu() {
    new ActionMenu(activity).show(activity.getLayout());
  }

}
