package pigeon

/** Marks a host-side API object. */
interface PigeonApiHost
