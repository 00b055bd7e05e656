// Stand-in for the Flutter embedding's FlutterActivity: onCreate creates the engine, hands it the
// restoration data saved with the activity's state, then calls configureFlutterEngine, where the
// app registers its channels. onSaveInstanceState keeps the data the Dart side last put.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterJNI;

public class FlutterActivity extends Activity {
    private static final String RESTORATION_KEY = "flutter.restoration";
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(new FlutterJNI(), true);
        flutterEngine.setRestorationData(savedInstanceState == null ? null : savedInstanceState.getByteArray(RESTORATION_KEY));
        configureFlutterEngine(flutterEngine);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putByteArray(RESTORATION_KEY, flutterEngine.restorationChannel.data);
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    /** The app's hook for registering its channels; the engine's system channels exist already. */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }
}
