/*
 * Bridges premium state to Flutter over one method channel. An incoming isPremium call is answered
 * by the attached activity if it implements Host, and false otherwise. notifyPurchased and
 * notifyExpired push premiumChanged with true or false. The channel exists only from engine attach
 * to detach, so notifications outside that span go nowhere.
 */
package app.plugins

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodChannel

/**
 * Tells the Flutter side whether the user is premium: it answers isPremium from its host activity,
 * and sends premiumChanged when a purchase is made or expires.
 */
object PremiumStatusPlugin : FlutterPlugin, ActivityAware {
    const val CHANNEL = "rensazo.eggtimer/premium"

    interface Host {
        fun isPremium(): Boolean
    }

    private var channel: MethodChannel? = null
    private var host: Host? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, CHANNEL).apply {
            // Methods other than isPremium answer notImplemented; without a Host, isPremium
            // answers false rather than an error.
            setMethodCallHandler { call, result ->
                if (call.method == "isPremium") result.success(host?.isPremium() == true) else result.notImplemented()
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

    fun notifyPurchased() {
        channel?.invokeMethod("premiumChanged", true)
    }

    fun notifyExpired() {
        channel?.invokeMethod("premiumChanged", false)
    }
}
