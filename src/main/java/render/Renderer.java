package render;

import android.graphics.Canvas;

/**
 * Draws one animated effect; update advances it by one frame.
 */
public interface Renderer {

    void draw(Canvas canvas);

    void update();
}
