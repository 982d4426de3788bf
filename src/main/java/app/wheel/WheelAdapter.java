package app.wheel;

/**
 * The items a wheel shows: how many, the label of each, and the widest label's length.
 */
public interface WheelAdapter {
    int getCount();

    String getItem(int index);

    int getWidth();
}
