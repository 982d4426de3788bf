// Stand-in for the analytics SDK's tracking mode (the SDK is not served by any registry).
package elvimex;

public enum TrackMode {
    TRACK_ALL, TRACK_SINGLE, TRACK_NONE
}
