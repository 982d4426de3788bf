package app.func;

/**
 * An action with no arguments that may throw checked exceptions to its caller.
 */
public interface ActionCallback {
    void run() throws Exception;
}
