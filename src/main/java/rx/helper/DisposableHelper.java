package rx.helper;

import java.util.concurrent.atomic.AtomicReference;

import app.functions.ObjectHelper;
import rx.disposable.Disposable;

/**
 * Helpers for a field that holds one Disposable; DISPOSED marks the field as disposed.
 */
public enum DisposableHelper implements Disposable {
    DISPOSED;

    /**
     * Sets d once; if the field was set or disposed before, d is disposed instead.
     */
    public static boolean setOnce(AtomicReference<Disposable> field, Disposable d) {
        ObjectHelper.requireNonNull(d, "d is null");
        if (!field.compareAndSet(null, d)) {
            d.dispose();
            return false;
        }
        return true;
    }

    /**
     * Swaps in DISPOSED and disposes what the field held; true if this call disposed it.
     */
    public static boolean dispose(AtomicReference<Disposable> field) {
        Disposable current = field.get();
        if (current != DISPOSED) {
            current = field.getAndSet(DISPOSED);
            if (current != DISPOSED) {
                if (current != null) {
                    current.dispose();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void dispose() {
        // DISPOSED is already disposed.
    }

    @Override
    public boolean isDisposed() {
        return true;
    }
}
