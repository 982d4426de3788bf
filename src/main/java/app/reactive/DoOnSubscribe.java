/*
 * Operator that, on each subscription, wraps the downstream observer in a DisposableLambdaObserver
 * carrying the onSubscribe consumer and the onDispose action. It then subscribes that wrapper to
 * the upstream, so items pass through as the same type T.
 */
package app.reactive;

import app.func.ActionCallback;
import app.func.ThrowingConsumer;
import rx.core.Observable;
import rx.core.Observer;
import rx.disposable.Disposable;
import rx.observer.DisposableLambdaObserver;

public final class DoOnSubscribe<T> extends AbstractSource<T, T> {

    public final ThrowingConsumer<? super Disposable> onSubscribe;
    public final ActionCallback onDispose;

    public DoOnSubscribe(Observable<T> upstream, ThrowingConsumer<? super Disposable> onSubscribe, ActionCallback onDispose) {
        super(upstream);
        this.onSubscribe = onSubscribe;
        this.onDispose = onDispose;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        upstream.subscribe(new DisposableLambdaObserver<>(observer, onSubscribe, onDispose));
    }
}
