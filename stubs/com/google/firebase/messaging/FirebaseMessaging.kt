// Stand-in for Firebase Messaging: n = the shared token store; l() starts token registration
// (here: a fresh token is stored once).
package com.google.firebase.messaging

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class FirebaseMessaging(private val senderId: String) {
    fun l() { n.putIfAbsent(senderId, UUID.randomUUID().toString()) }

    companion object {
        @JvmField val n = ConcurrentHashMap<String, String>()
    }
}
