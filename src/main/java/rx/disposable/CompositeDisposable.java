/*
 * Tracks Disposable objects so they can be disposed together. Each change checks the volatile
 * disposed flag, then rechecks it under a lock on this object. After dispose the set is dropped,
 * and later additions are disposed at once instead of stored.
 */
package rx.disposable;

import app.hash.ErrorUtils;
import app.hash.OpenHashSet;
import io.reactivex.exceptions.CompositeException;
import java.util.ArrayList;
import java.util.List;
import app.exceptions.ErrorReporter;
import app.container.DisposableContainer;
import app.functions.ObjectHelper;

public final class CompositeDisposable implements Disposable, DisposableContainer {

    public OpenHashSet<Disposable> disposables;

    public volatile boolean disposed;

    /**
     * Removes the disposable without disposing it, and returns false if the container is disposed,
     * nothing was ever added, or the item is absent.
     */
    @Override
    public boolean disposeAll(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "disposables is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            OpenHashSet<Disposable> set = disposables;
            if (set == null || !set.remove(disposable)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Removes the item first and disposes it only when removal succeeded, so an item that is not
     * in the set is left alone.
     */
    @Override
    public boolean delete(Disposable disposable) {
        if (disposeAll(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean add(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "disposable is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    OpenHashSet<Disposable> set = disposables;
                    if (set == null) {
                        set = new OpenHashSet<Disposable>();
                        disposables = set;
                    }
                    set.add(disposable);
                    return true;
                }
            }
        }
        // Reached only when the container is already disposed, so the rejected item does not
        // outlive it.
        disposable.dispose();
        return false;
    }


    @Override
    public void dispose() {
        if (disposed) {
            return;
        }

        OpenHashSet<Disposable> set;

        synchronized (this) {
            if (disposed) {
                return;
            }
            // Flagging and detaching happen together under the lock, so a concurrent add either
            // lands in the detached set or sees disposed and disposes its own item.
            disposed = true;
            set = disposables;
            disposables = null;
        }

        disposeItems(set);
    }


    @Override
    public boolean isDisposed() {
        return disposed;
    }

    /**
     * Tries every Disposable in the set's raw table and skips other slots. Failures go to
     * ErrorReporter and are collected; afterwards one failure is rethrown via ErrorUtils.toRuntime
     * and several are thrown as a CompositeException.
     */
    public void disposeItems(OpenHashSet<Disposable> set) {
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;

        Object[] array = set.getTable();
        for (Object o : array) {
            if (o instanceof Disposable) {
                try {
                    ((Disposable)o).dispose();
                } catch (Throwable ex) {
                    ErrorReporter.report(ex);
                    if (errors == null) {
                        errors = new ArrayList<Throwable>();
                    }
                    errors.add(ex);
                }
            }
        }
        if (errors != null) {
            if (errors.size() == 1) {
                throw ErrorUtils.toRuntime(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }
}
