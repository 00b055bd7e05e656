/*
 * Robolectric tests for ActionRunnable kinds that act on Android framework objects. Each test
 * builds a target and runs ActionRunnable with a kind number and that target. Where delivery is
 * posted, it lets the main looper run before checking the framework state afterwards.
 */
package io.sentry.android.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.media.MediaPlayer
import android.net.*
import android.os.HandlerThread
import android.view.View
import connection.ConnectionOwner
import io.sentry.android.replay.RootViewsSpy
import io.sentry.android.replay.WindowManagerSpy
import netcallback.NetworkCallbackHolder
import network.NetworkUtil
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import prefs.StringPrefsWriter
import resources.ResourceReleaser
import java.lang.reflect.Field

@RunWith(RobolectricTestRunner::class)
class ActionRunnableAndroidTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun kind0RegistersReceiverThatKeepsBreadcrumbs() {
        val integration = SystemEventsBreadcrumbsIntegration(app, listOf("a.LOW"))
        ActionRunnable(0, integration).run()
        app.sendBroadcast(Intent("a.LOW"))
        // The broadcast is delivered on the main looper, so the looper is idled before the
        // breadcrumbs are read.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("a.LOW"), integration.breadcrumbs)
    }

    @Test
    fun kind5SpiesOnRootViewsOnlyWhileOpen() {
        val field = WindowManagerSpy.mViewsField.value as Field
        val before = field.get(WindowManagerSpy.windowManagerInstance.value)
        val closed = RootViewsSpy().apply { closed.set(true) }
        ActionRunnable(5, closed).run()
        // A closed spy leaves the window manager's views field holding the very same object.
        assertSame(before, field.get(WindowManagerSpy.windowManagerInstance.value))
        val spy = RootViewsSpy()
        val seen = ArrayList<Pair<View, Boolean>>()
        spy.listeners.add { v, added -> seen.add(v to added) }
        // An open spy hooks that field, so the activity built next reports its decor view as added
        // exactly once.
        ActionRunnable(5, spy).run()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertEquals(activity.window.decorView, seen.single { it.second }.first)
    }

    @Test
    fun kind10RecreatesUnlessFinishing() {
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val first = controller.get()
        ActionRunnable(10, first).run()
        // The looper is idled so any posted recreation has run before the instances are compared.
        ShadowLooper.idleMainLooper()
        assertNotSame(first, controller.get())
        val finishing = controller.get().apply { finish() }
        // An activity that has called finish is left as it is: the controller still returns the
        // same instance.
        ActionRunnable(10, finishing).run()
        ShadowLooper.idleMainLooper()
        assertSame(finishing, controller.get())
    }

    @Test
    fun kind16ReleasesResource() {
        val player = MediaPlayer()
        ActionRunnable(16, ResourceReleaser(player)).run()
        // Kind 16 releases the player, which Robolectric reports as the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).state)
    }

    @Test
    fun kind19AndLastBranchEmitActiveNetworkTransports() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        val emitted = ArrayList<List<String>>()
        val util = NetworkUtil(cm, NetworkUtil.Emitter { emitted.add(it) })
        // With Wi-Fi as the active network's only transport, kind 19 emits a list holding just
        // wifi.
        ActionRunnable(19, util).run()
        shadowOf(cm).setDefaultNetworkActive(false)
        shadowOf(cm).setActiveNetworkInfo(null)
        // With the default network inactive and no active network info, kind -1 on the callback
        // holder emits none through the same emitter.
        ActionRunnable(-1, NetworkCallbackHolder(util, util.emitter)).run()
        assertEquals(listOf(listOf("wifi"), listOf("none")), emitted)
    }

    @Test
    fun kind20StoresJoinedEntries() {
        val prefs = app.getSharedPreferences("writer", Context.MODE_PRIVATE)
        val writer = StringPrefsWriter(prefs, "list", ",")
        writer.entries.addAll(listOf("a", "b"))
        ActionRunnable(20, writer).run()
        // Each entry is followed by the separator, so two entries give a trailing comma: a,b,.
        assertEquals("a,b,", prefs.getString("list", null))
    }

    @Test
    fun kind23QuitsThreadAndKind24ClosesOpenConnection() {
        val thread = HandlerThread("q").apply { start() }
        ActionRunnable(23, thread).run()
        // join waits at most two seconds, so a thread that was not quit fails the assertion
        // instead of hanging the test.
        thread.join(2000)
        assertFalse(thread.isAlive)
        // create(null) opens an in-memory database, which kind 24 closes through its owner.
        val db = SQLiteDatabase.create(null)
        ActionRunnable(24, ConnectionOwner(db)).run()
        assertFalse(db.isOpen)
    }
}
