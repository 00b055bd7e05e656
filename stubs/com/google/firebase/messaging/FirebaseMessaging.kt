// Stand-in for Firebase Messaging: tokens = the shared token store; registerToken() starts token
// registration (here: a fresh token is stored once).
package com.google.firebase.messaging

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class FirebaseMessaging(private val senderId: String) {
    fun registerToken() { tokens.putIfAbsent(senderId, UUID.randomUUID().toString()) }

    companion object {
        @JvmField val tokens = ConcurrentHashMap<String, String>()
    }
}
