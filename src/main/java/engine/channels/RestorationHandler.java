package engine.channels;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

// Answers "flutter/restoration": "put" keeps the framework's restoration data, "get" returns the
// data; a restorable channel makes a get wait (pendingResult) until the engine has handed over its
// data (enabled).
public final class RestorationHandler implements MethodChannel.MethodCallHandler
{
    public final RestorationChannel channel;

    public RestorationHandler(final RestorationChannel channel)
    {
        this.channel = channel;
    }

    @Override
    public void onMethodCall(final MethodCall call, final MethodChannel.Result result)
    {
        switch (call.method)
        {
            case "put":
                channel.data = (byte[]) call.arguments;
                result.success(null);
                return;
            case "get":
                if (channel.enabled || !channel.restorable)
                {
                    result.success(RestorationChannel.encodeRestoration(channel.data));
                }
                else
                {
                    channel.pendingResult = result;
                }
                return;
            default:
                result.notImplemented();
        }
    }
}
