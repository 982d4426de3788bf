/*
 * Callbacks a list host receives when an item is selected, long-clicked or removed.
 */
package app.weather;

public interface ItemActionListener {

    void onItemSelected(int position);

    boolean onItemLongClick(int position, int longClick);

    void onItemRemoved(int removedPosition);
}
