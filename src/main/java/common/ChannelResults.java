package common;

import java.util.List;

/** List and query helpers of the channel code. */
public final class ChannelResults {
    private ChannelResults() {
    }

    public static List singletonList(Object element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }

    /** The three values as a list, in order. */
    public static List encode(Object first, Object second, Object third) {
        return kotlin.collections.CollectionsKt.listOf(first, second, third);
    }

}
