/*
 * Bridges a Flutter method channel named "platform_profile" to Android helpers for device info,
 * files, image compression, app stores and settings. Calls arrive in onMethodCall, which switches
 * on the method name and either replies at once or hands the work to a helper or a new worker
 * thread. Worker threads answer through postReply, which posts the reply onto the main looper.
 * setUp creates the channel and binds this handler, and it runs again on each activity attach or
 * reattach, so the static channel and the activity field follow the latest binding.
 */
package torlemex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.example.platform_profile.base.AppLifecycleOwner;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import androidx.annotation.NonNull;

import app.device.DeviceInfo;
import app.device.DeviceUtils;
import app.device.FileUtils;
import app.device.ImageCompressUtils;
import app.device.SocialPageLauncher;
import app.device.StoreUtils;

import network.PingParams;
import network.PingUtils;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * TorleMexPlugin
 */
public class TorleMexPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {

    public static final String TAG = "TorleMexPlugin";
    /**
     * The application context from the engine binding or the registrar. It is used for package
     * info, user agent, network type, compression, and as the default package for the store.
     */
    public Context context;
    /**
     * Set by setUp when an activity is attached, and set to null by both detach callbacks.
     */
    public Activity activity;
    /**
     * Static, so it is shared by all instances. Each setUp replaces it, and onDetachedFromEngine
     * sets it to null.
     */
    public static MethodChannel methodChannel;
    /**
     * Kept so the activity callbacks can rebuild the channel from the same application context and
     * messenger. registerWith does not assign it.
     */
    public static FlutterPlugin.FlutterPluginBinding pluginBinding;
    /**
     * Bound to the main looper so postReply can complete results on the main thread, where Flutter
     * expects method-channel replies.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public AppLifecycleOwner lifecycleObserver;


    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        // 初始化机型
        DeviceUtils.initRomType();
        // Stored before setUp because the later activity callbacks read the context and messenger
        // from this static field.
        pluginBinding = binding;
        // No activity exists at engine attach, so null is passed here; onAttachedToActivity calls
        // setUp again with one.
        this.setUp(pluginBinding.getApplicationContext(), null, pluginBinding.getBinaryMessenger());
        // Runs after setUp so the observer receives the context and the channel just created
        // instead of null.
        registerLifecycleObserver();
    }

    /**
     * Each call builds a new channel and makes this instance its handler. Passing a null activity
     * clears any activity stored earlier.
     */
    public final void setUp(Context activeContext, Activity activity, BinaryMessenger messenger) {
        this.activity = activity;
        this.context = activeContext;
        methodChannel = new MethodChannel(messenger, "platform_profile");
        methodChannel.setMethodCallHandler(this);
    }

