/*
 * Plain holder for a map view's radius, level, bounds, point and label; every field is public and
 * starts unset.
 */
package app.weather.city;

import android.graphics.Point;
import android.graphics.Rect;

public class MapViewState {
  public int radius;
  public int level;
  public Rect bounds;
  public Point point;
  public String label;

  public MapViewState() {
    super();
  }
}
