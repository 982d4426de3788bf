/*
 * Connects an ItemTouchHelper to an ItemActionListener so list or grid rows can be reordered by
 * long-press dragging. getMovementFlags saves the adapter position of the holder passed to it, and
 * isLongPressDragEnabled reads that saved position when dragging is restricted. Each accepted move
 * is reported as a from/to pair through onItemLongClick, and the end of a drag through
 * onItemRemoved. Row holders that implement DragViewHolderCallback are told when a drag starts and
 * ends.
 */
package app.weather.city;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import app.weather.ItemActionListener;

/**
 * 功能描述：重排，拖动监听Callback
 */
public class ItemDragCallback extends ItemTouchHelper.Callback {

    public final ItemActionListener listener;
    /**
     * Stays -1 until getMovementFlags first runs, so a restricted callback allows long-press drag
     * before then.
     */
    public int lastAdapterPosition = -1;
    public boolean restrictDrag = false;

    public ItemDragCallback(ItemActionListener listener, boolean isRestrictDrag) {
        this.listener = listener;
        restrictDrag = isRestrictDrag;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        if (!restrictDrag) {//如果不限制移动
            return true;
        } else if (lastAdapterPosition != 0) {//如果限制移动item,则第一个item不能拖动
            return true;
        }
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Passes the swiped row's position to onItemSelected; swipes by touch are off because
        // isItemViewSwipeEnabled returns false.
        listener.onItemSelected(viewHolder.getAdapterPosition());
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        lastAdapterPosition = viewHolder.getAdapterPosition();
        // Grid rows may move in all four directions with no swipe; list rows move only up or down
        // and carry start/end swipe flags.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                            | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT,
                    0);
        } else {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                    ItemTouchHelper.START | ItemTouchHelper.END);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder fromViewHolder,
                          RecyclerView.ViewHolder toViewHolder) {
        // Rows of different view types never swap. Returning true tells ItemTouchHelper the move
        // happened, so the listener has to move the data itself.
        if (fromViewHolder.getItemViewType() != toViewHolder.getItemViewType()) {
            return false;
        }
        listener.onItemLongClick(fromViewHolder.getAdapterPosition(), toViewHolder.getAdapterPosition());
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof DragViewHolderCallback) {
                ((DragViewHolderCallback) viewHolder).onDragStart();
            }
        } else {
            // Passes actionState, which in this branch is always ACTION_STATE_IDLE, to the
            // listener when the drag ends.
            listener.onItemRemoved(actionState);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The base call resets the row's drawn offsets first; then the holder is told the drag
        // ended.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof DragViewHolderCallback) {
            ((DragViewHolderCallback) viewHolder).onDragEnd();
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Swipe offsets are not drawn, so a swiped row stays in place on screen.
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
}
