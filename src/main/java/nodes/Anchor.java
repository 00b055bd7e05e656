package nodes;

/** Marks a group of a node table; location is the group's index. */
public final class Anchor {
    public int location;

    public Anchor(int location) {
        this.location = location;
    }
}
