// Stand-in for the Flutter engine's messenger: the engine is a host that no registry serves.
// Whoever plays the engine implements it; calls travel as MethodCall objects, with no codec.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Registers the handler of Dart's calls on a channel; null removes it. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Sends a plug-in's call to Dart on a channel; callback may be null. */
    void send(String channel, MethodCall call, MethodChannel.Result callback);
}
