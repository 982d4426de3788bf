/*
 * Draws grid dividers for a RecyclerView from one drawable. getItemOffsets reserves room to the
 * right of each item except the last column, and below each item except the last row. onDraw then
 * paints horizontal strips under each child and vertical strips to its right. The row and column
 * tests only act when the layout manager is a GridLayoutManager. For any other layout getSpanCount
 * returns -1 and all three tests answer false, so every item gets both offsets and takes the
 * middle drawing branches.
 */
package app.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qb.ad.sdk.R;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    public Drawable divider;
    public Context context;

    public DividerDecoration(Context context) {
        this.context = context;
        divider = context.getResources().getDrawable(R.drawable.divider_decoration);
    }

    /**
     * Returns the grid's span count, or -1 when the layout manager is not a GridLayoutManager; no
     * layout position is below -1.
     */
    public final int getSpanCount(RecyclerView parent) {
        int spanCount = -1;

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;

            spanCount = gridLayoutManager.getSpanCount();
        }

        return spanCount;
    }

    public void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = parent.getChildLayoutPosition(child);

            // A layout position below the span count means the first row; there the strip starts
            // under the child's top padding.
            if (position < getSpanCount(parent)) {
                // 如果是第一行，要测量一下 top
                int top = child.getTop() + child.getPaddingTop();
                int bottom = child.getBottom();
                int left = child.getRight() + params.rightMargin;
                int right = left + divider.getIntrinsicWidth();
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            } else if (isLastRow(parent, position, getSpanCount(parent), parent.getAdapter().getItemCount())) {
                // In the last row the strip starts 1dp above the child and stops above its bottom
                // padding.
                int top = child.getTop() - dpToPx(1);
                int bottom = child.getBottom() - child.getPaddingBottom();
                int left = child.getRight() + params.rightMargin;
                int right = left + divider.getIntrinsicWidth();
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            } else {
                int top = child.getTop();
                int bottom = child.getBottom();
                int left = child.getRight() + params.rightMargin;
                int right = left + divider.getIntrinsicWidth();
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        }
    }

    /**
     * Finds where the last row begins by removing the last row's size from the count. With 10
     * items and 3 spans the remainder is 1, so indices from 9 are last. With 9 items the remainder
     * is 0, a full row of 3 is removed, and indices from 6 are last.
     */
    public final boolean isLastRow(RecyclerView parent, int index, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            int lastRowCount = childCount % spanCount;
            childCount = childCount - (lastRowCount == 0 ? spanCount : lastRowCount);

            if (index >= childCount) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        int spanCount = getSpanCount(parent);
        // Uses the adapter's total count with adapter positions, as drawVerticalDividers does.
        int childCount = parent.getAdapter().getItemCount();
        int dividerWidth = divider.getIntrinsicWidth();
        int dividerHeight = divider.getIntrinsicHeight();
        int bottom = dividerHeight;

        // The last row gets no bottom offset and the last column gets no right offset, so no
        // divider space is left at the grid's outer edges.
        if (isLastRow(parent, itemPosition, spanCount, childCount)) {
            bottom = 0;
        }

        outRect.set(0, 0, (isLastColumn(parent, itemPosition, spanCount, childCount)) ? 0 : dividerWidth, bottom);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Both passes run in onDraw, which RecyclerView calls before drawing the item views, so
        // the strips sit beneath the items.
        drawHorizontalDividers(canvas, parent);
        drawVerticalDividers(canvas, parent);
    }

    public void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            int left;
            int right ;
            int top;
            int bottom;

            // The column tests here use the child's index among attached children, not its layout
            // position. First-column strips extend past the right margin to cover the gap under
            // the vertical divider; last-column strips stop at the child's right edge.
            if (isFirstColumn(parent, i, getSpanCount(parent), childCount)) {
                left = child.getLeft();
                right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
                top = child.getBottom() + params.bottomMargin;
                bottom = top + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            } else if (isLastColumn(parent, i, getSpanCount(parent), childCount)) {
                left = child.getLeft();
                right = child.getRight();
                top = child.getBottom() + params.bottomMargin;
                bottom = top + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            } else {
                left = child.getLeft();
                right = child.getRight() + divider.getIntrinsicWidth();
                top = child.getBottom() + params.bottomMargin;
                bottom = top + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        }
    }

    public final boolean isLastColumn(RecyclerView parent, int index, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            // With 3 spans, indices 2, 5 and 8 are last; with 1 span every index is last.
            if ((index + 1) % spanCount == 0) {
                return true;
            }
        }

        return false;
    }

    public final boolean isFirstColumn(RecyclerView parent, int index, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            // With 3 spans, indices 0, 3 and 6 leave a remainder of 1; with 1 span the remainder
            // is always 0, so no index counts as first.
            if ((index + 1) % spanCount == 1) {
                return true;
            }
        }

        return false;
    }

    /**
     * dp转像素
     */
    public int dpToPx(float dpValue) {
        Resources resources = context.getResources();
        final float scale = resources.getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 1dp at density 1.5 gives 1.5 +
        // 0.5 = 2.0, so 2 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
