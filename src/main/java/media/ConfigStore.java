package media;

/** Holds a hub's configuration. */
public interface ConfigStore {
}
