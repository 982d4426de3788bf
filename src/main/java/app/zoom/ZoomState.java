/*
 * Holds the zoom and pan state of a view: an inner content rectangle defined by edge gaps, a base
 * matrix of scale and translation, and the limits that bound them. applyMatrix, panTo and each
 * limit setter pass the base matrix through clampMatrix, which writes the clamped scale and
 * translation back into the matrix and mirrors them in scaleX, scaleY, transX and transY. The
 * isWithin and isInside checks test screen points against the content rectangle.
 */
package app.zoom;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

/**
 * 缩放和坐标状态类
 */
public class ZoomState {
    public final Matrix baseMatrix = new Matrix();
    public RectF contentRect = new RectF();
    public float viewWidth = 0.f;
    public float viewHeight = 0.f;
    public float minScaleY = 1.f;
    public float maxScaleY = Float.MAX_VALUE;
    public float minScaleX = 1.f;
    public float maxScaleX = Float.MAX_VALUE;
    public float scaleX = 1.f;
    public float scaleY = 1.f;
    public float transX = 0.f;
    public float transY = 0.f;
    /**
     * Overscroll slack in pixels by which clampMatrix lets translation pass its limits; 0 pins
     * content to the rectangle's edges.
     */
    public float maxOverX = 0.f;
    public float maxOverY = 0.f;
    public Matrix tempMatrix = new Matrix();
    public final float[] matrixValues = new float[9];

    public ZoomState() {
    }

    /**
     * Right and bottom are gaps from the view's edges and need viewWidth and viewHeight set first:
     * a 1000x800 view with setRect(10, 20, 30, 40) gives the rectangle (10, 20, 970, 760).
     */
    public void setRect(float left, float top, float right, float bottom) {
        this.contentRect.set(left, top, this.viewWidth - right, this.viewHeight - bottom);
    }

    /**
     * Gaps are read before the size changes, so they survive a resize: gaps 10, 20, 30, 40 on a
     * new 1200x900 view give (10, 20, 1170, 860).
     */
    public void setViewSize(float width, float height) {
        // 保存原来的view和label的4个边的大小
        float left = this.getLeftBound();
        float top = this.getTopBound();
        float right = this.getRightGap();
        float bottom = this.getBottomGap();
        this.viewHeight = height;
        this.viewWidth = width;
        // 大小改变后，重新设置view和label的4个边大小
        this.setRect(left, top, right, bottom);
    }

    /**
     * Example: right 970 and x 970.567 gives 970.56 - 1 = 969.56, inside; x 971.5 gives 970.5,
     * outside.
     */
    public boolean isWithinRight(float x) {
        // x is truncated to two decimals and allowed a tolerance of 1
        return this.contentRect.right >= (int) (x * 100.f) / 100.f - 1.f;
    }

    public boolean isWithinTop(float y) {
        return this.contentRect.top <= y;
    }

    public float getBottom() {
        return this.contentRect.bottom;
    }

    public float getHeight() {
        return this.contentRect.height();
    }

    public float getLeft() {
        return this.contentRect.left;
    }

    public float getRight() {
        return this.contentRect.right;
    }

    public float getTop() {
        return this.contentRect.top;
    }

    public float getWidth() {
        return this.contentRect.width();
    }

    public float getViewHeight() {
        return viewHeight;
    }

    public float getViewWidth() {
        return viewWidth;
    }

    public ScreenPoint getCenter() {
        return ScreenPoint.obtain(this.contentRect.centerX(), this.contentRect.centerY());
    }

    public RectF getContentRect() {
        return this.contentRect;
    }

