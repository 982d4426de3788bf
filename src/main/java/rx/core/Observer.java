package rx.core;

import rx.disposable.Disposable;

/**
 * Receives the subscription handle first, then the items.
 */
public interface Observer<T> {
    void onSubscribe(Disposable d);

    void onNext(T t);
}
