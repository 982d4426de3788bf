package rx.core;

import java.util.concurrent.TimeUnit;

import rx.disposable.Disposable;

/**
 * Runs tasks, directly or through a Worker that is disposed as a whole.
 */
public abstract class Scheduler {

    public abstract Worker createWorker();

    /**
     * Runs run periodically on a new worker; disposing the result disposes that worker.
     */
    public Disposable schedulePeriodicallyDirect(Runnable run, long initialDelay, long period, TimeUnit unit) {
        Worker w = createWorker();
        w.schedulePeriodically(run, initialDelay, period, unit);
        return w;
    }

    public abstract static class Worker implements Disposable {
        public abstract Disposable schedulePeriodically(Runnable run, long initialDelay, long period, TimeUnit unit);
    }
}