    // Registration through the legacy Registrar API.
    public static void registerWith(PluginRegistry.Registrar registrar) {
        // 初始化机型
        DeviceUtils.initRomType();
        TorleMexPlugin plugin = new TorleMexPlugin();
        registrar.publish(plugin);
        // The registrar supplies the activity directly, so this path sets the activity without
        // going through the ActivityAware callbacks.
        plugin.setUp(registrar.context(), registrar.activity(), registrar.messenger());
        plugin.registerLifecycleObserver();
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Unknown method names fall through to notImplemented. Arguments arrive as a Map for the
        // cases that take named parameters, and as a bare boolean for getUnsafeBoundary.
        switch (call.method) {
            case "getPlatformVersion":
                // Prefixes the OS release string, so a RELEASE of "13" replies "Android 13".
                result.success("Android " + Build.VERSION.RELEASE);
                break;
            case "getPackageName":
                // Reads the package name from the activity, not from the application context.
                result.success(activity.getPackageName());
                break;
            case "getAppVersion":
                try {
                    String pkName = context.getPackageName();
                    PackageManager packageManager = context.getPackageManager();
                    // Flags value 0 asks for the basic PackageInfo; versionName is a display
                    // string such as "1.2.0".
                    PackageInfo packageInfo = packageManager.getPackageInfo(pkName, 0);
                    result.success(packageInfo.versionName);
                } catch (PackageManager.NameNotFoundException e) {
                    // A lookup failure reaches Dart as error code "-1", with the exception message
                    // as text and the exception as details.
                    result.error("-1", e.getMessage(), e);
                }
                break;
            case "pingNet": {
                Map requestParam = (Map) call.arguments;
                String ip = (String) requestParam.get("ip");
                // Replies with the average time passed to onResult, from whatever thread PingUtils
                // calls back on, without using postReply.
                PingUtils.ping(new PingParams(ip, 1, 15), activity, new PingUtils.PingCallback() {
                    @Override
                    public void onResult(double aveTime) {
                        result.success(aveTime);
                    }
                });
                break;
            }
            case "getUserAgent":
                result.success(DeviceInfo.getUserAgent(context));
                break;
            case "getNetType":
                result.success(DeviceUtils.getNetworkType(context));
                break;
            case "deviceIsNotch":
                result.success(DeviceInfo.hasNotch(activity));
                break;
            case "getUnsafeBoundary": {
                // The argument is a bare boolean, not a Map, and the cast unboxes it.
                boolean isVertical = (boolean) call.arguments;
                Rect rect = DeviceInfo.getNotchInsets(activity, isVertical);
                Map map = new HashMap<>();
                // Each edge is sent as a string, so an inset of 80 reaches Dart as "80", not as an
                // int.
                map.put("left", String.valueOf(rect.left));
                map.put("top", String.valueOf(rect.top));
                map.put("right", String.valueOf(rect.right));
                map.put("bottom", String.valueOf(rect.bottom));
                result.success(map);
                break;
            }
            case "jumpSettingNotification":
                this.openNotificationSettings(result);
                break;
            case "jumpTwitterPage":
                // Each jump case passes the raw argument map, the activity and the result on to
                // SocialPageLauncher; no reply is made here.
                SocialPageLauncher.openTwitterProfile((Map) call.arguments, activity, result);
                break;
            case "jumpMessengerPage":
                SocialPageLauncher.openMessengerChat((Map) call.arguments, activity, result);
                break;
            case "jumpSnapchatPage":
                SocialPageLauncher.openSnapchatProfile((Map) call.arguments, activity, result);
                break;
            case "jumpInstagramPage":
                SocialPageLauncher.openInstagramPage((Map) call.arguments, activity, result);
                break;
            case "jumpDouyinPage":
                SocialPageLauncher.openDouyinProfile((Map) call.arguments, activity, result);
                break;
            case "jumpFacebookPage":
                SocialPageLauncher.openFacebookPage((Map) call.arguments, activity, result);
                break;
            case "compressImage":
                Map imageParams = (Map) call.arguments;
                String cacheFileName = (String) imageParams.get("cacheFileName");
                // A missing isCompressSize counts as false; only a non-null true turns size
                // compression on.
                boolean isCompressSize = imageParams.get("isCompressSize") != null && (boolean) imageParams.get("isCompressSize");
                // A case-sensitive suffix test: "photo.png" selects PNG mode, while "photo.PNG"
                // and "photo.jpg" do not.
                boolean isPngMode = cacheFileName.endsWith("png");
                ImageCompressUtils.compress(context, (String) imageParams.get("originFilePath"), (String) imageParams.get("cacheDir"), cacheFileName, isCompressSize, new ImageCompressUtils.CompressCallback() {
                    @Override
                    public void onSuccess(File file) {
                        // In PNG mode the path is posted to the main thread. Otherwise, success
                        // runs on whichever thread calls this callback.
                        if (isPngMode) {
                            TorleMexPlugin.this.postReply(result, file.getAbsolutePath());
                        } else {
                            result.success(file.getAbsolutePath());
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure() {
                        if (isPngMode) {
                            TorleMexPlugin.this.postReply(result, null);
                        } else {
                            // Failure is reported as success with null rather than as an error, so
                            // Dart has to check the returned path for null.
                            result.success(null);
                        }
                    }
                });
                break;
            case "deleteMoreThanSizeDir": {
                Map params = (Map) call.arguments;
                String path = (String) params.get("path");
                // Cast straight to int, so the Dart value must arrive as an Integer.
                int size = (int) params.get("size");
                if (TextUtils.isEmpty(path)) {
                    // The error code is the method name itself. Returning here skips the existence
                    // check below.
                    result.error(call.method, "path is empty", "");
                    return;
                }
                if (FileUtils.pathsExist(path)) {
                    // Measuring and deleting run on a new thread, which replies through postReply.
                    new Thread(() -> deleteDirOverSize(path, size, result)).start();
                } else {
                    result.error(call.method, "path does not exist", "");
                }
                break;
            }
            case "getDirSize": {
                Map params = (Map) call.arguments;
                String path = (String) params.get("path");
                if (TextUtils.isEmpty(path)) {
                    result.error(call.method, "path is empty", "");
                    return;
                }
                if (FileUtils.pathsExist(path)) {
                    new Thread(() -> getDirSize(path, result)).start();
                } else {
                    result.error(call.method, "path does not exist", "");
                }
                break;
            }
            case "keepSizeForDir": {
                Map params = (Map) call.arguments;
                String path = (String) params.get("path");
                // Converting through toString accepts an Integer, a Long or a digit string, such
                // as 52428800 or "52428800". The size is parsed before the path is checked.
                long size = Long.parseLong(params.get("size").toString());
                if (TextUtils.isEmpty(path)) {
                    result.error(call.method, "path is empty", "");
                    return;
                }
                if (FileUtils.pathsExist(path)) {
                    new Thread(() -> keepSizeForDir(path, size, result)).start();
                } else {
                    result.error(call.method, "path does not exist", "");
                }
                break;
            }
            case "jumpSystemWebBrowser":
                SocialPageLauncher.openUrl((Map) call.arguments, activity, result);
                break;
            case "openAppStore": {
                // Falls back to this app's own package when packageName is absent.
                String pkName = call.argument("packageName") == null ? context.getPackageName() : call.argument("packageName");
                // isDomestic is false unless the argument is present and true.
                boolean isDomestic = (call.argument("isDomestic") != null) && ((Boolean) call.argument("isDomestic"));
                StoreUtils.openAppStore(pkName, isDomestic, activity);
                break;
            }
            case "getAdvertisingId":
                this.startAdvertisingIdThread(result);
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        // The channel and this instance's lifecycle observer are cleared; context, activity and the
        // static binding are left as they are.
        methodChannel = null;
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifecycleObserver);
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        // Rebuilds the channel now that an activity exists, replacing the channel registered at
        // engine attach.
        this.setUp(pluginBinding.getApplicationContext(), binding.getActivity(), pluginBinding.getBinaryMessenger());
    }

    public final void openNotificationSettings(MethodChannel.Result result) {
        Intent intent = new Intent();
        try {
            // Both branches use the same settings action. API 26 and later pass the package in the
            // platform's EXTRA_APP_PACKAGE extra, while older releases read "app_package" and
            // "app_uid".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // android 8.0引导
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
            } else {
                // android 8.0以下
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", activity.getPackageName());
                intent.putExtra("app_uid", activity.getApplicationInfo().uid);
            }
        } catch (Exception e) {
            // Only exceptions thrown while building the intent land here. The intent is then
            // redirected to this package's app-details screen, using a URI like
            // package:com.example.app.
            e.printStackTrace();
            // 其他--跳转到该应用管理的详情页
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
        }

        // The launch happens after the try block, and true is sent only once startActivity
        // returns.
        activity.startActivity(intent);

        result.success(true);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // Only the activity is cleared; the channel set up with it stays registered until a
        // reattach replaces it.
        this.activity = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        // After a configuration change, the new activity gets a fresh channel through setUp.
        this.setUp(pluginBinding.getApplicationContext(), binding.getActivity(), pluginBinding.getBinaryMessenger());
    }

    @Override
    public void onDetachedFromActivity() {
        // Clears the activity as the configuration-change detach does. Activity-based cases see
        // null until the next attach.
        this.activity = null;
    }

    public final void registerLifecycleObserver() {
        // This passes the channel object current at call time, and a later setUp creates a
        // different one. The observer is kept so that onDetachedFromEngine can remove it.
        lifecycleObserver = new AppLifecycleOwner(context, methodChannel);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
    }

    /**
     * Every worker-thread path and the PNG-mode compression callbacks reply through here, so those
     * results are completed on the main looper.
     */
    public final void postReply(MethodChannel.Result result, Object reply) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The reply may be null, as on the PNG failure path.
                result.success(reply);
            }
        });
    }

    // 获取广告标识符
    public final void startAdvertisingIdThread(MethodChannel.Result result) {
        // A null result is ignored, and no thread is started.
        if (result == null) return;

        // getAdvertisingIdInfo blocks and may not be called on the main thread, so it runs on its
        // own thread.
        new Thread(() -> fetchAdvertisingId(result)).start();
    }

    private void fetchAdvertisingId(MethodChannel.Result result) {
        // Starts empty, so a failed lookup still replies, with "".
        String id = "";
        try {
            AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity);
            id = idInfo.getId();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // finally guarantees one reply whether or not the lookup threw. A null id from getId
            // is passed through as null.
            postReply(result, id);
        }
    }

    private void getDirSize(String path, MethodChannel.Result result) {
        // Stays 0 if getTotalSize throws, so an error reaches Dart as "0".
        long size = 0;
        try {
            size = FileUtils.getTotalSize(path);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        } finally {
            // Concatenating with "" sends the size as a string, so 1048576 becomes "1048576".
            postReply(result, "" + size);
        }
    }

    private void deleteDirOverSize(String path, int size, MethodChannel.Result result) {
        // The threshold is inclusive: with size 100 and a total of 100 the branch runs; it is
        // skipped only when the total is below size.
        if (size <= FileUtils.getTotalSize(path)) {
            // Passes true and the path to FileUtils.measureUnfilteredPaths and ignores its return
            // value.
            FileUtils.measureUnfilteredPaths(true, path);
        }
        // Replies true whether or not the branch ran.
        postReply(result, true);
    }

    // 保持目录不超过指定大小
    private void keepSizeForDir(String path, long size, MethodChannel.Result result) {
        try {
            long pathSize = FileUtils.getTotalSize(path);
            // The comparison is strict. A total of 100 with size 100 is left alone, while a total
            // of 120 with size 100 calls trimDirToSize(path, 100).
            if (pathSize > size) {
                FileUtils.trimDirToSize(path, size);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        } finally {
            // Replies true even when measuring or trimming threw; the exception is only logged.
            postReply(result, true);
        }
    }
}
