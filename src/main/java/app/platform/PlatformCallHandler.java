/*
 * Routes Dart method calls to Android actions on the hosting activity: opening the app's
 * notification settings, reporting notification permission state, toggling the window's secure
 * flag, and launching a phone number picker. The picker reply is not sent here; the result object
 * is parked in the activity's pendingPickResult, which also serves as a one-slot guard against
 * opening a second picker.
 */
package app.platform;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.view.WindowManager;

import com.tormenia.lady.tormenia_lady.MainActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import kotlin.Pair;
import kotlin.collections.MapsKt;

// Method call handler for MainActivity's channels; kind selects which set of calls it answers:
// 0 = notification settings and permission state, 1 = secure window flag, other = phone contact picker.
public final class PlatformCallHandler implements MethodChannel.MethodCallHandler
{
    /**
     * Fixed at construction, so one instance answers only one set of methods and each channel
     * needs its own handler.
     */
    public final int kind;
    public final MainActivity activity;

    public PlatformCallHandler(final MainActivity activity, final int kind)
    {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    final public void onMethodCall(final MethodCall call, final MethodChannel.Result result)
    {
        switch (kind)
        {
            case 0:
            {
                if (call.method.equals("openNotificationSettings"))
                {
                    final Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                    // Tells the settings screen which app's notification page to show, here the
                    // activity's own package.
                    intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
                    activity.startActivity(intent);
                    // Replies as soon as the screen is launched; it does not wait for the user to
                    // come back.
                    result.success(null);
                }
                else
                    if (call.method.equals("notificationPermissionState"))
                    {
                        final int sdkInt = Build.VERSION.SDK_INT;
                        // POST_NOTIFICATIONS became a runtime permission in API 33, so below that
                        // the rationale is not queried; on API 31 the reply is {sdkInt: 31,
                        // showRationale: false}.
                        final boolean showRationale = sdkInt >= 33
                                && activity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS");
                        result.success(MapsKt.mapOf(new Pair("sdkInt", sdkInt), new Pair("showRationale", showRationale)));
                    }
                    else
                    {
                        result.notImplemented();
                    }
                return;
            }

            case 1:
            {
                if (!call.method.equals("setSecureFlag"))
                {
                    result.notImplemented();
                }
                else
                {
                    // A missing or null argument is treated like false and clears the flag.
                    final Boolean secure = (Boolean) call.argument("secure");
                    if (secure != null && secure)
                    {
                        // FLAG_SECURE stops screenshots and screen recording of this window.
                        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                    }
                    else
                    {
                        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    }
                    result.success(null);
                }
                return;
            }

            default:
            {
                if (!call.method.equals("pickPhone"))
                {
                    result.notImplemented();
                }
                else
                    if (activity.pendingPickResult != null)
                    {
                        result.error("busy", "A contact picker is already open.", null);
                    }
                    else
                    {
                        final Intent intent = new Intent("android.intent.action.PICK");
                        // This MIME type lists phone number rows, so the user picks a number
                        // rather than a whole contact.
                        intent.setType("vnd.android.cursor.dir/phone_v2");
                        try
                        {
                            // The result is answered later, when the picker returns to the activity.
                            activity.pendingPickResult = result;
                            // The result is stored before launching so it is in place when the
                            // result callback arrives; 7301 identifies this request in that
                            // callback.
                            activity.startActivityForResult(intent, 7301);
                        }
                        catch (ActivityNotFoundException e)
                        {
                            // With no app to handle the pick, the slot is freed so later calls are
                            // not refused as busy, and the caller gets null as if nothing was
                            // picked.
                            activity.pendingPickResult = null;
                            result.success(null);
                        }
                    }
                return;
            }
        }
    }
}
