package app.weather.city;

/**
 * A list row that reacts to being picked up and dropped by ItemDragCallback.
 */
public interface DragViewHolderCallback {

    void onDragStart();

    void onDragEnd();
}
