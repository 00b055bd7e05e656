/*
 * A registry of fragment names filled from saved state, reached through a store held by the host
 * state.
 */
package fragments

import android.os.Bundle

/** Fragments restored from a saved state's "fragments" list. */
class FragmentRegistry {
    @JvmField val fragments = ArrayList<String>()

    /**
     * A null bundle or absent list leaves the registry unchanged.
     */
    fun restore(state: Bundle?) { state?.getStringArrayList("fragments")?.let(fragments::addAll) }
}

class FragmentStore(@JvmField val registry: FragmentRegistry)

class FragmentHostState(@JvmField val store: FragmentStore, @JvmField var savedState: Bundle?)
