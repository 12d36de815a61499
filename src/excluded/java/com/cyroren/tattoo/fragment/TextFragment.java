/*
 * Fragment of MainActivity that edits the sticker currently shown in the activity's sticker view,
 * as long as that sticker is an i. It opens a text dialog and offers color, font, shadow and style
 * panels. A click sets mode, and updateToolVisibility then shows the one matching panel. Each pick
 * reads the sticker's FontTypeConfig from the activity's StickerConfigHelper, changes one property
 * and applies the config back to the sticker. While the fragment is shown, sticker events queue a
 * delayed message that makes restoreStickerState copy the sticker's config into the controls;
 * hiding the fragment cancels those messages and resets the controls.
 */
package com.cyroren.tattoo.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyroren.tattoo.R;
import com.cyroren.tattoo.adapter.recycler.ColorAdapter;
import com.cyroren.tattoo.adapter.recycler.FontAdapter;
import com.cyroren.tattoo.action.ColorList;
import com.cyroren.tattoo.action.EditTextAlertDlgAction;
import com.cyroren.tattoo.action.FontSource;
import com.cyroren.tattoo.action.StickerConfigHelper;
import com.cyroren.tattoo.activity.MainActivity;
import com.cyroren.tattoo.config.ColorConfig;
import com.cyroren.tattoo.config.FontTypeConfig;
import com.cyroren.tattoo.view.ColorBorderImageButton;
import com.xiaopo.flying.sticker.f;
import com.xiaopo.flying.sticker.i;

public class TextFragment extends BaseFragment<MainActivity> {
  /**
   * Values for mode. NONE is only the starting value, because no click sets mode back to it.
   */
  private static final short NONE = 0;
  private static final short FONT = 1;
  private static final short COLOR = 2;
  private static final short SHADOW = 3;
  private static final short STYLE = 4;

  @BindView(R.id.frag_text_color_btn)
  ColorBorderImageButton mColorBtn;
  @BindView(R.id.frag_text_font_btn)
  ImageButton mFontBtn;
  @BindView(R.id.frag_text_shadow_btn)
  ImageButton mShadowBtn;
  @BindView(R.id.frag_text_font_style_btn)
  ImageButton mStyleBtn;
  @BindView(R.id.frag_text_tool_recycle)
  RecyclerView mRecycler;
  @BindView(R.id.frag_text_font_recycle)
  RecyclerView mRecyclerFont;

  @BindView(R.id.frag_text_shadow_seek_bar)
  SeekBar mShadowSeekBar;
  @BindView(R.id.frag_text_position_seek_bar)
  SeekBar mPositionSeekBar;
  @BindView(R.id.frag_text_shadow_layout)
  LinearLayout mShadowLayout;
  @BindView(R.id.frag_t_style_layout)
  ConstraintLayout mStyleLayout;

  private ColorList colorSource;
  private FontSource fontSource;

  /**
   * Which tool panel is open; only updateToolVisibility reads it.
   */
  private short mode = NONE;
  private Unbinder unbinder;
  private EditTextAlertDlgAction textDialog;
  /**
   * Maximum of the position seek bar, set once in onCreate; half of it is the middle used as the
   * default progress.
   */
  private int positionRange;
  /**
   * Created in onCreateView; a message with code 5 on it runs restoreStickerState.
   */
  private Handler handler;

  public static TextFragment newInstance() {
    return new TextFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Sources are filled here, before onCreateView, because the adapters built there take them.
    initSources();
    positionRange = me.lime.easyutilslibs.b.c.a(getContext(), 40.0F);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_text, container, false);
    unbinder = ButterKnife.bind(this, view);
    mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    // Both adapter callbacks below capture this one helper instance.
    StickerConfigHelper helper = activity.getStickerActions();
    // Picking a color does nothing unless the current sticker is an i. Otherwise the color goes
    // into that sticker's config, the config is applied to the sticker, and the color also fills
    // the color button's circle.
    mRecycler.setAdapter(new ColorAdapter(getContext(), colorSource, colorContainer -> {
      f sticker = activity.getStickerView().getCurrentSticker();
      if (sticker instanceof i) {
        helper.getConfig(sticker).setColor(colorContainer.getColor()).applyTo((i) sticker, activity.getStickerView());
        mColorBtn.setCircleColor(colorContainer.getColor());
      }
    }));
    mRecyclerFont.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    // Same path as the color picker, but for the font; the font button itself is left unchanged.
    mRecyclerFont.setAdapter(new FontAdapter(getContext(), fontSource, fontContainer -> {
      f sticker = activity.getStickerView().getCurrentSticker();
      if (sticker instanceof i) {
        helper.getConfig(sticker).setFont(fontContainer.getFont()).applyTo((i) sticker, activity.getStickerView());
      }
    }));
    //默认是不显示的。
    mRecycler.setVisibility(View.GONE);
    mRecyclerFont.setVisibility(View.GONE);
    mShadowLayout.setVisibility(View.GONE);
    mStyleLayout.setVisibility(View.GONE);

