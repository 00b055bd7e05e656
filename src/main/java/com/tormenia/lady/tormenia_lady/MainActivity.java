/*
 * Hosts the Flutter UI and registers four method channels on the engine's Dart executor. Three go
 * to PlatformCallHandler instances told apart by an int, and one goes to a LocationHandler created
 * on first use. The activity also passes two Android callbacks back to waiting Dart calls: an
 * activity result answers the stored pick reply with a phone number, and a permission result
 * answers the location handler's pending reply with its permission status. Each reply is taken and
 * cleared before it is answered, so it is answered at most once.
 */
package com.tormenia.lady.tormenia_lady;

import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;

import app.factory.TaskFunction;
import app.location.LocationHandler;
import app.platform.PlatformCallHandler;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import kotlin.Lazy;
import kotlin.LazyKt;

/** The app's start: the Flutter screen, with the platform channels its Dart side calls. */
public class MainActivity extends FlutterActivity {
    /** The open contact picker's reply; null while no picker is open. */
    public MethodChannel.Result pendingPickResult;

    /**
     * Built lazily, on the first location call or the first matching permission result.
     */
    private final Lazy<LocationHandler> locationHandler = LazyKt.lazy(new TaskFunction(8, this));

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        BinaryMessenger messenger = flutterEngine.getDartExecutor();
        new MethodChannel(messenger, "tormenia/notifications").setMethodCallHandler(new PlatformCallHandler(this, 0));
        new MethodChannel(messenger, "tormenia/secure").setMethodCallHandler(new PlatformCallHandler(this, 1));
        new MethodChannel(messenger, "tormenia/contacts").setMethodCallHandler(new PlatformCallHandler(this, 2));
        new MethodChannel(messenger, "tormenia/location")
                .setMethodCallHandler((call, result) -> locationHandler.getValue().onMethodCall(call, result));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code, or with no reply waiting, are left to the
        // superclass.
        if (requestCode != 7301 || pendingPickResult == null) return;
        MethodChannel.Result result = pendingPickResult;
        // Cleared before the query, so a second result cannot answer the same reply twice.
        pendingPickResult = null;
        String number = null;
        // A cancelled pick or missing data still answers the reply, with null.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try (Cursor cursor = getContentResolver().query(data.getData(),
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null)) {
                // Only the first row is read; an empty or null cursor leaves number null.
                if (cursor != null && cursor.moveToFirst()) number = cursor.getString(0);
            }
        }
        result.success(number);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != LocationHandler.LOCATION_REQUEST_CODE) return;
        LocationHandler handler = locationHandler.getValue();
        MethodChannel.Result result = handler.getPendingResult();
        if (result == null) return;
        // Cleared before replying, as with the pick reply.
        handler.setPendingResult(null);
        result.success(handler.permissionStatus());
    }
}
