package adapter;

/**
 * Row clicks of the quote tables.
 */
public class GoldItemListener {

    public interface ItemClickCallback {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }
}
