package timer;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import app.func.ActionCallback;
import task.Cancelable;

/**
 * Runs a callback once on the main thread after a delay: {@code delay(n, unit).onFinish(cb).start()}.
 */
public class TimerBuilder {
    public long delayMillis;
    public ActionCallback finishCallback;

    public static TimerBuilder delay(long delay, TimeUnit unit) {
        TimerBuilder builder = new TimerBuilder();
        builder.delayMillis = unit.toMillis(delay);
        return builder;
    }

    public TimerBuilder onFinish(ActionCallback callback) {
        finishCallback = callback;
        return this;
    }

    public Cancelable start() {
        final Handler handler = new Handler(Looper.getMainLooper());
        final boolean[] canceled = {false};
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                canceled[0] = true;
                try {
                    if (finishCallback != null) {
                        finishCallback.run();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        handler.postDelayed(runnable, delayMillis);
        return new Cancelable() {
            @Override
            public void cancel() {
                canceled[0] = true;
                handler.removeCallbacks(runnable);
            }

            @Override
            public boolean isCanceled() {
                return canceled[0];
            }
        };
    }
}
