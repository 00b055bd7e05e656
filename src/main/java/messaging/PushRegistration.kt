package messaging

import com.google.firebase.messaging.FirebaseMessaging

/** A push registration; its handle, while active, registers with its messaging instance. */
class PushRegistration(@JvmField val handle: Handle) {
    class Handle(@JvmField val messaging: FirebaseMessaging) {
        @JvmField @Volatile var active = true

        fun isActive() = active
    }
}
