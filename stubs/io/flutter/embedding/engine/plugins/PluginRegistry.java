/*
 * Stand-in for the Flutter embedding's PluginRegistry (the Flutter engine is not served): one
 * plugin per class, attached to the engine's messenger when added.
 */
package io.flutter.embedding.engine.plugins;

import android.app.Activity;
import android.content.Context;

import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

import java.util.HashMap;
import java.util.Map;

public class PluginRegistry {
    private final Map<Class<? extends FlutterPlugin>, FlutterPlugin> plugins = new HashMap<>();
    private final Context context;
    private final FlutterPlugin.FlutterPluginBinding binding;

    public PluginRegistry(Context context, FlutterPlugin.FlutterPluginBinding binding) {
        this.context = context;
        this.binding = binding;
    }

    public void add(FlutterPlugin plugin) {
        if (!has(plugin.getClass())) {
            plugins.put(plugin.getClass(), plugin);
            plugin.onAttachedToEngine(binding);
            // An engine made for an activity hands it to the plugins that ask for it.
            if (plugin instanceof ActivityAware && context instanceof Activity) {
                ((ActivityAware) plugin).onAttachedToActivity(new ActivityPluginBinding((Activity) context));
            }
        }
    }

    public boolean has(Class<? extends FlutterPlugin> pluginClass) {
        return plugins.containsKey(pluginClass);
    }
}