    // Each message with code 5 makes the controls re-read the current sticker. onHiddenChanged
    // removes pending messages when the fragment hides.
    handler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 5) restoreStickerState();
      }
    };

    // Runs after binding because it sets up the bound seek bars, and after onCreate because it
    // needs positionRange.
    initSeekBars();
    return view;
  }


  /**
   * The edit button opens the dialog but leaves mode unchanged, so the panels stay as they are.
   * While mode is still NONE, updateToolVisibility returns without touching anything.
   */
  @OnClick
  void changeState(View view) {
    switch (view.getId()) {
      case R.id.frag_text_edit_btn:
        showTextEditDialog();
        break;
      case R.id.frag_text_color_btn:
        mode = COLOR;
        break;
      case R.id.frag_text_font_btn:
        mode = FONT;
        break;
      case R.id.frag_text_shadow_btn:
        mode = SHADOW;
        break;
      case R.id.frag_text_font_style_btn:
        mode = STYLE;
        break;
    }
    updateToolVisibility();
  }

  private void showTextEditDialog() {
    // One dialog is created on first use and reused. Its listeners are replaced on every call so
    // they act on the sticker chosen this time.
    if (textDialog == null) {
      textDialog = new EditTextAlertDlgAction();
    }
    f nowSticker = activity.getStickerView().getCurrentSticker();
    boolean isNewSticker = false;
    if (nowSticker instanceof i) {
      textDialog.setInitialText(((i) nowSticker).a());
    } else {
      isNewSticker = true;
      nowSticker = new i(activity).a("tattoo").b();
      textDialog.setInitialText("tattoo");
    }
    // Effectively final copies so the OK lambda can capture them.
    final f sticker = nowSticker;
    final boolean isNew = isNewSticker;
    textDialog.setOkListener(view -> {
      //这一句只是判断是否是新字符，还是修改原来的字符
      if (isNew) {
        activity.addSticker(((i) sticker).a(textDialog.getText()).a(-1).b());
      } else {
        ((i) sticker).a(textDialog.getText()).b();
        // The existing sticker was changed in place rather than added, so the view is only asked
        // to redraw.
        activity.getStickerView().postInvalidate();
      }
      textDialog.dismiss();
    });
    textDialog.setCancelListener(view -> {
      textDialog.dismiss();
    });
    // The dialog is shown from a runnable posted to the activity layout, so it appears after the
    // current click handling returns.
    activity.getLayout().post(() -> textDialog.showDialog(activity.getSupportFragmentManager()));
  }

  /**
   * Each of the four panels is visible only in its own mode, and its button switches to the
   * highlighted image. For example, mode SHADOW shows the shadow layout, hides the color, font and
   * style panels, and gives the color button a white border.
   */
  private void updateToolVisibility() {
    if (mode == NONE) return;
    mFontBtn.setImageResource(mode == FONT ? R.drawable.ic_text_aa_click : R.drawable.ic_text_aa);
    mRecyclerFont.setVisibility(mode == FONT ? View.VISIBLE : View.GONE);
    mRecycler.setVisibility(mode == COLOR ? View.VISIBLE : View.GONE);
    mShadowLayout.setVisibility(mode == SHADOW ? View.VISIBLE : View.GONE);
    mShadowBtn.setImageResource(mode == SHADOW ? R.drawable.ic_text_shadow_click : R.drawable.ic_text_shadow);
    mColorBtn.setBorderColor(mode == COLOR ? me.lime.easyutilslibs.b.b.b(activity, R.color.colorTint) : Color.WHITE);
    mStyleLayout.setVisibility(mode == STYLE ? View.VISIBLE : View.GONE);
    mStyleBtn.setImageResource(mode == STYLE ? R.drawable.ic_text_fs_click : R.drawable.ic_text_fs);
  }

  /**
   * Fills both sources in the order of ColorConfig.COLORS and Fonts.ofAll(), which is the order
   * the adapters show them.
   */
  private void initSources() {
    colorSource = new ColorList();
    fontSource = new FontSource();
    for (int Colors : ColorConfig.COLORS) {
      colorSource.add(Colors);
    }
    for (FontTypeConfig.Fonts font : FontTypeConfig.Fonts.ofAll()) {
      fontSource.add(font);
    }
  }

  /**
   * Takes a Typeface style constant; does nothing when no i is current.
   */
  private void applyTextStyle(int style) {
    f sticker = activity.getStickerView().getCurrentSticker();
    if (sticker != null && sticker instanceof i) {
      activity.getStickerActions().getConfig(sticker).setStyle(style).applyTo((i) sticker, activity.getStickerView());
    }
  }

  @OnClick
  void clickBoldBtn() {
    applyTextStyle(Typeface.BOLD);
  }

  @OnClick
  void clickItalicBtn() {
    applyTextStyle(Typeface.ITALIC);
  }

  @OnClick
  void clickNormalBtn() {
    applyTextStyle(Typeface.NORMAL);
  }

  @OnClick
  void clickBothBtn() {
    applyTextStyle(Typeface.BOLD_ITALIC);
  }

  /**
   * Both listeners act only when fromUser is true. setProgress calls from restoreStickerState and
   * resetTools therefore move the bars without writing back into the sticker.
   */
  private void initSeekBars() {
    // Shadow radius runs from 0 to 25 and is stored directly as shadow.radius.
    mShadowSeekBar.setMax(25);
    mShadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(final SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
          final f nowSticker = activity.getStickerView().getCurrentSticker();
          if (nowSticker instanceof i) {
            FontTypeConfig typeConfig = activity.getStickerActions().getConfig(nowSticker);
            // The config's shadow is edited, then set back on the config before the config is
            // applied to the sticker.
            FontTypeConfig.FontShadow shadow = typeConfig.getShadow();
            shadow.radius = progress;
            typeConfig.setShadow(shadow).applyTo((i) nowSticker, activity.getStickerView());
          }
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {

      }
    });
    // Progress runs from 0 to positionRange and starts at positionRange >> 1. For a range of 81
    // that is 40, because the shift drops the odd bit.
    mPositionSeekBar.setMax(positionRange);
    mPositionSeekBar.setProgress(positionRange >> 1);
    mPositionSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(final SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
          final f nowSticker = activity.getStickerView().getCurrentSticker();
          if (nowSticker instanceof i) {
            FontTypeConfig typeConfig = activity.getStickerActions().getConfig(nowSticker);
            // setDxyFormProgress receives the range, the progress and the sticker's g() divided by
            // f(); the float cast on g() makes that division floating-point.
            FontTypeConfig.FontShadow shadow = typeConfig.getShadow();
            //progress宽度比，高度比例
            shadow.setDxyFormProgress(positionRange, progress,
                (float) nowSticker.g() / nowSticker.f());
            typeConfig.setShadow(shadow).applyTo((i) nowSticker, activity.getStickerView());
          }
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {

      }
    });
  }

  /**
   * When hidden, pending restores are cancelled, the helper listener is removed and the controls
   * are reset. When shown, each sticker event queues a restore 200 ms later, and repeated events
   * each queue their own message.
   */
  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (hidden) {
      handler.removeMessages(5);
      activity.getStickerActions().removeListener();
      resetTools();
    } else {
      activity.getStickerActions().setListener(sticker -> {
        handler.sendEmptyMessageDelayed(5, 200);
      });
    }
  }

  /**
   * Copies the current i's config into the controls in three parts: color circle and selection,
   * font selection, then shadow position and radius. Each part has its own try, so a
   * NullPointerException in one is logged and the others still run. If the shadow part fails, the
   * position bar returns to its middle.
   */
  private void restoreStickerState() {
    f sticker = activity.getStickerView().getCurrentSticker();
    if (sticker != null && sticker instanceof i) {
      FontTypeConfig fontTypeConfig = activity.getStickerActions().getConfig(sticker);
      //色彩
      try {
        mColorBtn.setCircleColor(fontTypeConfig.getColor());
        // find locates the entry matching the config color and select marks it; the adapter then
        // redraws every item.
        colorSource.select(colorSource.find(fontTypeConfig.getColor()));
        mRecycler.getAdapter().notifyDataSetChanged();
      } catch (NullPointerException e) {
        Log.d("TextFragment", "Reader color is null");
      }
      //字体
      try {
        fontSource.select(fontSource.find(fontTypeConfig.getFont()));
        mRecyclerFont.getAdapter().notifyDataSetChanged();
      } catch (NullPointerException e) {
        Log.d("TextFragment", "Reader fonts is null");
      }
      //阴影
      try {
        mPositionSeekBar.setProgress(fontTypeConfig.getShadow().getProgress(positionRange));
        mShadowSeekBar.setProgress(fontTypeConfig.getShadow().radius);
      } catch (NullPointerException e) {
        Log.d("TextFragment", "Reader shadow is null");
        mPositionSeekBar.setProgress(positionRange >> 1);
      }
    }
  }

  /**
   * Puts the controls back to their defaults: white circle, no selection in either list, radius 0
   * and position at its middle. The sticker itself is not changed, because these changes do not
   * come from the user.
   */
  private void resetTools() {
    mColorBtn.setCircleColor(Color.WHITE);
    colorSource.select(null);
    mRecycler.getAdapter().notifyDataSetChanged();
    fontSource.select(null);
    mRecyclerFont.getAdapter().notifyDataSetChanged();
    mShadowSeekBar.setProgress(0);
    mPositionSeekBar.setProgress(positionRange >> 1);
  }

  @Override
  public void onDestroyView() {
    // Detaches the sticker-view and helper listeners before unbind() nulls the bound views they
    // would otherwise reach.
    activity.getStickerView().a((sticker, isActive) -> {
      //用空监听替换原有监听
    });
    activity.getStickerActions().removeListener();
    unbinder.unbind();
    super.onDestroyView();
  }
}
