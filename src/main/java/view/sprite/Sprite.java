/*
 * Contract for drawable objects: visibility, drawing on a Canvas, sizing, and collision with
 * another Sprite.
 */
package view.sprite;

import android.graphics.Canvas;

public interface Sprite {
        public boolean isVisible();

        public void draw(Canvas c);

        public void setSize(int width, int height);

        public boolean collidesWith(Sprite s);
}
