package assets

import java.io.File

/** Maps a Flutter asset name to its path inside the app's assets. */
class AssetLookup {
    fun resolveAssetPath(name: String): String = "flutter_assets" + File.separator + name
}
