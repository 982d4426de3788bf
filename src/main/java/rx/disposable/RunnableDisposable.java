/*
 * Runs its Runnable when first disposed; afterwards get() is null, so toString reports
 * disposed=true and null.
 */
package rx.disposable;

public final class RunnableDisposable extends ReferenceDisposable<Runnable> {

    public static final long serialVersionUID = -8219729196779211169L;

    public RunnableDisposable(Runnable value) {
        super(value);
    }

    @Override
    public String toString() {
        return "RunnableDisposable(disposed=" + isDisposed() + ", " + get() + ")";
    }

    @Override
    public void onDisposed(Runnable value) {
        value.run();
    }
}
