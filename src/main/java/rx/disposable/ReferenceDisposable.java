/*
 * Disposal means swapping the held value to null; only the call that wins the swap passes the old
 * value to onDisposed, so onDisposed runs at most once.
 */
package rx.disposable;

import java.util.concurrent.atomic.AtomicReference;

import app.functions.ObjectHelper;

public abstract class ReferenceDisposable<T> extends AtomicReference<T> implements Disposable {
    public static final long serialVersionUID = 6537757548749041217L;

    public ReferenceDisposable(T value) {
        super(value);
        // A null value would make the new object look already disposed.
        ObjectHelper.requireNonNull(value, "value is null");
    }

    public abstract void onDisposed(T value);

    @Override
    public final void dispose() {
        if (get() != null) {
            T value = getAndSet(null);
            if (value != null) {
                onDisposed(value);
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        return get() == null;
    }
}
