package app;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background tasks go to a small thread pool, posted tasks to the main looper.
 */
public class DefaultTaskExecutor extends TaskExecutorBase {
    public final ExecutorService background = Executors.newFixedThreadPool(2);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void executeTask(Runnable runnable) {
        background.execute(runnable);
    }

    @Override
    public void postTask(Runnable runnable) {
        mainHandler.post(runnable);
    }

    @Override
    public boolean isTaskThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
