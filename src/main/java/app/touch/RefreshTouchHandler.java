/*
 * Routes a refresh layout's touch stream so that vertical drags at the content's edges move the
 * header or footer instead of the content. dispatchTouchEvent records the down point and turns a
 * move into a drag once its vertical distance passes the touch slop and is at least the horizontal
 * distance. It then cancels the child's gesture and feeds the clamped offset to the animation
 * processor, while other events go to the layout's default dispatch. On up or cancel during a drag
 * it only sets a pending flag, which onFingerUp later consumes to run the release animation.
 * onFingerScroll hides a visible header or footer when the finger scrolls back against it.
 */
package app.touch;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import app.scroll.ScrollUtil;

/**
 * @Description: 触摸事件分发器，处理竖直方向的拖动，将拖动交给协处理器执行下拉/上拉，其余事件交还给协处理器分发。
 */
public class RefreshTouchHandler implements TouchCallback {

    public boolean isDragging = false;//判断当前是否处于拖动状态
    public float lastX;
    public float lastY;
    /**
     * Set when a pull-down drag ends; read and cleared by onFingerUp, like pendingPullUpRelease.
     */
    public boolean pendingPullDownRelease = false;
    public boolean pendingPullUpRelease = false;
    public TwinklingRefreshLayout.CoContext coprocessor;//触摸点击事件的处理实现
    /**
     * Holds the latest MOVE event, which serves as the template for the synthetic cancel and down
     * events.
     */
    public MotionEvent lastEvent;//上一次移动事件
    public boolean downSent = false;//是否已补发down事件

    /**
     * 触摸事件分发器
     * @param coprocessor 协处理器
     */
    public RefreshTouchHandler(TwinklingRefreshLayout.CoContext coprocessor) {
        // Rejecting null here lets every later method use coprocessor without checks.
        if (coprocessor == null) {
            throw new NullPointerException("The coprocessor can not be null.");
        }
        this.coprocessor = coprocessor;
    }

    /**
     * Builds an ACTION_CANCEL at the last move's position, with its event time pushed forward by
     * the long-press timeout. It is sent through the layout's default dispatch so children drop
     * their current gesture once the layout takes over the drag. Does nothing before any MOVE has
     * been seen.
     */
    public final void sendCancelEvent() {
        if(lastEvent == null) {
            return;
        }
        MotionEvent last = lastEvent;
        MotionEvent e = MotionEvent.obtain(last.getDownTime(),
                last.getEventTime() + ViewConfiguration.getLongPressTimeout(),
                MotionEvent.ACTION_CANCEL, last.getX(), last.getY(), last.getMetaState());
        coprocessor.dispatchTouchEventSuper(e);
    }

