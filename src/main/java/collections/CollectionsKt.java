package collections;

import java.util.List;

/** Collection helpers; hands on to kotlin's CollectionsKt. */
public final class CollectionsKt {
    private CollectionsKt() {
    }

    public static List toList(Iterable items) {
        return kotlin.collections.CollectionsKt.toList(items);
    }
}
