// Stand-in for the Flutter engine's legacy plug-in registry: the engine is a host that no
// registry serves.
package io.flutter.plugin.common;

import android.app.Activity;
import android.content.Context;

public interface PluginRegistry {
    interface Registrar {
        Context context();

        Activity activity();

        BinaryMessenger messenger();

        Registrar publish(Object value);
    }
}
