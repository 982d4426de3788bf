/*
 * A vertical letter index drawn as text in equal slots, with a location entry, a hot entry, A–Z
 * and "#". onSizeChanged fixes the slot height and top offset that onDraw and onTouchEvent both
 * use. A touch or drag maps its y position to a slot, highlights it, shows it in the optional
 * overlay TextView and reports it to the listener when the slot changes. Lifting or cancelling the
 * touch clears the highlight and hides the overlay.
 */
package com.u.weather.citypicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SideIndexBar extends View {
    /**
     * Twenty-nine entries; a touch reports the list index, so the first letter "A" is position 2.
     */
    public static final String[] LETTERS = new String[]{"定位", "热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    public Paint textPaint;
    public Paint highlightPaint;
    public TextView overlayView;
    public int viewWidth;
    public int viewHeight;
    public int navigationBarHeight;
    /**
     * Computed in onSizeChanged; before the first layout both are zero, so nothing is spread out
     * and every touch maps to the last slot.
     */
    public float letterHeight;
    public float topOffset;
    /**
     * Index of the highlighted slot, or -1 when no touch is active.
     */
    public int touchedIndex = -1;
    public OnLetterSelectedListener letterListener;
    public List<String> letters;

    public SideIndexBar(Context context) {
        this(context, (AttributeSet)null);
    }

    public SideIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initPaints(context);
    }

    public final void initPaints(Context context) {
        this.letters = new ArrayList<>();
        this.letters.addAll(Arrays.asList(LETTERS));
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint.setTextSize(25.0F);
        this.textPaint.setColor(Color.parseColor("#000000"));
        this.highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.highlightPaint.setTextSize(40.0F);
        this.highlightPaint.setColor(Color.parseColor("#78909C"));
    }

    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for(int i = 0; i < this.letters.size(); ++i) {
            String letter = this.letters.get(i);
            Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
            // Centers each label in its slot. The slot middle is letterHeight*i + letterHeight/2 +
            // topOffset, and adding half the text box height minus fontMetrics.bottom turns that
            // middle into a baseline. The metrics always come from textPaint, even when the label
            // is drawn with the larger highlightPaint.
            float baseline = this.letterHeight / 2.0F + (fontMetrics.bottom - fontMetrics.top) / 2.0F - fontMetrics.bottom + this.letterHeight * i + this.topOffset;
            float xPos = ((float)this.viewWidth - this.textPaint.measureText(letter)) / 2.0F;
            canvas.drawText(letter, xPos, baseline, this.touchedIndex == i?this.highlightPaint:this.textPaint);
        }

    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = this.getWidth();
        // A height change equal to the navigation bar height is taken as the new height; any other
        // change keeps the larger of the current and previous height, so a smaller view doesn't
        // squeeze the letters.
        if(Math.abs(h - oldh) == this.navigationBarHeight) {
            this.viewHeight = h;
        } else {
            this.viewHeight = Math.max(this.getHeight(), oldh);
        }

        // whole-pixel item height; the leftover space is split above and below
        this.letterHeight = this.viewHeight / this.letters.size();
        // Example: a 1000 px height with 29 labels gives 1000 / 29 = 34 px per slot, so 29 × 34 =
        // 986 and (1000 - 986) / 2 = 7 px sit above the first slot.
        this.topOffset = ((float)this.viewHeight - (float)this.letters.size() * this.letterHeight) / 2.0F;
    }

    /**
     * Action 0 and 2 are down and move, and 1 and 3 are up and cancel. Returning true for every
     * action keeps this view receiving the whole gesture.
     */
    public boolean onTouchEvent(MotionEvent event) {
        this.performClick();
        switch(event.getAction()) {
            case 0:
            case 2:
                float y = event.getY();
                int oldTouchedIndex = this.touchedIndex;
                int newTouchedIndex = this.letters.size();
                // Maps y to a slot without subtracting topOffset. For example, y = 100 with 34 px
                // slots gives index 2, which is "A", and values outside the bar are clamped to the
                // first or last slot.
                int currentIndex = (int)(y / this.letterHeight);
                if(currentIndex < 0) {
                    currentIndex = 0;
                } else if(currentIndex >= newTouchedIndex) {
                    currentIndex = newTouchedIndex - 1;
                }

                // Fires only when a listener is set and the slot differs from the last one, so a
                // drag within one slot reports once; without a listener nothing is highlighted.
                if(this.letterListener != null && currentIndex >= 0 && currentIndex < newTouchedIndex && currentIndex != oldTouchedIndex) {
                    this.touchedIndex = currentIndex;
                    if(this.overlayView != null) {
                        this.overlayView.setVisibility(View.VISIBLE);
                        this.overlayView.setText(this.letters.get(currentIndex));
                    }

                    this.letterListener.onLetterSelected(this.letters.get(currentIndex), currentIndex);
                    this.invalidate();
                }

                return true;
            case 1:
            case 3:
                // Ending the gesture resets the highlight, so touching the same slot again reports
                // it again.
                this.touchedIndex = -1;
                if(this.overlayView != null) {
                    this.overlayView.setVisibility(View.GONE);
                }

                this.invalidate();
                return true;
            default:
                return true;
        }
    }

    public boolean performClick() {
        return super.performClick();
    }

    public void setNavigationBarHeight(int height) {
        this.navigationBarHeight = height;
    }

    public SideIndexBar setOverlayView(TextView overlayView) {
        this.overlayView = overlayView;
        return this;
    }

    public SideIndexBar setOnLetterSelectedListener(OnLetterSelectedListener listener) {
        this.letterListener = listener;
        return this;
    }

    public interface OnLetterSelectedListener {
        void onLetterSelected(String letter, int position);
    }
}
