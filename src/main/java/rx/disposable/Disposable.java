package rx.disposable;

/**
 * A releasable resource whose disposed state can be queried.
 */
public interface Disposable {

    /** Call to dispose the resource. */
    void dispose();

    /**
     * Return true if this resource has been disposed.
     * @return true if this resource has been disposed
     */
    boolean isDisposed();
}
