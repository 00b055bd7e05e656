package recordsource;

/** An audio source of a recording; its outcomes go to the owner's ResultHandler. */
public abstract class Source {
}
