package com.tormenia.lady.tormenia_lady;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/** One call sent from the Dart side through the engine's messenger, and its reply once it comes. */
public final class DartCall implements MethodChannel.Result {
    public boolean answered, notImplemented;
    public String errorCode;
    public Object value;

    public static DartCall send(BinaryMessenger dartSide, String channel, String method, Object arguments) {
        DartCall call = new DartCall();
        new MethodChannel(dartSide, channel).invokeMethod(method, arguments, call);
        return call;
    }

    public void success(Object result) { answered = true; value = result; }

    public void error(String code, String message, Object details) { answered = true; errorCode = code; }

    public void notImplemented() { answered = notImplemented = true; }
}
