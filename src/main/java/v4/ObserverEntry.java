package v4;

import java.util.Set;

import kotlin.jvm.functions.Function1;

/** An observer registered with an ObserverRegistry. */
public final class ObserverEntry {
    private final Function1 observer;

    public ObserverEntry(Function1 observer) { this.observer = observer; }

    /** Hands the changed set to the observer. */
    public void notifyChanged(Set changes) { observer.invoke(changes); }
}
