// Stand-in for the Sentry Flutter plugin's replay recorder callbacks
// (io.sentry.flutter.SafeReplayRecorderCallbacks): the Dart side's replay hooks.
package io.sentry.flutter;

public class SafeReplayRecorderCallbacks {
}
