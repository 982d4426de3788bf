// Stand-in for the ViewPager tab-strip library (MagicIndicator, not served): a scrolling row of
// the adapter's titles with its indicator drawn over them; follows the page it is told of.
package navigator;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import navigatorbase.IndicatorAdapter;
import navigatorbase.PagerIndicator;
import navigatorbase.TitleView;

public class IndicatorView extends FrameLayout {
    private IndicatorAdapter adapter;
    private boolean adjustMode;
    private int leftPadding;
    private int rightPadding;
    private LinearLayout titles;
    private PagerIndicator indicator;
    private int selected = -1;
    private int scrollPosition;
    private float scrollOffset;

    public IndicatorView(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public void setSkimOver(boolean skimOver) {
    }

    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
    }

    public void setRightPadding(int rightPadding) {
        this.rightPadding = rightPadding;
    }

    public void setAdapter(IndicatorAdapter adapter) {
        this.adapter = adapter;
        build();
    }

    private void build() {
        removeAllViews();
        HorizontalScrollView scroll = new HorizontalScrollView(getContext());
        scroll.setHorizontalScrollBarEnabled(false);
        scroll.setFillViewport(adjustMode);
        FrameLayout content = new FrameLayout(getContext());
        titles = new LinearLayout(getContext());
        titles.setPadding(leftPadding, 0, rightPadding, 0);
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            LinearLayout.LayoutParams params = adjustMode
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            titles.addView(title, params);
        }
        content.addView(titles, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) {
            content.addView((View) indicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        scroll.addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(scroll, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int current = selected < 0 ? 0 : selected;
        selected = -1;
        if (count > 0) {
            onPageSelected(Math.min(current, count - 1));
        }
    }

    public void onPageSelected(int position) {
        if (titles == null) {
            return;
        }
        int count = titles.getChildCount();
        for (int i = 0; i < count; i++) {
            TitleView title = (TitleView) titles.getChildAt(i);
            if (i == position) {
                title.onSelected(i, count);
            } else if (i == selected || selected < 0) {
                title.onDeselected(i, count);
            }
        }
        selected = position;
        scrollPosition = position;
        scrollOffset = 0;
        requestLayout();
    }

    public void onPageScrolled(int position, float positionOffset) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        moveIndicator();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        moveIndicator();
        if (titles != null && selected >= 0 && selected < titles.getChildCount()) {
            View title = titles.getChildAt(selected);
            ((HorizontalScrollView) getChildAt(0)).scrollTo(Math.max(0, title.getLeft() + title.getWidth() / 2 - getWidth() / 2), 0);
        }
    }

    private void moveIndicator() {
        if (indicator == null || titles == null || scrollPosition >= titles.getChildCount()) {
            return;
        }
        View from = titles.getChildAt(scrollPosition);
        View to = titles.getChildAt(Math.min(scrollPosition + 1, titles.getChildCount() - 1));
        indicator.onPositionChanged(new RectF(from.getLeft(), from.getTop(), from.getRight(), from.getBottom()),
                new RectF(to.getLeft(), to.getTop(), to.getRight(), to.getBottom()), scrollOffset);
    }
}
