/*
 * Holds one MediaPlayer reference and adds no behaviour of its own.
 */
package resources

import android.media.MediaPlayer

class ResourceReleaser(@JvmField val resource: MediaPlayer)
