package collections;

import java.util.Collection;
import java.util.List;

/** List helpers; hands on to kotlin's CollectionsKt. */
public final class ListOps {
    private ListOps() {
    }

    public static List plus(Collection first, Iterable second) {
        return kotlin.collections.CollectionsKt.plus(first, second);
    }

    public static Object lastOrNull(List list) {
        return kotlin.collections.CollectionsKt.lastOrNull(list);
    }

    public static Object first(List list) {
        return kotlin.collections.CollectionsKt.first(list);
    }

    public static List dropFirst(List list) {
        return kotlin.collections.CollectionsKt.drop(list, 1);
    }
}
