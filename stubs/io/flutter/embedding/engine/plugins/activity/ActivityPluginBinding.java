// Stand-in for the Flutter engine's plug-in API: the engine is a host that no registry serves.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

public interface ActivityPluginBinding {
    Activity getActivity();
}
