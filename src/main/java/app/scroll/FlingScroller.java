package app.scroll;

/** A scroller that flings and reports where the fling currently is. */
public abstract class FlingScroller {
    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY);

    public abstract void forceFinish(boolean finished);

    public abstract int getCurrentX();

    public abstract int getCurrentY();

    public abstract boolean isFinished();
}
