/*
 * Emits 0, 1, 2 and so on to each subscriber on a periodic schedule after an initial delay. Each
 * subscription gets its own IntervalObserver, which is both the Runnable the scheduler calls and
 * the Disposable given downstream. Its AtomicReference holds the schedule's handle, so disposing
 * the observer reaches the running schedule.
 */
package app.reactive;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import rx.core.Observable;
import rx.core.Observer;
import rx.core.Scheduler;
import rx.helper.DisposableHelper;
import rx.schedulers.TrampolineScheduler;

import rx.disposable.Disposable;

public final class IntervalObservable extends Observable<Long> {

    public final long initialDelay;
    public final long period;
    public final TimeUnit unit;
    public final Scheduler scheduler;

    public IntervalObservable(long initialDelay, long period, TimeUnit unit, Scheduler scheduler) {
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(Observer<? super Long> observer) {
        IntervalObserver is = new IntervalObserver(observer);

        // Downstream gets the disposable before any tick is scheduled, so it can dispose before
        // the first emission.
        observer.onSubscribe(is);

        // For a trampoline scheduler the created worker itself becomes the stored disposable;
        // other schedulers store the handle returned by schedulePeriodicallyDirect.
        if (scheduler instanceof TrampolineScheduler) {
            Scheduler.Worker scheduler = this
                    .scheduler
                    .createWorker();
            is.setDisposable(scheduler);
            scheduler.schedulePeriodically(is, initialDelay, period, unit);
        } else {
            is.setDisposable(this.scheduler.schedulePeriodicallyDirect(is, initialDelay, period, unit));
        }
    }

    public static final class IntervalObserver extends AtomicReference<Disposable> implements Disposable, Runnable {

        public static final long serialVersionUID = 346773832286157679L;

        /**
         * Only run() changes this. The first tick emits 0 and each later tick emits one more.
         */
        public long count;

        public final Observer<? super Long> downstream;

        public IntervalObserver(Observer<? super Long> downstream) {
            this.downstream = downstream;
        }

        public void setDisposable(Disposable d) {
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return get() == DisposableHelper.DISPOSED;
        }

        @Override
        public void run() {
            // Ticks that arrive after dispose are dropped instead of emitted.
            if (get() != DisposableHelper.DISPOSED) {
                downstream.onNext(count++);
            }
        }
    }
}
