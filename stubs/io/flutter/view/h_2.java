// Stand-in for the Flutter engine's view predicate io.flutter.view.h_2: b tests a view.
package io.flutter.view;

import android.view.View;

public interface h_2 {
    boolean b(View view);
}
