/*
 * Static helpers for process handling and notification setup: forcible termination, bounded waits
 * that report whether the process exited in time, and a notification channel with id "news" at
 * default importance.
 */
package app.vpn2;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import java.util.concurrent.TimeUnit;

public abstract class ProcessUtils {

    public static NotificationChannel createChannel(String name) {
        return new NotificationChannel("news", name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void init() {
    }

    public static void destroyProcess(Process process) {
        process.destroyForcibly();
    }

    public static boolean waitOneSecond(Process process) {
        try {
            // InterruptedException is rethrown through sneakyThrow without being wrapped, so
            // callers need no throws clause yet still see the original exception.
            return process.waitFor(1L, TimeUnit.SECONDS);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static boolean waitFiveSeconds(Process process) throws InterruptedException {
        return process.waitFor(5L, TimeUnit.SECONDS);
    }

    public static boolean waitBriefly(Process process) throws InterruptedException {
        return process.waitFor(400L, TimeUnit.MILLISECONDS);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // After erasure the cast to T is unchecked, so any Throwable passes through; the
        // RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
