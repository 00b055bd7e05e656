package common;

import java.util.List;

/** List and query helpers of the channel code. */
public final class ChannelResults {
    private ChannelResults() {
    }

    public static List singletonList(Object element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }
}
