import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.share.SharePlugin;
import fenronia.FlutterFenroniaPlugin;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import torlemex.TorleMexPlugin;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The start: plays the Flutter engine for the three plug-ins, on a Robolectric phone. It does the
 * host app's start-up, creates the activity, attaches the plug-ins through the v2 embedding,
 * starts and resumes the activity, sends each call of -Dcalls (a JSON array of [method, args]) on
 * -Dchannel and prints each reply, every call the plug-ins send to Dart and every activity they
 * start; at the end it stops the activity.
 * <p>
 * -Dinstalled=pkg,pkg installs apps on the phone; -Dsim=number,operator gives it a SIM.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterHostExample implements BinaryMessenger {
    /** How long a call may take to reply: pingNet waits up to 15 s for an answer. */
    public Duration replyWait = Duration.ofSeconds(20);

    public final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    /** Every call the plug-ins sent to Dart, as "channel method". */
    public final List<String> sentToDart = new ArrayList<>();
    public Application application;
    public ActivityController<Activity> controller;
    public Activity activity;
    private boolean stopped;

    /** A reply to one call: "success", "error", "notImplemented", or "none" when none came. */
    public static final class Reply implements MethodChannel.Result {
        public volatile String kind = "none";
        public volatile Object value;
        public volatile String code;
        public volatile String message;

        @Override
        public void success(Object result) {
            value = result;
            kind = "success";
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            code = errorCode;
            message = errorMessage;
            kind = "error";
        }

        @Override
        public void notImplemented() {
            kind = "notImplemented";
        }

        @Override
        public String toString() {
            switch (kind) {
                case "success":
                    return "success: " + value;
                case "error":
                    return "error: " + code + " " + message;
                case "notImplemented":
                    return "not implemented";
                default:
                    return "no reply";
            }
        }
    }

    /** The host app's start-up, the activity, and the three plug-ins attached to it. */
    public static FlutterHostExample start() {
        FlutterHostExample host = new FlutterHostExample();
        host.application = (Application) org.robolectric.RuntimeEnvironment.getApplication();
        // What the merged manifest's androidx.startup provider does in an app.
        ProcessLifecycleOwner.init$lifecycle_process_release(host.application);
        host.controller = Robolectric.buildActivity(Activity.class).create();
        host.activity = host.controller.get();
        FlutterPlugin.FlutterPluginBinding binding = new FlutterPlugin.FlutterPluginBinding(host.application, host);
        for (FlutterPlugin plugin : Arrays.asList(new TorleMexPlugin(), new FlutterFenroniaPlugin(), new SharePlugin())) {
            plugin.onAttachedToEngine(binding);
            ((ActivityAware) plugin).onAttachedToActivity(() -> host.activity);
        }
        host.controller.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /** Sends one call from Dart and waits, idling the main looper, until it is answered. */
    public Reply call(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.error("no-channel", "nothing handles " + channel, null);
            return reply;
        }
        try {
            handler.onMethodCall(new MethodCall(method, arguments), reply);
        } catch (RuntimeException e) {
            // The engine answers a call whose handler throws with an error.
            e.printStackTrace();
            reply.error("error", e.toString(), null);
        }
        long deadline = System.nanoTime() + replyWait.toNanos();
        while ("none".equals(reply.kind) && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    /** Stops the activity and idles past ProcessLifecycleOwner's delay. */
    public void stop() {
        if (stopped) {
            return;
        }
        stopped = true;
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Every activity started since the last look, oldest first. */
    public List<Intent> startedActivities() {
        List<Intent> intents = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(application).getNextStartedActivity()) != null; ) {
            intents.add(intent);
        }
        return intents;
    }

    /** Puts an app on the phone, as if the user had installed it. */
    public void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(application.getPackageManager()).installPackage(info);
    }

    /** Gives the phone a SIM with this line number and operator. */
    public void insertSim(String number, String operator) {
        TelephonyManager telephony = application.getSystemService(TelephonyManager.class);
        shadowOf(application).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.READ_PHONE_NUMBERS);
        shadowOf(telephony).setLine1Number(number);
        shadowOf(telephony).setSimOperatorName(operator);
    }

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    @Override
    public void send(String channel, MethodCall call, MethodChannel.Result callback) {
        sentToDart.add(channel + " " + call.method);
        System.out.println("to Dart on " + channel + ": " + call.method + " " + call.arguments);
    }

    @Test
    public void run() throws Exception {
        String channel = System.getProperty("channel", "platform_profile");
        JSONArray calls = new JSONArray(System.getProperty("calls", "[[\"getPlatformVersion\"]]"));
        FlutterHostExample host = start();
        String installed = System.getProperty("installed", "");
        for (String packageName : installed.split(",")) {
            if (!packageName.isEmpty()) {
                host.install(packageName);
            }
        }
        String[] sim = System.getProperty("sim", "").split(",", 2);
        if (sim.length == 2) {
            host.insertSim(sim[0], sim[1]);
        }
        for (int i = 0; i < calls.length(); i++) {
            JSONArray call = calls.getJSONArray(i);
            Object arguments = call.length() > 1 ? fromJson(call.get(1)) : null;
            System.out.println("call on " + channel + ": " + call.getString(0) + " " + arguments);
            System.out.println("reply: " + host.call(channel, call.getString(0), arguments));
            printStarted(host);
        }
        host.stop();
        printStarted(host);
    }

    private static void printStarted(FlutterHostExample host) {
        for (Intent intent : host.startedActivities()) {
            System.out.println("started activity: " + describe(intent));
        }
    }

    /** The intent with its extras spelled out, nested intents included. */
    public static String describe(Intent intent) {
        StringBuilder text = new StringBuilder(intent.toString());
        if (intent.getData() != null) {
            text.append(" data=").append(intent.getDataString());
        }
        if (intent.getSelector() != null) {
            text.append(" selector=").append(intent.getSelector());
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                text.append(' ').append(key).append('=').append(value instanceof Intent ? "{" + describe((Intent) value) + "}"
                        : value instanceof Object[] ? Arrays.toString((Object[]) value) : value);
            }
        }
        return text.toString();
    }

    /** A JSON object becomes a Map, an array a List, null null, and a bare value itself. */
    public static Object fromJson(Object json) throws Exception {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(fromJson(((JSONArray) json).get(i)));
            }
            return list;
        }
        return JSONObject.NULL.equals(json) ? null : json;
    }
}
