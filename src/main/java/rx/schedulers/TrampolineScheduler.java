package rx.schedulers;

import java.util.concurrent.TimeUnit;

import rx.core.Scheduler;
import rx.disposable.Disposable;

/**
 * Runs each task on the calling thread, sleeping out the delays, until the worker is disposed.
 */
public final class TrampolineScheduler extends Scheduler {

    @Override
    public Worker createWorker() {
        return new TrampolineWorker();
    }

    static final class TrampolineWorker extends Worker {
        volatile boolean disposed;

        @Override
        public Disposable schedulePeriodically(Runnable run, long initialDelay, long period, TimeUnit unit) {
            try {
                unit.sleep(initialDelay);
                while (!disposed) {
                    run.run();
                    if (!disposed) {
                        unit.sleep(period);
                    }
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                disposed = true;
            }
            return this;
        }

        @Override
        public void dispose() {
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
