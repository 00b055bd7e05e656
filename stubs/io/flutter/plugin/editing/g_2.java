// Stand-in for the Flutter engine's text input plugin type (io.flutter.plugin.editing.g_2), which
// engine.channels.TextInputHolder holds; callers use only the type.
package io.flutter.plugin.editing;

public class g_2 {
}
