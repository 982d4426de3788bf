package android.databinding;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import databinding.ScreenPoint;

/**
 * Stand-in for the data-binding runtime's ViewDataBinding: holds the bound layout's root and runs
 * the subclass's executeBindings on the main thread whenever a rebind is requested (at once on the
 * main thread, posted from any other).
 */
public abstract class ViewDataBinding {

    protected final ScreenPoint mBindingComponent;
    private final View mRoot;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable rebind = new Runnable() {
        @Override
        public void run() {
            executePendingBindings();
        }
    };

    protected ViewDataBinding(ScreenPoint bindingComponent, View root) {
        mBindingComponent = bindingComponent;
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    protected void requestRebind() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executePendingBindings();
        } else {
            mainHandler.post(rebind);
        }
    }

    public void executePendingBindings() {
        executeBindings();
    }

    protected abstract void executeBindings();
}
