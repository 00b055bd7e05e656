package widgetbase;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RemoteViews;

/**
 * Base of the home-screen widgets: draws every placed widget from the "HomeWidgetPreferences"
 * file the Flutter side writes, in the layout that fits the widget's height.
 */
public abstract class BaseWidgetProvider extends AppWidgetProvider {
    public static final String PREFS_NAME = "HomeWidgetPreferences";

    public abstract int getLayoutId();

    /** The layout for a widget of the given minimum height; by default getLayoutId(). */
    public int layoutForHeight(int minHeight) { return getLayoutId(); }

    public abstract void bindViews(Context context, RemoteViews views, SharedPreferences prefs, int minHeight);

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) updateWidget(context, manager, appWidgetId);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager manager, int appWidgetId, Bundle newOptions) {
        updateWidget(context, manager, appWidgetId);
    }

    public void updateWidget(Context context, AppWidgetManager manager, int appWidgetId) {
        int minHeight = manager.getAppWidgetOptions(appWidgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
        RemoteViews views = new RemoteViews(context.getPackageName(), layoutForHeight(minHeight));
        bindViews(context, views, context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE), minHeight);
        manager.updateAppWidget(appWidgetId, views);
    }
}
