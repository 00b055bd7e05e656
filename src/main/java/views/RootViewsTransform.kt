package views

import android.view.View
import io.sentry.android.replay.RootViewsSpy

/** Wraps a window manager's views list so that the spy's listeners hear each added and removed view. */
class RootViewsTransform(kind: Int, private val spy: RootViewsSpy) : (ArrayList<View>) -> ArrayList<View> {
    override fun invoke(views: ArrayList<View>): ArrayList<View> = object : ArrayList<View>(views) {
        override fun add(element: View) = super.add(element).also { spy.listeners.forEach { it(element, true) } }

        override fun removeAt(index: Int) = super.removeAt(index).also { v -> spy.listeners.forEach { it(v, false) } }
    }
}
