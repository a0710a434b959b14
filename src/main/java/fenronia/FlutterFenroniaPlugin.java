/*
 * Creates the "flutter_fenronia" method channel when attached to the engine and routes its calls
 * to a FenroniaMethodCallHandler that exists only while an Activity is attached. Each attach or
 * reattach builds a fresh handler, so sdkReady resets to false after a configuration change.
 */
package fenronia;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodChannel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FlutterFenroniaPlugin implements FlutterPlugin, ActivityAware {
    /**
     * Created in onAttachedToEngine; every Activity callback dereferences it, so each of them
     * depends on that call having run first.
     */
    public MethodChannel channel;
    @Nullable
    public FenroniaMethodCallHandler methodCallHandler;

    @Override
    public void onAttachedToEngine(@NonNull @NotNull FlutterPluginBinding flutterPluginBinding) {
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "flutter_fenronia");
    }

    @Override
    public void onAttachedToActivity(@NotNull ActivityPluginBinding binding) {
        methodCallHandler = new FenroniaMethodCallHandler(binding.getActivity());
        channel.setMethodCallHandler(methodCallHandler);
    }

    @Override
    public void onDetachedFromActivity() {
        methodCallHandler = null;
        channel.setMethodCallHandler(null);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // Handled exactly like a full detach, dropping the handler and its state until reattach.
        onDetachedFromActivity();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NotNull ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromEngine(@NonNull @NotNull FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
    }
}
