// Stand-in for the protobuf-lite message base that AndroidX Glance bundles
// (androidx.glance.appwidget.protobuf.GeneratedMessageLite); only its Builder is needed: instance
// is the message being built; after build() it belongs to the caller, so copyOnWrite() copies it
// before the next change.
package androidx.glance.appwidget.protobuf;

public abstract class GeneratedMessageLite {
    private GeneratedMessageLite() {}

    public abstract static class Builder {
        public Object instance;
        private boolean isBuilt;

        protected Builder(Object message) { this.instance = message; }

        /** A copy of the message. */
        protected abstract Object copy(Object message);

        public final void copyOnWrite() {
            if (isBuilt) {
                instance = copy(instance);
                isBuilt = false;
            }
        }

        public final Object build() {
            isBuilt = true;
            return instance;
        }
    }
}
