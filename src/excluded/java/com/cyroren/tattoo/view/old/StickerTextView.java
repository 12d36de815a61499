/*
 * Builds a movable text sticker: a multi-line EditText with a close button on its top-left corner
 * and a zoom button on its bottom-right corner. initViews creates the children and one shared
 * DragTouchListener. Both the EditText and the zoom button send their touches to that listener,
 * which tells them apart by the view it receives and then either drags or rotates the whole box.
 * Selection state shows or hides the buttons and the red border. An UpdateViewListener, once set,
 * is told about focus changes and close-button clicks.
 */
package com.cyroren.tattoo.view.old;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageButton;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cyroren.tattoo.R;

import me.lime.easyutilslibs.b.c;

/**
 * 可拖动、旋转的文字块。
 */

public class StickerTextView extends RelativeLayout {

    /**
     * Size passed to c.a; the returned pixelSize is the side of both corner buttons, and half of
     * it is borderOffset.
     */
    private final int defaultSize = 24;
    private final int minLines = 3;
    /**
     * Opaque red (alpha ff) used for the 2-pixel border that setBoxSelected draws while the box is
     * selected.
     */
    private int strokeColor = 0xffff0000;
    private Context context;
    /**
     * Starts false, so the setBoxSelected(true) call at the end of initViews gets past the
     * equality check and applies the selected look.
     */
    private boolean boxSelected;

    /**
     * Half of pixelSize; used as the EditText margin and padding so each corner button sits
     * centred on a corner of the text.
     */
    private int borderOffset;
    private AppCompatEditText editText;

    private AppCompatImageButton closeButton;
    private AppCompatImageButton zoomButton;

    /**
     * One instance serves both the EditText (drag) and the zoom button (rotate); onTouch branches
     * on which view it was given.
     */
    private DragTouchListener touchHandler;

    /**
     * Stays null until setOnUpdateViewListener is called; focus and delete callbacks check for
     * null before use.
     */
    private UpdateViewListener updateListener = null;

    public StickerTextView(Context context) {
        super(context);
        initViews(context, null);
    }

    public StickerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public StickerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * A null argument is ignored, so an earlier listener stays in place rather than being cleared.
     */
    public void setOnUpdateViewListener(UpdateViewListener listener) {
        if (listener != null)
            updateListener = listener;
    }

