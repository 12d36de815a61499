/*
 * Callbacks for gestures built from Event objects. They cover first and extra pointers going down
 * and up, moves with x/y distances, scaling with focus point and factor, long press, double tap,
 * tap and pointer count changes.
 */
package magic.paper;

import androidx.annotation.NonNull;

public interface StickerListener {
    boolean onDown(@NonNull Event e);
    boolean onUp(@NonNull Event e);

    boolean onPointerDown(@NonNull Event e);
    boolean onPointerUp(@NonNull Event e);

    boolean onMove(@NonNull Event e1, @NonNull Event e2,float distanceX, float distanceY);

    boolean onScale(@NonNull Event detector, float fx, float fy, float factor);

    void onLongPress(@NonNull Event detector);
    void onDoubleTap(@NonNull Event detector);
    void onTap(@NonNull Event detector);
    void onMultiPointer( int count);

}
