package widgets;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/** The delegated properties of the widget store: [0] is the context's store. */
public final class Delegates {
    public static final KProperty[] properties = {
        Reflection.property1(new PropertyReference1Impl(WidgetStoreHolder.class, "appManagerDataStore",
                "getAppManagerDataStore(Landroid/content/Context;)Lwidgetdata/WidgetManager;", 0))
    };

    private Delegates() {}
}
