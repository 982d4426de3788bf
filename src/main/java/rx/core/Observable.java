package rx.core;

import app.functions.ObjectHelper;

/**
 * Base source: subscribe checks the observer and hands it to subscribeActual.
 */
public abstract class Observable<T> implements ObservableSource<T> {

    @Override
    public final void subscribe(Observer<? super T> observer) {
        ObjectHelper.requireNonNull(observer, "observer is null");
        subscribeActual(observer);
    }

    public abstract void subscribeActual(Observer<? super T> observer);
}
