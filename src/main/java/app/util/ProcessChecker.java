/*
 * Checks whether a process with a given name appears in the system's list of running app
 * processes.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;

public class ProcessChecker {
    public static boolean isProcessRunning(Context context, String processName) {
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            // The match is exact and case-sensitive, and the first match returns true.
            if (processName.equals(processInfo.processName)) {
                return true;
            }
        }
        return false;
    }
}
