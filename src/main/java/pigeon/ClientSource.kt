package pigeon

/** Where a client hub takes its client from. */
interface ClientSource
