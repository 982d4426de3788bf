package rx.observer;

import app.exceptions.ErrorReporter;
import app.func.ActionCallback;
import app.func.ThrowingConsumer;
import rx.core.Observer;
import rx.disposable.Disposable;
import rx.helper.DisposableHelper;

/**
 * Calls onSubscribe with the upstream handle before passing it on, and onDispose when downstream
 * disposes it.
 */
public final class DisposableLambdaObserver<T> implements Observer<T>, Disposable {

    final Observer<? super T> downstream;
    final ThrowingConsumer<? super Disposable> onSubscribe;
    final ActionCallback onDispose;

    Disposable upstream;

    public DisposableLambdaObserver(Observer<? super T> downstream, ThrowingConsumer<? super Disposable> onSubscribe, ActionCallback onDispose) {
        this.downstream = downstream;
        this.onSubscribe = onSubscribe;
        this.onDispose = onDispose;
    }

    @Override
    public void onSubscribe(Disposable d) {
        try {
            onSubscribe.accept(d);
        } catch (Throwable e) {
            // The failed subscription is cancelled and the error reported.
            d.dispose();
            upstream = DisposableHelper.DISPOSED;
            ErrorReporter.report(e);
            return;
        }
        upstream = d;
        downstream.onSubscribe(this);
    }

    @Override
    public void onNext(T t) {
        downstream.onNext(t);
    }

    @Override
    public void dispose() {
        Disposable d = upstream;
        if (d != DisposableHelper.DISPOSED) {
            upstream = DisposableHelper.DISPOSED;
            try {
                onDispose.run();
            } catch (Throwable e) {
                ErrorReporter.report(e);
            }
            d.dispose();
        }
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }
}
