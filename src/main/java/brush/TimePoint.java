/*
 * Input sample holding position, pressure and timestamp, with the geometry the brushes use:
 * midpoints for curve smoothing, distance, and two speed measures.
 */
package brush;

public final class TimePoint {
    private float pressure;
    public float x;
    public float y;
    public long time;

    public TimePoint(float x, float y, float pressure, long time) {
        this.pressure = pressure;
        this.x = x;
        this.y = y;
        this.time = time;
    }

    public TimePoint(float x, float y) {
        this(x, y, 0, 0);
    }

    public TimePoint(float x, float y, long millis) {
        this(x, y, 0, millis);
    }

    public static TimePoint midpoint(TimePoint first, TimePoint second) {
        // + binds tighter than >>, so the time is the floored mean: 100 and 103 give 101.
        return new TimePoint((first.x + second.x) / 2.0f, (first.y + second.y) / 2.0f,
            (first.pressure + second.pressure) / 2.0f, first.time + second.time >> 1);
    }

    public final float distanceTo(TimePoint p) {
        if (p == null) {
            return 0;
        }
        float distX = p.x - x;
        float distY = p.y - y;
        return (float)Math.sqrt(distX * distX + distY * distY);
    }

    public final float speedFrom(TimePoint lastPoint) {
        float speed = 0;
        if (lastPoint == null || time == lastPoint.time) {
            return 0;
        }
        if (time - lastPoint.time == 0) {
            return 0;
        }
        // Twice the distance per time unit: 10 apart over 4 gives 5.
        speed = (distanceTo(lastPoint) / ((time - lastPoint.time) * 0.5f));
        return speed;
    }

    public final float rateFrom(TimePoint prev) {
        // Five times the distance per time unit: 10 over 5 gives 10. prev must be non-null, and
        // equal times give Infinity or NaN, which FountainBrush replaces with 0.
        return distanceTo(prev) / ((time - prev.time) / 5f);
    }

    @Override
    public String toString() {
        return "TimePoint{" + "pressure=" + pressure + ", x=" + x + ", y=" + y + ", time="
            + time + '}';
    }
}
