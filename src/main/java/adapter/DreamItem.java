package adapter;

/**
 * Called when the city picker's cancel button is pressed.
 */
public interface DreamItem {
    void onCancel();
}
