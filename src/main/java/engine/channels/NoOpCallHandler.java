/*
 * Used where a channel needs a handler but its calls need no work; method name and arguments are
 * never read.
 */
package engine.channels;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

// Answers every call with an empty success.
public final class NoOpCallHandler implements MethodChannel.MethodCallHandler
{
    @Override
    final public void onMethodCall(final MethodCall call, final MethodChannel.Result result)
    {
        result.success(null);
    }
}
