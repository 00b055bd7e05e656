package viewcompat

import android.view.View

/** Called with the window insets a view receives; returns the insets left for its children. */
interface ViewListener {
    fun onApplyWindowInsets(view: View?, insets: ViewInsets?): ViewInsets?
}

typealias ViewInsets = android.view.WindowInsets
