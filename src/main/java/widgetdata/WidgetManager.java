package widgetdata;

import android.content.Context;

import java.io.File;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import storage.AppStorage;

/** The widget manager's preferences store, kept in one data store file. */
public final class WidgetManager {
    WidgetManager(File file) {
    }

    /** Gives a context its store of this name, made on first use and then the same one. */
    public static final class StoreDelegate implements ReadOnlyProperty<Context, WidgetManager> {
        private final String name;
        private WidgetManager store;

        public StoreDelegate(String name) {
            this.name = name;
        }

        @Override
        public synchronized WidgetManager getValue(Context thisRef, KProperty<?> property) {
            if (store == null) {
                store = new WidgetManager(AppStorage.dataFile(thisRef, name + ".preferences_pb"));
            }
            return store;
        }
    }
}
