/*
 * Wraps a non-null Runnable so that disposing the result runs it at most once.
 */
package rx.disposable;

import app.functions.ObjectHelper;

public final class Disposables {

    public static Disposable fromRunnable(Runnable run) {
        ObjectHelper.requireNonNull(run, "run is null");
        return new RunnableDisposable(run);
    }
}
