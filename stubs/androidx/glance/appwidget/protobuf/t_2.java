// Stand-in for the protobuf-lite message builder that AndroidX Glance bundles
// (androidx.glance.appwidget.protobuf.t_2): s is the message being built; after a() (build) it
// belongs to the caller, so c() (copy on write) copies it before the next change.
package androidx.glance.appwidget.protobuf;

public abstract class t_2 {
    public Object s;
    private boolean built;

    protected t_2(Object message) { this.s = message; }

    /** A copy of the message. */
    protected abstract Object copy(Object message);

    public final void c() {
        if (built) {
            s = copy(s);
            built = false;
        }
    }

    public final Object a() {
        built = true;
        return s;
    }
}
