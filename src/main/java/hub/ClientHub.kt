package hub

import pigeon.ClientSource

/** A hub built over one client source. */
class ClientHub(val source: ClientSource)
