package task;

/**
 * A started piece of work that can be called off; it counts as canceled once called off or done.
 */
public interface Cancelable {
    void cancel();

    boolean isCanceled();
}
