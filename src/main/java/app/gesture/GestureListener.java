/*
 * Receives scroll deltas, fling start and velocity, and scale changes with their focus point.
 */
package app.gesture;

public interface GestureListener {
    public void onScroll(float dx, float dy);

    public void onFling(float startX, float startY, float velocityX, float velocityY);

    public void onScale(float scale, float focusX, float focusY);
}