    /**
     * 初始化输入框与关闭、旋转按钮。
     */
    private void initViews(Context context, AttributeSet attrs) {
        setPadding(0, 0, 0, 0);
        this.context = context;
        int pixelSize = c.a(context, defaultSize);
        // Shift by one halves the value, e.g. a pixelSize of 48 gives borderOffset 24.
        borderOffset = pixelSize >> 1;
        touchHandler = new DragTouchListener(this);
        editText = new AppCompatEditText(context);
        editText.setId(R.id.sticker_text);
        LayoutParams layoutParams = new LayoutParams(c.a(context, 120), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins on every side leave room around the text for the corner buttons, which overlap
        // the border by half their size.
        layoutParams.setMargins(borderOffset, borderOffset, borderOffset, borderOffset);
        layoutParams.addRule(ALIGN_PARENT_LEFT);
        layoutParams.addRule(ALIGN_PARENT_TOP);
        // Horizontal padding is half of pixelSize and vertical padding a quarter, e.g. 24 and 12
        // for a pixelSize of 48.
        editText.setPadding(borderOffset, pixelSize >> 2, borderOffset, pixelSize >> 2);
        editText.setGravity(Gravity.START);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editText.setMinLines(minLines);
        editText.setSingleLine(false);
        // The cast is safe here because this listener is only attached to editText; the sticker
        // itself is passed so the receiver knows which box changed.
        editText.setOnFocusChangeListener((view, hasFocus) -> {
            if (updateListener != null) {
                updateListener.onEditFocusChanged(((AppCompatEditText) view), hasFocus, this);
            }
        });
        // The drag handler returns false for the EditText, so the EditText still gets the events
        // for focus, cursor and clicks.
        editText.setOnTouchListener(touchHandler);
        editText.setOnClickListener((v) -> {
            setBoxSelected(true);
        });
        addView(editText, layoutParams);
        closeButton = new AppCompatImageButton(context);
        zoomButton = new AppCompatImageButton(context);
        closeButton.setImageResource(R.drawable.ic_item_close);
        closeButton.setBackgroundResource(R.drawable.ic_button_bg);
        zoomButton.setImageResource(R.drawable.ic_item_zoom);
        zoomButton.setBackgroundResource(R.drawable.ic_button_bg);
        // Goes through setCloseButtonOnClick so a subclass can override what a close click does.
        closeButton.setOnClickListener(v -> setCloseButtonOnClick(v));
        // The zoom button has no click handler; dragging it rotates the box through
        // DragTouchListener.
        zoomButton.setOnTouchListener(touchHandler);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            closeButton.setStateListAnimator(null);
            zoomButton.setStateListAnimator(null);
        }
        LayoutParams closeParams = new LayoutParams(pixelSize, pixelSize);
        // Aligned to the parent's top-left with a 1-pixel inset, its centre falls on the
        // EditText's top-left corner, which is borderOffset in from each edge.
        closeParams.setMargins(1,1,0,0);
        closeParams.addRule(ALIGN_PARENT_LEFT);
        closeParams.addRule(ALIGN_PARENT_TOP);
        LayoutParams rotateParams = new LayoutParams(pixelSize, pixelSize);
        // Needs the id set on editText earlier, since RelativeLayout rules refer to siblings by
        // id.
        rotateParams.addRule(ALIGN_RIGHT, editText.getId());
        rotateParams.addRule(ALIGN_BOTTOM, editText.getId());
        Log.d("EditTextBlock", "ID:" + editText.getId());
        // Negative margins push the button half its size past the EditText's bottom-right corner,
        // centring it on that corner.
        rotateParams.setMargins(0, 0, -borderOffset, -borderOffset);
        LayoutParams sizeParams = new LayoutParams(pixelSize, pixelSize);
        sizeParams.addRule(ALIGN_PARENT_LEFT);
        sizeParams.addRule(ALIGN_BOTTOM, editText.getId());
        sizeParams.setMargins(1, 0, 0, -borderOffset);
        addView(closeButton, closeParams);
        addView(zoomButton, rotateParams);
        // Every new sticker starts selected, with both buttons visible and the border drawn.
        setBoxSelected(true);
    }

    /**
     * Only the EditText is resized; the RelativeLayout and the button rules anchored to it follow
     * at the next layout pass.
     */
    public void setEditBlockSize(int width, int height) {
        ViewGroup.LayoutParams params = editText.getLayoutParams();
        params.width = width;
        params.height = height;
        editText.setLayoutParams(params);
    }

    public void setBoxSelected(boolean state) {
        // Returns early when the state does not change, so the border drawable is not reloaded on
        // repeated calls.
        if (boxSelected == state)
            return;
        if (state) {
            closeButton.setVisibility(VISIBLE);
            zoomButton.setVisibility(VISIBLE);
            // The cast expects the sticker_text_bg resource to inflate as a GradientDrawable; the
            // stroke and a transparent fill (colour 0) are set on it in code.
            GradientDrawable drawable = ((GradientDrawable) loadDrawable(R.drawable.sticker_text_bg));
            drawable.setStroke(2, strokeColor);
            drawable.setColor(0);
            editText.setBackgroundDrawable(drawable);
        } else {
            closeButton.setVisibility(INVISIBLE);
            zoomButton.setVisibility(INVISIBLE);
            editText.setBackgroundDrawable(null);
        }
        boxSelected = state;
    }

    /**
     * API 23 and below use the one-argument getDrawable; newer versions pass the context theme to
     * the two-argument form.
     */
    @SuppressWarnings("deprecation")
    private Drawable loadDrawable(int id) {
        if (Build.VERSION.SDK_INT <= 23) {
            return getResources().getDrawable(id);
        } else {
            return getResources().getDrawable(id, context.getTheme());
        }
    }

