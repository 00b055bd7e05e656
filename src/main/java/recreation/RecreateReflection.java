/*
 * Looks up reflective handles once, at class load, and makes them accessible: two private Activity
 * fields and ActivityThread methods, plus a Handler on the main looper. Every lookup that fails
 * yields null instead of throwing, so each handle must be null-checked before use.
 */
package recreation;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/** Reflection handles for recreating an activity below API 28; null where the platform lacks one. */
public final class RecreateReflection {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Field tokenField = field("mToken");
    public static final Field mainThreadField = field("mMainThread");
    /**
     * The same method is looked up under two parameter lists, and either one may come back null.
     */
    public static final Method stopMethod = method("performStopActivity", IBinder.class, boolean.class, String.class);
    public static final Method legacyStopMethod = method("performStopActivity", IBinder.class, boolean.class);
    /**
     * Looked up only on API 26 and 27. On any other level no lookup is made and this stays null.
     */
    public static final Method relaunchMethod = Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27
            ? method("requestRelaunchActivity", IBinder.class, List.class, List.class, int.class, boolean.class,
                    android.content.res.Configuration.class, android.content.res.Configuration.class, boolean.class, boolean.class)
            : null;

    private RecreateReflection() {}

    private static Field field(String name) {
        try {
            Field f = Activity.class.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (Throwable e) {
            return null;
        }
    }

    private static Method method(String name, Class<?>... types) {
        try {
            Method m = Class.forName("android.app.ActivityThread").getDeclaredMethod(name, types);
            m.setAccessible(true);
            return m;
        } catch (Throwable e) {
            return null;
        }
    }
}
