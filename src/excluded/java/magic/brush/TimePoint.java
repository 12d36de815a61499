/*
 * Holds one input sample, made of a position, a pressure and a timestamp, with helpers for the
 * midpoint, straight-line distance and two speed measures between samples. Constructors that omit
 * pressure or time set them to zero.
 */
package magic.brush;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 时间点.
 */

public final class TimePoint {
    private float pressure;
    public long time;
    public float x;
    public float y;

    public TimePoint(float x, float y) {
        this(x, y, 0.0f, 0L);
    }

    public TimePoint(float x, float y, float pressure) {
        this(x, y, pressure, 0L);
    }

    public TimePoint(float x, float y, long time) {
        this(x, y, 0.0f, time);
    }

    public TimePoint(float x, float y, float pressure, long time) {
        this.pressure = pressure;
        this.x = x;
        this.y = y;
        this.time = time;
    }

    /**
     * Averages position, pressure and time; the time sum is shifted right, which floors the
     * result, so times 10 and 15 give 12.
     */
    public static TimePoint midTimePoint(@NonNull TimePoint start, @NonNull TimePoint direction) {
        return new TimePoint((start.x + direction.x) / 2,
                (start.y + direction.y) / 2,
                (start.getPressure() + direction.getPressure()) / 2,
                (start.time + direction.time) >> 1);
    }

    /**
     * A null point counts as zero distance; from (0, 0) to (3, 4) the result is 5.
     */
    public final float distanceTo(@Nullable TimePoint timePoint) {
        if (timePoint == null) {
            return 0f;
        }
        float distanceX = timePoint.x - this.x;
        float distanceY = timePoint.y - this.y;
        return (float) Math.sqrt(distanceX * distanceX + distanceY * distanceY);
    }

    public final float getPressure() {
        return pressure;
    }

    public final void setPressure(float pressure) {
        this.pressure = pressure;
    }

    @Override
    public String toString() {
        return "TimePoint{" +
                "pressure=" + pressure +
                ", x=" + x +
                ", y=" + y +
                ", time=" + time +
                '}';
    }

    /**
     * Returns 0 for a null start or equal timestamps; otherwise it divides the distance by half
     * the time gap, so 10 pixels over 4 time units gives 5.
     */
    public final float velocityFrom(TimePoint start) {
        if (start == null || this.time == start.time)
            return 0;
        if (time - start.time == 0.0f) {
            return 0;
        }
        return distanceTo(start) / ((time - start.time) * 0.5f);
    }

    public final float velocityToUp(@NonNull TimePoint direction) {
        // There is no guard for equal timestamps, so the result can be infinite or NaN, which
        // callers must filter. Otherwise 10 pixels over 20 time units gives 10 / (20 / 5) = 2.5.
        return distanceTo(direction) / ((time - direction.time) / 5.0f);
    }
}
