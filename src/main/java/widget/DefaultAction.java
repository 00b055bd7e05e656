package widget;

/** The action used when a node names none. */
public final class DefaultAction {
    public static final DefaultAction INSTANCE = new DefaultAction();

    private DefaultAction() {}
}