    public Matrix getBaseMatrix() {
        return this.baseMatrix;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getMinDimension() {
        return Math.min(this.contentRect.width(), this.contentRect.height());
    }

    public boolean hasNoOverScroll() {
        return this.maxOverX <= 0 && this.maxOverY <= 0;
    }

    public boolean isScaleInRange() {
        return this.isScaleXInRange() && this.isScaleYInRange();
    }

    /**
     * With the setters keeping minScaleX at least 1 and clampMatrix keeping scaleX at least
     * minScaleX, this holds only when both equal 1, i.e. the X axis is not zoomed.
     */
    public boolean isScaleXInRange() {
        return !((this.scaleX > this.minScaleX) || (this.minScaleX > 1.f));
    }

    public boolean isScaleYInRange() {
        return !((this.scaleY > this.minScaleY) || (this.minScaleY > 1.f));
    }

    public float getBottomGap() {
        return this.viewHeight - this.contentRect.bottom;
    }

    public float getLeftBound() {
        return this.contentRect.left;
    }

    public float getRightGap() {
        return this.viewWidth - this.contentRect.right;
    }

    public float getTopBound() {
        return this.contentRect.top;
    }

    public void getScaleMatrix(float scaleX, float scaleY, float focusX, float focusY, Matrix outMatrix) {
        outMatrix.reset();
        outMatrix.set(this.baseMatrix);
        outMatrix.postScale(scaleX, scaleY, focusX, focusY);
    }

    public boolean isScaleXZoomedIn() {
        return this.scaleX > this.minScaleX;
    }

    public boolean isScaleYZoomedIn() {
        return this.scaleY > this.minScaleY;
    }

    public boolean isWithinHorizontal(float x) {
        return this.isWithinLeft(x) && this.isWithinRight(x);
    }

    public boolean isWithinVertical(float y) {
        return this.isWithinTop(y) && this.isWithinBottom(y);
    }

    public void setOverScrollX(float ratio) {
        this.maxOverX = ViewUtils.convertDpToPixel(ratio);
    }

    public void setOverScrollY(float ratio) {
        this.maxOverY = ViewUtils.convertDpToPixel(ratio);
    }

    /**
     * Each limit setter re-clamps the base matrix at once so the stored scale and translation obey
     * the new limit; no view is invalidated.
     */
    public void setMaxScaleX(float scale) {
        this.maxScaleX = (0.f == scale) ? Float.MAX_VALUE : scale;
        clampMatrix(baseMatrix, contentRect);
    }

    public void setMaxScaleY(float scale) {
        this.maxScaleY = (0.f == scale) ? Float.MAX_VALUE : scale;
        clampMatrix(baseMatrix, contentRect);
    }

    public void setMinScaleX(float scale) {
        this.minScaleX = scale < 1.f ? 1.f : scale;
        clampMatrix(baseMatrix, contentRect);
    }

    public void setMinScaleY(float scale) {
        this.minScaleY = scale < 1.f ? 1.f : scale;
        clampMatrix(baseMatrix, contentRect);
    }

    /**
     * Moves zoomedPoint to the rectangle's top-left corner, then clamps and redraws: point (300,
     * 200) with left 10, top 20 translates by (-290, -180) before clamping.
     */
    public void panTo(final float[] zoomedPoint, final View onView) {
        final RectF rect = this.contentRect;
        Matrix toMatrix = this.tempMatrix;
        toMatrix.reset();
        toMatrix.set(this.baseMatrix);
        toMatrix.postTranslate(-(zoomedPoint[0] - rect.left), -(zoomedPoint[1] - rect.top));
        applyMatrix(toMatrix, onView, true);
    }

    public boolean isWithinLeft(float x) {
        return this.contentRect.left <= x + 1.f;
    }

    public boolean isScaleYBelowMax() {
        return this.scaleY < this.maxScaleY;
    }

    /**
     * Copies the clamped result back into newMatrix so the caller sees the values actually
     * applied; the returned object is newMatrix itself.
     */
    public Matrix applyMatrix(final Matrix newMatrix, final View onView, final boolean invalidate) {
        this.baseMatrix.set(newMatrix);
        this.clampMatrix(this.baseMatrix, this.contentRect);
        if (invalidate) {
            onView.invalidate();
        }

        newMatrix.set(this.baseMatrix);
        return newMatrix;
    }

    /**
     * Constrains zoom matrix scale and translation based on viewport size.
     */
    public void clampMatrix(Matrix toMatrix, RectF viewport) {
        toMatrix.getValues(this.matrixValues);
        float newTransX = this.matrixValues[2];
        float newScaleX = this.matrixValues[0];
        float newTransY = this.matrixValues[5];
        float newScaleY = this.matrixValues[4];
        // clamp zoom scale, has minimum of viewport size
        this.scaleX = Math.min(Math.max(this.minScaleX, newScaleX), this.maxScaleX);
        this.scaleY = Math.min(Math.max(this.minScaleY, newScaleY), this.maxScaleY);
        // clamp translation to viewport
        float maxTranslateX = 0.f;
        float maxTranslateY = 0.f;
        if (viewport != null) {
            maxTranslateX = viewport.width();
            maxTranslateY = viewport.height();
        }
        // X translation lies in [-width*(scaleX-1) - maxOverX, maxOverX]: width 960, scaleX 2, no
        // overscroll gives [-960, 0]. A null viewport leaves only the overscroll slack.
        this.transX = Math.min(Math.max(newTransX, -maxTranslateX * (this.scaleX - 1.f) - this.maxOverX), this.maxOverX);
        // Y uses the mirrored range [-maxOverY, height*(scaleY-1) + maxOverY]: height 740, scaleY
        // 2 gives [0, 740].
        this.transY = Math.max(Math.min(newTransY, maxTranslateY * (this.scaleY - 1.f) + this.maxOverY), -this.maxOverY);
        // write the clamped values back into the matrix
        this.matrixValues[Matrix.MTRANS_X] = this.transX;
        this.matrixValues[Matrix.MSCALE_X] = this.scaleX;
        this.matrixValues[Matrix.MTRANS_Y] = this.transY;
        this.matrixValues[Matrix.MSCALE_Y] = this.scaleY;
        // Only scale and translation entries are rewritten; skew and perspective entries keep the
        // values read at the start.
        toMatrix.setValues(this.matrixValues);
    }

    public boolean isInside(float x, float y) {
        return this.isWithinHorizontal(x) && this.isWithinVertical(y);
    }

    /**
     * Unlike isWithinRight there is no 1-pixel tolerance: bottom 760 rejects y 760.5.
     */
    public boolean isWithinBottom(float y) {
        // y is truncated to two decimals
        return this.contentRect.bottom >= (int) (y * 100.f) / 100.f;
    }

    public boolean isScaleXBelowMax() {
        return this.scaleX < this.maxScaleX;
    }
}
