package share;

import android.app.Activity;
import android.content.Context;

/** What the share plugin shares from: its context, and the activity while one is attached. */
public final class ReceiverHolder {
    public final Context context;
    public Activity activity;

    public ReceiverHolder(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }
}
