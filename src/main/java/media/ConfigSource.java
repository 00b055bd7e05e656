package media;

/** Where a hub's configuration came from. */
public interface ConfigSource {
}
