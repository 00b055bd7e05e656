package driver;

/** Makes channels on its host. */
public final class ChannelFactory {
    public final ChannelHost host;

    public ChannelFactory(ChannelHost host) {
        this.host = host;
    }
}
