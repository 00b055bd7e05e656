package webview.flutter

import android.content.res.AssetManager
import assets.AssetLookup

/** Android's asset manager with the lookup that maps Flutter asset names to paths. */
class FlutterAssetManager(val assetManager: AssetManager, val flutterAssets: FlutterAssets)

class FlutterAssets(val lookup: AssetLookup)
