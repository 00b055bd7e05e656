package intrinsics;

/** Base of the project's function references: kotlin's FunctionReference, keeping the receiver. */
public abstract class FunctionReference extends kotlin.jvm.internal.FunctionReference {
    public FunctionReference(int arity, Object receiver, Class ownerClass, String name, String signature,
            int syntheticFlags, int flags) {
        super(arity, receiver, ownerClass, name, signature, syntheticFlags | (flags << 1));
    }
}
