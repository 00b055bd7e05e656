package inspection;

/** Where a value was found: its group, and its slot index (null for the group's node). */
public final class SlotLocation {
    public final int group;
    public final Object slot;

    public SlotLocation(int group, Object slot) {
        this.group = group;
        this.slot = slot;
    }
}