    protected void setCloseButtonOnClick(View v) {
        // Without a listener a close click does nothing; with one, only clicks from closeButton
        // delete the sticker.
        if (updateListener == null) return;
        if (v == closeButton) {
            updateListener.onStickerDelete(this);
        }
    }

    /** 触摸处理类。
     */
    protected class DragTouchListener implements OnTouchListener {

        /**
         * Raw screen position of the previous event; each move sends only the change since then to
         * moveBy.
         */
        private float lastRawX = 0.0f;
        private float lastRawY = 0.0f;
        private float targetX;
        private float targetY;

        private ViewGroup boxView;

        /**
         * Filled with the EditText's on-screen position at each rotate move and read by
         * calculateAngle.
         */
        private int[] screenLocation;

        /**
         *
         * @param boxView 传入外面的盒子对象，即拖动和旋转的盒子
         */
        public DragTouchListener(ViewGroup boxView) {
            this.boxView = boxView;
            screenLocation = new int[2];
        }


        private void moveBy(float x, float y) {
            // Works in the parent's coordinates: the current X/Y of the box plus the finger's
            // step.
            targetX = boxView.getX() + x;
            targetY = boxView.getY() + y;
            // Largest left edge that keeps the whole box inside the parent, e.g. parent 500 wide
            // and box 200 wide gives 300.
            int rightEnd = ((ViewGroup) boxView.getParent()).getWidth() - boxView.getWidth();
            int bottomEnd = ((ViewGroup) boxView.getParent()).getHeight() - boxView.getHeight();
            // When the box is as large as or larger than the parent, that axis is given no upper
            // limit.
            if (rightEnd <= 0) {
                rightEnd = Integer.MAX_VALUE;
            }
            if (bottomEnd <= 0) {
                bottomEnd = Integer.MAX_VALUE;
            }
            // A target below 1 or at or past the limit keeps the old position on that axis only,
            // so a diagonal drag at an edge still slides along the other axis.
            if (targetX < 1 || targetX >= rightEnd) {
                targetX = boxView.getX();
            }
            if (targetY < 1 || targetY >= bottomEnd) {
                targetY = boxView.getY();
            }
            boxView.setX(targetX);
            boxView.setY(targetY);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v == zoomButton) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Returning true for DOWN makes the button receive the following MOVE
                        // events.
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        editText.getLocationOnScreen(screenLocation);
                        // A pivot of (0,0) makes the whole box rotate about its own top-left
                        // corner.
                        boxView.setPivotX(0);
                        boxView.setPivotY(0);
                        // Example: a finger straight below the EditText's top-left corner gives
                        // atan2(-d, 0) = -90, so the rotation is -360, which looks the same as no
                        // rotation.
                        float rotation = calculateAngle(event) - 270.0f;
                        boxView.setRotation(rotation);
                        Log.d("EditTextBlock", "Box Change Size");
                        return true;
                }
            } else if (v == editText) {
                switch (event.getAction()) {
                    // DOWN only records the start; the first MOVE then measures its step from
                    // there.
                    case MotionEvent.ACTION_DOWN:
                        lastRawX = event.getRawX();
                        lastRawY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        moveBy(event.getRawX() - lastRawX, event.getRawY() - lastRawY);
                        lastRawX = event.getRawX();
                        lastRawY = event.getRawY();
                        break;
                }
            }
            // False is returned for the EditText and for other zoom-button actions such as UP, so
            // normal view handling still runs.
            return false;
        }

        /**
         * Angle in degrees, -180 to 180, of the vector from the finger to the EditText's top-left
         * corner in raw screen coordinates.
         */
        private float calculateAngle(MotionEvent event) {
            double x = screenLocation[0] - event.getRawX();
            double y = screenLocation[1] - event.getRawY();
            return (float) Math.toDegrees(Math.atan2(y, x));
        }
    }

    /**
     * StickerTextView的焦点变化与删除回调
     */
    public interface UpdateViewListener {

        /**
         * state is the new focus state of view; sticker is the box that holds it.
         */
        void onEditFocusChanged(AppCompatEditText view, boolean state, StickerTextView sticker);

        void onStickerDelete(StickerTextView sticker);

    }
}
