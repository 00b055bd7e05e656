package channels

/** Results of a channel call. */
class ChannelResults
