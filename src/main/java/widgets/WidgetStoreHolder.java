package widgets;

import android.content.Context;

import widgetdata.WidgetManager;

/** The widget manager's store, made once for the process (TaskFunction 7). */
public final class WidgetStoreHolder {
    public static final Object LOCK = new Object();
    public static WidgetManager cachedStore;
    public static final WidgetManager.StoreDelegate storeDelegate = new WidgetManager.StoreDelegate("GlanceAppWidgetManager");

    public final Context context;

    public WidgetStoreHolder(Context context) {
        this.context = context;
    }
}
