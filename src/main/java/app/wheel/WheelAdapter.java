package app.wheel;

/**
 * Items of one wheel of a picker: how many, the label of each, and the widest label in digits.
 */
public interface WheelAdapter {

    int getCount();

    String getItem(int index);

    int getWidth();
}
