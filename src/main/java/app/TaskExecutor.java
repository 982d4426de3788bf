/*
 * Provides one process-wide task executor that forwards executeTask, postTask and isTaskThread to
 * the executor held in the public delegate field. That field starts as a DefaultTaskExecutor, and
 * assigning it reroutes all later calls.
 */
package app;

import java.util.concurrent.Executor;

public class TaskExecutor extends TaskExecutorBase {
    public static volatile TaskExecutor instance = null;

    public TaskExecutorBase defaultExecutor = new DefaultTaskExecutor();
    public TaskExecutorBase delegate = defaultExecutor;

    static {
        // these executors are created but not kept
        new Executor() {
            @Override
            public void execute(Runnable runnable) {
                getInstance().postTask(runnable);
            }
        };
        new Executor() {
            @Override
            public void execute(Runnable runnable) {
                getInstance().executeTask(runnable);
            }
        };
    }

    /**
     * @return the singleton
     */
    public static TaskExecutor getInstance() {
        // The fast path reads the volatile field without locking. The second null check inside the
        // lock stops two racing threads from each creating an instance.
        if (null != instance) {
            return instance;
        }
        synchronized (TaskExecutor.class) {
            if (instance == null) {
                instance = new TaskExecutor();
            }
        }
        return instance;
    }

    @Override
    public void executeTask(Runnable runnable) {
        delegate.executeTask(runnable);
    }

    @Override
    public void postTask(Runnable runnable) {
        delegate.postTask(runnable);
    }

    @Override
    public boolean isTaskThread() {
        return delegate.isTaskThread();
    }
}
