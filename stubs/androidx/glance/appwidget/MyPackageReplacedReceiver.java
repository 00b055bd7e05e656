// Stand-in for AndroidX Glance's androidx.glance.appwidget.MyPackageReplacedReceiver; only its
// static field a is read.
package androidx.glance.appwidget;

public final class MyPackageReplacedReceiver {
    private MyPackageReplacedReceiver() {}

    public static int a;
}
