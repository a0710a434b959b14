package com.example.platform_profile.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import io.flutter.plugin.common.MethodChannel;

/**
 * Observes the process lifecycle and tells Dart when the app comes to the foreground and goes to
 * the background.
 */
public class AppLifecycleOwner implements DefaultLifecycleObserver {
    public final Context context;
    public final MethodChannel methodChannel;

    public AppLifecycleOwner(Context context, MethodChannel methodChannel) {
        this.context = context;
        this.methodChannel = methodChannel;
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        methodChannel.invokeMethod("appForeground", null);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        methodChannel.invokeMethod("appBackground", null);
    }
}
