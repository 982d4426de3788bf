package app;

/**
 * Runs tasks in the background (executeTask) or on the main thread (postTask).
 */
public abstract class TaskExecutorBase {
    public abstract void executeTask(Runnable runnable);

    public abstract void postTask(Runnable runnable);

    /**
     * @return true on the thread that postTask runs on
     */
    public abstract boolean isTaskThread();
}
