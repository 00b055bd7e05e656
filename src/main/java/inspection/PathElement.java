package inspection;

/** One step of a group path: the group's key and its index among its parent's children. */
public final class PathElement {
    public final Object key;
    public final Integer index;

    public PathElement(Object key, Integer index) {
        this.key = key;
        this.index = index;
    }
}
