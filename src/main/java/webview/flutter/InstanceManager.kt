package webview.flutter

/** Binds the identifiers Dart uses to native instances; an identifier is bound once. */
class InstanceManager {
    private val instances = HashMap<Long, Any>()

    fun addInstance(identifier: Long, instance: Any) {
        require(!instances.containsKey(identifier)) { "Identifier $identifier is already in use." }
        instances[identifier] = instance
    }
}
