package ui;

/** A node of the widget tree, with its modifier. */
public abstract class Emittable {
    public Modifier modifier = EmptyModifier.INSTANCE;

    public Modifier getModifier() { return modifier; }

    public void setModifier(Modifier modifier) { this.modifier = modifier; }
}
