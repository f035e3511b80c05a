/*
 * Lets Flutter open the purchase screen over its own method channel by forwarding
 * showPurchaseScreen to the attached activity, when that activity implements Host. The handler
 * lives from engine attach to detach, and detaching removes it so no later calls arrive.
 */
package app.plugins

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodChannel

/**
 * Lets the Flutter side open the purchase screen through its host activity.
 */
object PurchaseScreenPlugin : FlutterPlugin, ActivityAware {
    const val CHANNEL = "rensazo.eggtimer/purchase_screen"

    interface Host {
        fun showPurchaseScreen()
    }

    private var channel: MethodChannel? = null
    private var host: Host? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, CHANNEL).apply {
            setMethodCallHandler { call, result ->
                val screenHost = host
                if (call.method == "showPurchaseScreen" && screenHost != null) {
                    screenHost.showPurchaseScreen()
                    result.success(null)
                } else {
                    // Reached for unknown methods and also when no Host is attached, so Flutter
                    // cannot tell the two apart.
                    result.notImplemented()
                }
            }
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel?.setMethodCallHandler(null)
        channel = null
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        host = binding.activity as? Host
    }
}