    /**
     * Synthesizes an ACTION_DOWN at the last move's position so children can receive events again.
     * It depends on lastEvent being set, which holds because its only call comes from MOVE
     * handling after lastEvent is assigned.
     */
    public final void sendDownEvent() {
        final MotionEvent last = lastEvent;
        MotionEvent e = MotionEvent.obtain(last.getDownTime(),
                last.getEventTime(),
                MotionEvent.ACTION_DOWN, last.getX(), last.getY(), last.getMetaState());
        coprocessor.dispatchTouchEventSuper(e);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch(action) {
            // DOWN resets the drag state and anchors the start point. When keep-view is enabled,
            // it also clears the prepare-finish flags unless a refresh or load is still running.
            // Returning true keeps the rest of the gesture coming to this handler.
            case MotionEvent.ACTION_DOWN:
                downSent = false;
                isDragging = false;
                lastX = ev.getX();
                lastY = ev.getY();
                if(coprocessor.isEnableKeepIView()) {
                    if(!coprocessor.isRefreshing()) {
                        coprocessor.setPrepareFinishRefresh(false);
                    }
                    if(!coprocessor.isLoadingMore()) {
                        coprocessor.setPrepareFinishLoadMore(false);
                    }
                }
                coprocessor.dispatchTouchEventSuper(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                lastEvent = ev;
                float dx = ev.getX() - lastX;
                float dy = ev.getY() - lastY;
                //禁止左右滑动
                /**
                 * 只允许拖动垂直方向
                 * 判断是否可拖动
                 */
                if(!isDragging && Math.abs(dx) <= Math.abs(dy) && Math.abs(dy) > coprocessor.getTouchSlop()) {
                    //向下拖动
                    if (dy > 0 && ScrollUtil.isAtTop(coprocessor.getTargetView(),coprocessor.getTouchSlop()) && coprocessor.allowPullDown()) {
                        coprocessor.setStatePTD();
                        // Re-anchoring here makes later offsets start from zero at the point where
                        // the drag began.
                        lastX = ev.getX();
                        lastY = ev.getY();
                        sendCancelEvent();
                        isDragging = true;
                        return true;
                    }
                    //向上拖动
                    if(dy < 0 && ScrollUtil.isAtBottom(coprocessor.getTargetView(),coprocessor.getTouchSlop()) && coprocessor.allowPullUp()) {
                        coprocessor.setStatePBU();
                        lastX = ev.getX();
                        lastY = ev.getY();
                        isDragging = true;
                        sendCancelEvent();
                        return true;
                    }
                }
                //开始拖动后的逻辑
                if (isDragging) {
                    // While the header or footer is already showing, moves go to default dispatch
                    // instead of moving them.
                    if(coprocessor.isRefreshVisible() || coprocessor.isLoadingVisible()) {
                        return coprocessor.dispatchTouchEventSuper(ev);
                    }else {
                        if (!coprocessor.isPrepareFinishRefresh() && coprocessor.isStatePTD()) {
                            // Moving back up past the slop, or content no longer at its top, also
                            // lets the content receive the event.
                            if (dy < -coprocessor.getTouchSlop() || !ScrollUtil.isAtTop(coprocessor.getTargetView(), coprocessor.getTouchSlop())) {
                                coprocessor.dispatchTouchEventSuper(ev);
                            }
                            // The offset is clamped to between 0 and twice the max header height.
                            // With a max of 100, dy 250 becomes 200 and dy -30 becomes 0.
                            dy = Math.max(0, Math.min(coprocessor.getMaxHeadHeight()*2, dy));
                            coprocessor.getAnimProcessor().scrollHeadByMove(dy);
                        } else if (!coprocessor.isPrepareFinishLoadMore() && coprocessor.isStatePBU()) {
                            if (dy > coprocessor.getTouchSlop() || !ScrollUtil.isAtBottom(coprocessor.getTargetView(), coprocessor.getTouchSlop())) {
                                coprocessor.dispatchTouchEventSuper(ev);
                            }
                            // The offset is clamped to between minus twice the max footer height
                            // and 0, and its absolute value is passed on, so dy -50 scrolls the
                            // footer by 50.
                            dy = Math.min(0, Math.max(-coprocessor.getMaxBottomHeight()*2, dy));
                            coprocessor.getAnimProcessor().scrollBottomByMove(Math.abs(dy));
                        }
                        // When the clamped offset is back at 0, one synthetic down is sent per
                        // drag. downSent is reset only on DOWN.
                        if(dy == 0f && !downSent) {
                            downSent = true;
                            sendDownEvent();
                        }
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // An up or cancel outside a drag falls through to default, since this case has no
                // break.
                if(isDragging) {
                    if (coprocessor.isStatePTD()) {
                        pendingPullDownRelease = true;
                    }else if(coprocessor.isStatePBU()) {
                        pendingPullUpRelease = true;
                    }
                    isDragging = false;
                    return true;
                }
            default:
                return coprocessor.dispatchTouchEventSuper(ev);
        }
        // Reached by a MOVE that neither starts nor continues a drag.
        return coprocessor.dispatchTouchEventSuper(ev);
    }

    @Override
    public void onFingerUp(MotionEvent e, boolean specific) {
        if(!specific && pendingPullDownRelease) {
            coprocessor.getAnimProcessor().dealPullDownRelease();
        }
        if(!specific && pendingPullUpRelease) {
            coprocessor.getAnimProcessor().dealPullUpRelease();
        }
        pendingPullDownRelease = false;
        pendingPullUpRelease = false;
    }

    @Override
    public boolean interceptTouchEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean dealTouchEvent(MotionEvent e) {
        return false;
    }

    @Override
    public void onFingerScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY, float velocityX, float velocityY) {
        int touchSlop = coprocessor.getTouchSlop();
        // With gesture-detector distances, positive distanceY means the finger moved up. A visible
        // header is hidden after an upward scroll of at least the slop, unless float refresh is
        // open.
        if(coprocessor.isRefreshVisible() && distanceY >= touchSlop && !coprocessor.isOpenFloatRefresh()) {
            coprocessor.getAnimProcessor().animHeadHideByVy((int)velocityY);
        }

        if(coprocessor.isLoadingVisible() && distanceY <= -touchSlop) {
            coprocessor.getAnimProcessor().animBottomHideByVy((int)velocityY);
        }
    }

    @Override
    public void onFingerFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

    }

    @Override
    public void onFingerDown(MotionEvent e) {

    }
}
