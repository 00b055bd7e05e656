package collections;

import java.util.List;

/** The shared empty list: kotlin's EmptyList. */
public final class EmptyList {
    public static final List instance = kotlin.collections.CollectionsKt.emptyList();

    private EmptyList() {
    }
}
