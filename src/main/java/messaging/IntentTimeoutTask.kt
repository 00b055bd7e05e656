package messaging

import android.content.Intent
import completion.Completer

/** Ends an intent's processing when its service takes too long (ActionRunnable kind 21). */
class IntentTimeoutTask(@JvmField val intent: Intent, @JvmField val processor: Completer)
