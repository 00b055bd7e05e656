package driver;

/** The host a channel factory makes its channels on. */
public class ChannelHost {
}
