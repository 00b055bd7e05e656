/*
 * Mutable holder for one text input plugin reference, which starts out null.
 */
package engine.channels;

public final class TextInputHolder
{
    public io.flutter.plugin.editing.TextInputPlugin textInput;
}
