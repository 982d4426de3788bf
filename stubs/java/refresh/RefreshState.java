// Stand-in for the pull-to-refresh library (TwinklingRefreshLayout), which is not served:
// the state a header is told about when a refresh ends.
package refresh;

public interface RefreshState {

    /**
     * Brings the header back to its resting state.
     */
    void reset();
}
