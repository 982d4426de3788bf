import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way Android does, with Robolectric as its host: the stand-in servers on
 * loopback, the launcher activity from the launcher intent, then every activity the app starts.
 * -Dtaps=id1,id2 taps those views in order. Each screen's texts are printed and a PNG of it is
 * written to target/screens/. Run: mvn -q test -Pstart [-Dtaps=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    private int shot;
    /** The activities under the current one, each with the intent that started the one above it. */
    private final Deque<Object[]> callers = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + StubServer.start());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        String name = found.isEmpty() ? null : found.get(0).activityInfo.name;
        System.out.println("launcher activity: " + name);
        Activity activity;
        try {
            activity = start(Class.forName(name), launch.setClassName(RuntimeEnvironment.getApplication(), name));
        } catch (ClassNotFoundException e) {
            System.out.println("the launcher activity is not in the build yet");
            return;
        }
        String taps = System.getProperty("taps", "");
        for (String tap : taps.isEmpty() || taps.startsWith("${") ? new String[0] : taps.split(",")) {
            activity = follow(activity);
            View root = rootView(activity);
            int id = activity.getResources().getIdentifier(tap.trim(), "id", activity.getPackageName());
            View target = id == 0 ? null : root.findViewById(id);
            System.out.println("tap " + tap + (target == null ? ": not on screen" : ""));
            if (target != null) {
                target.performClick();
                idle();
                screen(activity);
                activity = back(activity);
            }
        }
        follow(activity);
        StubServer.stop();
    }

    private Activity start(Class<?> type, Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<Activity>) type, intent).setup().visible().get();
        idle();
        screen(activity);
        return activity;
    }

    /** Starts, one after another, the activities the app has asked for; returns the last. */
    private Activity follow(Activity activity) throws Exception {
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                System.out.println("started outside the app: " + next);
                continue;
            }
            String name = next.getComponent().getClassName();
            System.out.println("app starts " + name);
            try {
                Activity caller = activity;
                activity = start(Class.forName(name), next);
                callers.push(new Object[]{caller, next});
            } catch (ClassNotFoundException e) {
                System.out.println(name + " is not in the build yet");
            }
        }
        return activity;
    }

    /**
     * While the current activity is finishing, returns to the one that started it and hands it
     * the result (when it was started for one).
     */
    private Activity back(Activity activity) throws Exception {
        while (activity.isFinishing() && !callers.isEmpty()) {
            Object[] caller = callers.pop();
            Activity parent = (Activity) caller[0];
            System.out.println("back to " + parent.getClass().getName());
            try {
                shadowOf(parent).receiveResult((Intent) caller[1], shadowOf(activity).getResultCode(),
                        shadowOf(activity).getResultIntent());
            } catch (RuntimeException notForResult) {
                // started without a request code: nothing to hand back
            }
            activity = parent;
            idle();
            screen(activity);
        }
        return activity;
    }

    /** Runs the main looper and gives the app's background work real time to answer. */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private static View rootView(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    private void screen(Activity activity) throws Exception {
        View root = rootView(activity);
        List<String> texts = new ArrayList<>();
        texts(root, texts);
        System.out.println("== screen " + (++shot) + ": " + activity.getClass().getSimpleName() + " " + texts);
        int width = Math.max(root.getWidth(), 1), height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", shot, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   " + file);
    }

    private static void texts(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
