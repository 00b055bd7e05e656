package pigeon

/** Makes an object from [t]. */
interface PigeonApi {
    fun apply(t: Any?): Any
}
