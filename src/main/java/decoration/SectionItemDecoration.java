package decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import java.util.List;

import app.weather.city.CityListItem;

/**
 * Draws a header with the index letter above the first row of each section of the city list.
 * The rows are those of the list given (setData follows the search results).
 */
public class SectionItemDecoration extends RecyclerView.ItemDecoration {
    public List<CityListItem> data;
    public Paint backgroundPaint;
    public Paint textPaint;
    public int sectionHeight;
    public int textPadding;

    public SectionItemDecoration(Context context, List<CityListItem> data) {
        this.data = data;
        this.sectionHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, context.getResources().getDisplayMetrics());
        this.textPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setColor(Color.parseColor("#F4F4F4"));
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint.setColor(Color.parseColor("#666666"));
        this.textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    public void setData(List<CityListItem> data) {
        this.data = data;
    }

    /**
     * The index letter of a row that starts a section, null for any other row.
     */
    public String sectionAt(int position) {
        if (data == null || position < 0 || position >= data.size()) {
            return null;
        }
        String letter = data.get(position).getIndexLetter();
        if (position > 0 && letter.equals(data.get(position - 1).getIndexLetter())) {
            return null;
        }
        return letter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (sectionAt(parent.getChildAdapterPosition(view)) != null) {
            outRect.set(0, sectionHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            String letter = sectionAt(parent.getChildAdapterPosition(child));
            if (letter == null) {
                continue;
            }
            int bottom = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
            int top = bottom - sectionHeight;
            c.drawRect(left, top, right, bottom, backgroundPaint);
            float baseline = top + (sectionHeight - metrics.bottom - metrics.top) / 2;
            c.drawText(letter, left + textPadding, baseline, textPaint);
        }
    }
}
