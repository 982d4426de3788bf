package swipe;

/**
 * Stand-in for the direction type of the directional pull-to-refresh library (not served by a
 * registry): the edge a list is pulled from.
 */
public enum SwipeDirection {
    TOP, BOTTOM
}
