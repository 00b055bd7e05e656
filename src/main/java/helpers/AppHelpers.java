/*
 * Static helpers that share no state: one checks whether this process is in the foreground with
 * the screen unlocked, the other starts a coroutine and passes its result or error into a future.
 */
package helpers;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Process;

import futures.DeferredWork;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;

public final class AppHelpers {
    private AppHelpers() {
    }

    /** True when this process runs in the foreground and the screen is not locked. */
    public static boolean isForeground(Context context) {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // A locked keyguard means not foreground, whatever the process importance.
        if (keyguard != null && keyguard.isKeyguardLocked()) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing activity service or a null process list counts as not foreground.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only this process's own entry decides, and it must be exactly IMPORTANCE_FOREGROUND,
            // so a merely visible process returns false.
            if (info.pid == Process.myPid()) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        // A process absent from the list is treated as not foreground.
        return false;
    }

    /** Starts block in scope; the returned work's future gets its value or error. */
    public static DeferredWork async(CoroutineScope scope, Function2 block) {
        DeferredWork work = new DeferredWork();
        Deferred deferred = BuildersKt.async(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
        // Cancellation or failure completes the future exceptionally; otherwise the deferred's
        // value is passed on, and getCompleted can be read here because the deferred has already
        // completed.
        deferred.invokeOnCompletion(error -> {
            if (error != null) {
                work.future.completeExceptionally(error);
            } else {
                work.future.complete(deferred.getCompleted());
            }
            return Unit.INSTANCE;
        });
        return work;
    }
}
