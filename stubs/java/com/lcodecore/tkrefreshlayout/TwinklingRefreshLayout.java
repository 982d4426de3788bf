// Stand-in for com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout (a pull-to-refresh library
// that is not served), with the members the app calls: pulling the content down past the header
// height starts a refresh, startRefresh() starts one from code, finishRefreshing() finishes it.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import app.refresh.RefreshListener;
import refresh.PullRefreshHeader;
import refresh.RefreshState;

public class TwinklingRefreshLayout extends FrameLayout {
    public PullRefreshHeader header;
    public RefreshListener listener;
    public float headerHeight;
    public float maxHeadHeight;
    public boolean enableLoadmore = true;
    public boolean refreshing = false;
    public float downY;
    public boolean pulling = false;
    public final int touchSlop;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = dp(60);
        maxHeadHeight = dp(120);
    }

    public final float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public void setHeaderView(PullRefreshHeader header) {
        if (this.header != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, (int) headerHeight, Gravity.TOP));
    }

    public void setHeaderHeight(float heightDp) {
        headerHeight = dp(heightDp);
        if (header != null) {
            header.getView().getLayoutParams().height = (int) headerHeight;
            header.getView().requestLayout();
        }
    }

    public void setMaxHeadHeight(float heightDp) {
        maxHeadHeight = dp(heightDp);
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setOnRefreshListener(RefreshListener listener) {
        this.listener = listener;
    }

    public final View content() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (header == null || child != header.getView()) {
                return child;
            }
        }
        return null;
    }

    /**
     * Starts a refresh: the content moves down to show the header, which starts loading, and the
     * listener is told.
     */
    public void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        View content = content();
        if (content != null) {
            content.setTranslationY(headerHeight);
        }
        if (header != null) {
            header.setProgress(1f, maxHeadHeight, headerHeight);
            header.startLoading(maxHeadHeight, headerHeight);
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    /**
     * Finishes the refresh: the header is reset and the content goes back up.
     */
    public void finishRefreshing() {
        refreshing = false;
        pulling = false;
        if (header != null) {
            header.onStateChanged(new RefreshState() {
                @Override
                public void reset() {
                    header.reset();
                    header.setProgress(0f, maxHeadHeight, headerHeight);
                }
            });
        }
        View content = content();
        if (content != null) {
            content.animate().translationY(0).setDuration(300).start();
        }
        if (listener != null) {
            listener.onRefreshCompleted();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (refreshing || content == null) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop && !content.canScrollVertically(-1)) {
                    pulling = true;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (refreshing || content == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float offset = Math.max(0, Math.min((ev.getY() - downY) / 2, maxHeadHeight));
                pulling = true;
                content.setTranslationY(offset);
                if (header != null) {
                    header.onPullScale(offset / headerHeight, maxHeadHeight, headerHeight);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling && content.getTranslationY() >= headerHeight) {
                    startRefresh();
                } else if (pulling) {
                    pulling = false;
                    content.animate().translationY(0).setDuration(200).start();
                    if (header != null) {
                        header.reset();
                        header.setProgress(0f, maxHeadHeight, headerHeight);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * The layout's side of a touch handler (app.touch.RefreshTouchHandler): its state and actions
     * for a drag that the handler has taken over. A pull down moves the content to show the
     * header; a pull up (with load-more on) moves it up and back, as there is no footer.
     */
    public class CoContext {
        public static final int PULL_NONE = 0;
        public static final int PULL_DOWN = 1;
        public static final int PULL_UP = 2;

        public int pullState = PULL_NONE;
        public boolean refreshFinishing;
        public boolean loadMoreFinishing;
        public final AnimProcessor animProcessor = new AnimProcessor();

        /** hands the event to the layout's own dispatch */
        public boolean dispatchTouchEventSuper(MotionEvent e) {
            return TwinklingRefreshLayout.super.dispatchTouchEvent(e);
        }

        /** the header stays in view while refreshing */
        public boolean isEnableKeepIView() {
            return true;
        }

        /** refreshing */
        public boolean isRefreshing() {
            return refreshing;
        }

        /** loading more: there is no footer, so never */
        public boolean isLoadingMore() {
            return false;
        }

        public void setPrepareFinishRefresh(boolean finishing) {
            refreshFinishing = finishing;
        }

        public boolean isPrepareFinishRefresh() {
            return refreshFinishing;
        }

        public void setPrepareFinishLoadMore(boolean finishing) {
            loadMoreFinishing = finishing;
        }

        public boolean isPrepareFinishLoadMore() {
            return loadMoreFinishing;
        }

        public int getTouchSlop() {
            return touchSlop;
        }

        /** the scrolling content */
        public View getTargetView() {
            return content();
        }

        /** pull down allowed */
        public boolean allowPullDown() {
            return header != null;
        }

        /** pull up allowed */
        public boolean allowPullUp() {
            return enableLoadmore;
        }

        /** a pull down starts */
        public void setStatePTD() {
            pullState = PULL_DOWN;
        }

        /** a pull up starts */
        public void setStatePBU() {
            pullState = PULL_UP;
        }

        public boolean isStatePTD() {
            return pullState == PULL_DOWN;
        }

        public boolean isStatePBU() {
            return pullState == PULL_UP;
        }

        /** the refreshing header is in view */
        public boolean isRefreshVisible() {
            return refreshing;
        }

        /** a load-more footer is in view: never */
        public boolean isLoadingVisible() {
            return false;
        }

        /** the header floats over the content: no, it moves the content */
        public boolean isOpenFloatRefresh() {
            return false;
        }

        /** the pull-down limit */
        public float getMaxHeadHeight() {
            return maxHeadHeight;
        }

        /** the pull-up limit, the same */
        public float getMaxBottomHeight() {
            return maxHeadHeight;
        }

        public AnimProcessor getAnimProcessor() {
            return animProcessor;
        }
    }

    /**
     * Moves the content for a drag, and back when it ends.
     */
    public class AnimProcessor {
        /** pulled down by dy: half of it shows the header */
        public void scrollHeadByMove(float dy) {
            View content = content();
            if (content == null) {
                return;
            }
            float offset = dy / 2;
            content.setTranslationY(offset);
            if (header != null) {
                header.onPullScale(offset / headerHeight, maxHeadHeight, headerHeight);
            }
        }

        /** pulled up by dy */
        public void scrollBottomByMove(float dy) {
            View content = content();
            if (content != null) {
                content.setTranslationY(-dy / 2);
            }
        }

        /** pull down released: past the header height it refreshes, else it goes back */
        public void dealPullDownRelease() {
            View content = content();
            if (content != null && content.getTranslationY() >= headerHeight) {
                startRefresh();
            } else {
                back(content);
                if (header != null) {
                    header.reset();
                    header.setProgress(0f, maxHeadHeight, headerHeight);
                }
            }
        }

        /** pull up released */
        public void dealPullUpRelease() {
            back(content());
        }

        /** the shown header is scrolled away (fling velocity vy) */
        public void animHeadHideByVy(int vy) {
            back(content());
        }

        /** the pulled-up content is scrolled back (fling velocity vy) */
        public void animBottomHideByVy(int vy) {
            back(content());
        }

        public void back(View content) {
            if (content != null) {
                content.animate().translationY(0).setDuration(200).start();
            }
        }
    }
}
