// Stand-in for the Flutter engine's view helpers io.flutter.util.ViewUtils: only its view
// predicate ViewVisitor is used; run tests a view.
package io.flutter.util;

import android.view.View;

public final class ViewUtils {
    private ViewUtils() {}

    public interface ViewVisitor {
        boolean run(View view);
    }
}
