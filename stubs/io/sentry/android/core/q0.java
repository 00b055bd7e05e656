// Stand-in for the Sentry SDK's Android context helpers io.sentry.android.core.q0: a tells
// whether the app is debuggable, b gives its installer package; any failure gives null.
package io.sentry.android.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class q0 {
    private q0() {}

    public static Boolean a(Context context) {
        try {
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Throwable e) {
            return null;
        }
    }

    public static String b(Context context) {
        try {
            return context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (Throwable e) {
            return null;
        }
    }
}
