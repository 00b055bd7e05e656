package layout;

import java.util.ArrayList;

import ui.Emittable;

/** A box node holding child nodes. */
public final class Container extends Emittable {
    public final ArrayList<Emittable> children = new ArrayList<>();
}
