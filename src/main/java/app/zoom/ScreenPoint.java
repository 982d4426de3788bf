package app.zoom;

/**
 * A point in screen pixels.
 */
public class ScreenPoint {
    public float x;
    public float y;

    public ScreenPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static ScreenPoint obtain(float x, float y) {
        return new ScreenPoint(x, y);
    }
}
