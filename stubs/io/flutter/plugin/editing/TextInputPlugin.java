// Stand-in for the Flutter engine's text input plugin io.flutter.plugin.editing.TextInputPlugin,
// which engine.channels.TextInputHolder holds; callers use only the type.
package io.flutter.plugin.editing;

public class TextInputPlugin {
}
