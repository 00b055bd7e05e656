/*
 * Forwards one value to a Flutter MethodChannel.Result held as the receiver by calling success
 * with it.
 */
package app.tasks;

import io.flutter.plugin.common.MethodChannel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import intrinsics.FunctionReference;

public final class ReplyFunction extends FunctionReference implements Function1 {
    public ReplyFunction(int arity, Object receiver, Class ownerClass, String name, String signature, int syntheticFlags, int flags) {
        super(arity, receiver, ownerClass, name, signature, syntheticFlags, flags);
    }

    @Override
    public final Object invoke(Object obj) {
        ((MethodChannel.Result) this.receiver).success(obj);
        return Unit.INSTANCE;
    }
}
