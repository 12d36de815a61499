/*
 * Turns a raw MotionEvent stream into three callbacks: tap-up, scroll and long press. onTouchEvent
 * runs a small state machine over tapPending, longPressFired and lastX/lastY, and at each down it
 * schedules a delayed message on LongPressHandler. If moving past the touch slop, a cancel or an
 * up does not remove that message first, dispatchLongPress runs on the handler's looper. The
 * listener fields start as empty lambdas, so callbacks are called without null checks.
 */
package app.gesture2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import gesture.LongPressListener;
import gesture.ScrollListener;
import gesture.TapUpListener;

public final class TouchGestureDetector{

    public boolean onTouchEvent(
            MotionEvent event){
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // The long press fires only if this message is still queued after longPressTimeout
                // milliseconds.
                handler.sendEmptyMessageDelayed(GESTURE_LONG_PRESS,longPressTimeout);
                tapPending = true;
                lastX = event.getX();
                lastY = event.getY();
                longPressFired = false;
                // Keeps a private copy for the long-press callback, because the framework may
                // reuse the original event after dispatch; the previous copy is recycled first.
                if(downEvent!=null) downEvent.recycle();
                downEvent = MotionEvent.obtain(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                /* 已触发长按就不再处理 */
                if(longPressFired){
                    return false;
                }

                final float dx = event.getX()-lastX;
                final float dy = event.getY()-lastY;
                if(tapPending){
                    // Squared distances avoid a square root: with a slop of 8 px the square is 64,
                    // so a move of (6, 6) gives 72 and starts scrolling, while (5, 5) gives 50 and
                    // is ignored.
                    if(dx*dx+dy*dy<=touchSlopSquare) return false;

                    // 这里lastX/lastY用于onScroll的计算
                    lastX = event.getX();
                    lastY = event.getY();
                    /* 移动超出触摸阈值后取消点击和长按 */
                    tapPending = false;
                    handler.removeMessages(GESTURE_LONG_PRESS);
                    scrollListener.onScroll(event,dx,dy);

                }else if(Math.abs(dx)>1||Math.abs(dy)>1){
                    scrollListener.onScroll(event,dx,dy);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                handler.removeMessages(GESTURE_LONG_PRESS);
                tapPending = false;
                break;
            case MotionEvent.ACTION_UP:
                if(longPressFired) return false;            // 已长按就不处理
                handler.removeMessages(GESTURE_LONG_PRESS);
                if(tapPending) tapUpListener.onTapUp(event);    // 未移动出触摸阈值才算点击
                return true;
        }

        // MOVE, CANCEL and any other action end here, reporting the event as unhandled.
        return false;
    }
    private boolean tapPending; // 按下后尚未移动出触摸阈值
    private boolean longPressFired;
    private float lastX;
    private float lastY;
    private int longPressTimeout = 500;
    private MotionEvent downEvent;
    private final LongPressHandler handler;
    private int touchSlopSquare;

    private ScrollListener scrollListener;

    private LongPressListener longPressListener;

    private TapUpListener tapUpListener;

    private final static int GESTURE_LONG_PRESS = 0x1;

    private final class LongPressHandler extends Handler{
        /**
         * Binds to the looper of the constructing thread, so that thread must have one.
         */
        LongPressHandler(){
        }

        LongPressHandler(
                Handler handler){
            // Uses the given handler's looper, so long presses are delivered on that thread.
            super(handler.getLooper());
        }

        @Override
        public void handleMessage(
                Message msg){
            if(msg.what==GESTURE_LONG_PRESS) dispatchLongPress();
            else throw new RuntimeException("Unknown gesture"+msg);
        }
    }

    private void  dispatchLongPress(){
        // Set before the callback so later MOVE and UP events of this gesture are ignored; only
        // the next DOWN clears it.
        longPressFired = true;
        longPressListener.onLongPress(downEvent);
    }

    /* dispatching 事件门面 */
    public TouchGestureDetector setScrollListener(ScrollListener listener){
        // A null listener becomes an empty one, as in the two setters below, and each setter
        // returns this for chaining.
        if(listener==null) scrollListener = (e,dx,dy)->noOpScroll(e,dx,dy);
        else scrollListener = listener;
        return this;
    }
    public TouchGestureDetector setLongPressListener(LongPressListener listener){
        if(listener==null) longPressListener = e->defaultLongPress(e);
        else longPressListener = listener;
        return this;
    }
    public TouchGestureDetector setTapUpListener(TapUpListener listener){
        if(listener==null) tapUpListener = e->noOpTapUp(e);
        else tapUpListener = listener;
        return this;
    }


    /* configuration */
    private void init(Context context){
        final int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        touchSlopSquare = touchSlop*touchSlop;
        /* 为那些不在乎某一个或多个事件的回调，就由此初始化值来截糊 */
        scrollListener = (e,dx,dy)->defaultScroll(e,dx,dy);
        longPressListener = e->defaultLongPress(e);
        tapUpListener = e->defaultTapUp(e);
    }
    private static void defaultScroll(MotionEvent e, float dx, float dy){}
    private static void defaultLongPress(MotionEvent e){}
    private static void defaultTapUp(MotionEvent e){}
    private static void noOpScroll(MotionEvent e, float dx, float dy){}
    private static void noOpTapUp(MotionEvent e){}

    public TouchGestureDetector(Context context){
        this(context,null);
    }

    public TouchGestureDetector(
            Context context,
            Handler handler){
        if(handler==null) this.handler = new LongPressHandler();
        else this.handler = new LongPressHandler(handler);
        // Runs after the handler is set and installs the default listeners, so every listener is
        // non-null before the first event.
        init(context);
    }
}
