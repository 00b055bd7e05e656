// Stand-in for the Sentry SDK's Android context helpers io.sentry.android.core.ContextUtils
// (method names from their use): isDebuggable tells whether the app is debuggable,
// getInstallerPackageName gives its installer package; any failure gives null.
package io.sentry.android.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class ContextUtils {
    private ContextUtils() {}

    public static Boolean isDebuggable(Context context) {
        try {
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getInstallerPackageName(Context context) {
        try {
            return context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (Throwable e) {
            return null;
        }
    }
}
