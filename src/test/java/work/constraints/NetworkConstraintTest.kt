/*
 * Robolectric tests for WorkManager network constraint handling. Helpers build Constraints with a
 * network type and an optional NetworkRequest, wrap them in a WorkSpec, and collect tracked
 * constraint states from the controller. The tests check which specs count as network constrained,
 * and how the shared and per-request connectivity callbacks are registered and removed as
 * collectors come and go. They also check when a tracker stops, and how work is cancelled together
 * with its dependents by id.
 */
package work.constraints

import android.content.ContentValues
import android.net.*
import java.util.UUID
import kotlinx.coroutines.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import workmanager.NetworkType.*

@RunWith(RobolectricTestRunner::class)
class NetworkConstraintTest {
    private val cm = getApplication().getSystemService(ConnectivityManager::class.java)
    private val controller = NetworkRequestConstraintController(cm)
    private fun c(type: workmanager.NetworkType, request: NetworkRequest? = null) =
        workmanager.Constraints(network.NetworkRequestCompat(request), type, false, false, false, false, 0, 0, emptySet<Any>())
    private fun spec(c: workmanager.Constraints) =
        work.model.WorkSpec("w", null, "", "", null, null, 0, 0, 0, c, 0, null, 0, 0, 0, 0, false, null, 0, 0, 0, 0, 0, null, null)
    private fun CoroutineScope.collect(c: workmanager.Constraints, to: MutableList<Any?>) =
        launch(Dispatchers.Unconfined) { controller.track(c).collect { to += it } }

    @Test
    fun networkSpecsOnly() {
        assertFalse(controller.isCurrentlyConstrained2(spec(c(NOT_REQUIRED))))
        assertTrue(controller.hasConstraint(spec(c(NOT_REQUIRED, NetworkRequest.Builder().build()))))
        // A CONNECTED spec without a request makes isCurrentlyConstrained2 throw
        // IllegalStateException.
        assertThrows(IllegalStateException::class.java) { controller.isCurrentlyConstrained2(spec(c(CONNECTED))) }
    }

    @Test
    fun sharedAndRequestCallbacks() = runBlocking {
        val states = mutableListOf<Any?>()
        val a = collect(c(UNMETERED), states)
        val b = collect(c(CONNECTED), states)
        val shared = SharedNetworkCallback.instance
        val caps = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shared.onCapabilitiesChanged(ShadowNetwork.newInstance(1), caps)
        shared.onBlockedStatusChanged(ShadowNetwork.newInstance(1), true)
        yield()
        // The four states from both collectors hold a single MET after the Internet capability
        // arrives, and blocking the network brings not-met again.
        assertEquals(listOf(ConstraintsNotMet(7), ConstraintState.MET, ConstraintsNotMet(7), ConstraintsNotMet(7)), states)
        a.cancelAndJoin()
        // Both collectors without a request share one registered system callback, which stays
        // until the last of them is cancelled.
        assertEquals(1, shadowOf(cm).networkCallbacks.size)
        b.cancelAndJoin()
        assertTrue(shadowOf(cm).networkCallbacks.isEmpty())
        val job = collect(c(CONNECTED, NetworkRequest.Builder().build()), states)
        // A collector with its own request registers a separate callback; losing its network emits
        // not met, and cancelling unregisters it.
        shadowOf(cm).networkCallbacks.single().onLost(ShadowNetwork.newInstance(2))
        yield()
        job.cancelAndJoin()
        assertEquals(ConstraintsNotMet(7), states[4])
        assertTrue(shadowOf(cm).networkCallbacks.isEmpty())
    }

    @Test
    fun trackerStopsWithLastListener() {
        var stops = 0
        val tracker = object : work.trackers.ConstraintTracker() {
            override fun stopTracking() { stops++ }
        }
        val (one, two) = List(2) { object : work.controllers.TrackerListener {} }
        tracker.listeners.addAll(listOf(one, two))
        val controller = work.controllers.BaseConstraintController(tracker)
        // Removing one listener leaves tracking on, and removing the last stops it once. Removing
        // an already removed listener does not stop it again, which gives 0, 1, 1.
        assertEquals(listOf(0, 1, 1), listOf(one, two, one).map { ConstraintAction(1, controller, it).invoke(); stops })
    }

    @Test
    fun cancelById() {
        val db = androidx.work.impl.WorkDatabase.open(getApplication(), null)
        val sql = db.helper.writableDatabase
        // Lists the WorkSpec columns declared NOT NULL with no default, so each insert can fill
        // them with 0.
        val cols = sql.rawQuery("SELECT name FROM pragma_table_info('WorkSpec') WHERE `notnull` AND dflt_value IS NULL", null)
            .use { generateSequence { if (it.moveToNext()) it.getString(0) else null }.toList() }
        val (a, b, c, d) = List(4) { "${UUID.randomUUID()}" }
        for ((id, state) in listOf(a to 0, b to 0, c to 2, d to 0)) sql.insert("WorkSpec", null, ContentValues().apply {
            cols.forEach { put(it, 0) }; put("id", id); put("state", state); put("schedule_requested_at", -1)
        })
        // b and c depend on a through Dependency rows of (dependent, prerequisite).
        for (dep in listOf(b, c)) sql.execSQL("INSERT INTO Dependency VALUES (?, ?)", arrayOf(dep, a))
        val calls = mutableListOf<Any>()
        val scheduler = object : work.impl.Scheduler {
            override fun schedule(ids: List<String>) { calls.add(ids) }
            override fun cancel(id: String) { calls.add(id) }
        }
        ConstraintAction(7, work.impl.WorkManagerImpl(workconfig.WorkConfig(20), db, listOf(scheduler)), UUID.fromString(a)).invoke()
        val states = sql.rawQuery("SELECT id, state FROM WorkSpec", null).use { generateSequence { if (it.moveToNext()) it.getString(0) to it.getInt(1) else null }.toMap() }
        // Cancelling a sets it and its dependent b to 5, while c keeps 2 and the unrelated d keeps
        // 0.
        assertEquals(mapOf(a to 5, b to 5, c to 2, d to 0), states)
        // The scheduler is told to cancel a and then to schedule d.
        assertEquals(listOf(a, listOf(d)), calls)
    }
}
