package fenronia;

import h.o0_2;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodChannel;

import rc.d_2;
import rc.e_2;

public final class FlutterFenroniaPlugin implements FlutterPlugin, ActivityAware {
    public MethodChannel channel;
    @e_2
    public FenroniaMethodCallHandler methodCallHandler;

    @Override
    public void onAttachedToEngine(@o0_2 @d_2 FlutterPluginBinding flutterPluginBinding) {
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "flutter_fenronia");
    }

    @Override
    public void onAttachedToActivity(@d_2 ActivityPluginBinding binding) {
        methodCallHandler = new FenroniaMethodCallHandler(binding.getActivity());
        // Relies on onAttachedToEngine having set channel first. Each activity attach installs a
        // fresh handler bound to that activity.
        channel.setMethodCallHandler(methodCallHandler);
    }

    @Override
    public void onDetachedFromActivity() {
        methodCallHandler = null;
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // Config changes reuse the full detach and attach path, so the recreated activity gets a
        // new handler.
        onDetachedFromActivity();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@d_2 ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromEngine(@o0_2 @d_2 FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
    }
}
