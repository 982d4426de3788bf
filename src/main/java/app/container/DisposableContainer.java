package app.container;

import rx.disposable.Disposable;

/**
 * A set of Disposables: add, remove and dispose (delete), remove only (disposeAll).
 */
public interface DisposableContainer {
    boolean add(Disposable d);

    boolean delete(Disposable d);

    boolean disposeAll(Disposable d);
}
