import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import app.device.DeviceUtils;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;
import torlemex.TorleMexPlugin;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowWebSettings;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

public class PlatformProfileTest extends HostCase {

    @Test
    public void getPlatformVersion() {
        assertEquals("Android " + Build.VERSION.RELEASE, call("getPlatformVersion", null).value);
    }

    @Test
    public void getPackageNameAndAppVersion() {
        assertEquals("com.example.platform_profile", call("getPackageName", null).value);
        assertEquals("1.0.0", call("getAppVersion", null).value);
    }

    @Test
    public void getUserAgentEscapesControlAndNonAsciiCharacters() {
        ShadowWebSettings.setDefaultUserAgent("Agent/1\t\u00fc~\u007f");
        assertEquals("Agent/1\\u0009\\u00fc~\\u007f", call("getUserAgent", null).value);
    }

    @Test
    public void getNetTypeFollowsTheSubtypeTable() {
        ConnectivityManager cm = host.application.getSystemService(ConnectivityManager.class);
        Object[][] cases = {
                {ConnectivityManager.TYPE_WIFI, 0, "wifi"},
                {ConnectivityManager.TYPE_MOBILE, 2, "2g"},
                {ConnectivityManager.TYPE_MOBILE, 12, "3g"},
                {ConnectivityManager.TYPE_MOBILE, 13, "4g"},
                {ConnectivityManager.TYPE_MOBILE, 20, ""},
                {ConnectivityManager.TYPE_ETHERNET, 0, ""},
        };
        for (Object[] c : cases) {
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    (int) c[0], (int) c[1], true, NetworkInfo.State.CONNECTED));
            assertEquals("type " + c[0] + " subtype " + c[1], c[2], call("getNetType", null).value);
        }
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("null", call("getNetType", null).value);
    }

    @Test
    public void noNotchOnAPlainPhone() {
        assertEquals(false, call("deviceIsNotch", null).value);
        Map<?, ?> insets = (Map<?, ?>) call("getUnsafeBoundary", true).value;
        assertEquals("0", insets.get("left"));
        assertEquals("0", insets.get("top"));
        assertEquals("0", insets.get("bottom"));
    }

    @Test
    public void oppoNotchTakesTheStatusBarOnlyWithoutTheCutoutApi() {
        ShadowBuild.setBrand("OPPO");
        shadowOf(host.application.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        assertEquals(true, call("deviceIsNotch", null).value);
        int statusBar = DeviceUtils.getStatusBarHeight(host.application);
        assertTrue(statusBar > 0);
        assertEquals(String.valueOf(statusBar), ((Map<?, ?>) call("getUnsafeBoundary", false).value).get("top"));
        assertEquals("0", ((Map<?, ?>) call("getUnsafeBoundary", true).value).get("top"));
    }

    @Test
    public void miuiNotchIsFoundOnceTheV2AttachHasReadTheRom() throws Exception {
        File root = new File(host.application.getCacheDir(), "system");
        root.mkdirs();
        Files.write(new File(root, "build.prop").toPath(), "ro.miui.ui.version.name=V14\n".getBytes());
        ShadowSystemProperties.override("ro.miui.notch", "1");
        File systemRoot = Environment.getRootDirectory();
        ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_ROOT", root);
        try {
            host.stop();
            host = FlutterHostExample.start();
            assertEquals(true, call("deviceIsNotch", null).value);
        } finally {
            ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_ROOT", systemRoot);
            DeviceUtils.romType = null;
        }
    }

    @Test
    public void jumpSettingNotificationOpensThisAppsSettings() {
        assertEquals(true, call("jumpSettingNotification", null).value);
        Intent intent = host.startedActivities().get(0);
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", intent.getAction());
        assertEquals("com.example.platform_profile", intent.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }

    @Test
    public void jumpSystemWebBrowserOpensTheUrlAndRefusesAnEmptyOne() {
        assertEquals("success", call("jumpSystemWebBrowser", args("urlStr", "https://example.com/a")).kind);
        assertEquals(Uri.parse("https://example.com/a"), host.startedActivities().get(0).getData());
        host.replyWait = Duration.ofMillis(200);
        assertEquals("error", call("jumpSystemWebBrowser", args("urlStr", "")).kind);
        assertTrue(host.startedActivities().isEmpty());
    }

    @Test
    public void openAppStoreOpensGooglePlayOrThePhonesStore() {
        host.replyWait = Duration.ofMillis(200);
        call("openAppStore", args("packageName", "com.other.app"));
        Intent intent = host.startedActivities().get(0);
        assertEquals(Uri.parse("market://details?id=com.other.app"), intent.getData());
        assertEquals("com.android.vending", intent.getPackage());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        call("openAppStore", args("isDomestic", true));
        intent = host.startedActivities().get(0);
        assertEquals(Uri.parse("market://details?id=com.example.platform_profile"), intent.getData());
        assertNull(intent.getPackage());
    }

    @Test
    public void openAppStoreFallsBackToTheWebPageWithoutAStore() {
        host.replyWait = Duration.ofMillis(200);
        shadowOf(host.application).checkActivities(true);
        String web = "https://play.google.com/store/apps/details?id=com.other.app";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = shadowOf(host.application.getPackageManager())
                .addActivityIfNotPresent(new android.content.ComponentName("com.browser", "com.browser.Main"));
        shadowOf(host.application.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        call("openAppStore", args("packageName", "com.other.app"));
        List<Intent> started = host.startedActivities();
        assertEquals(1, started.size());
        assertEquals(Uri.parse(web), started.get(0).getData());
    }

    @Test
    public void getAdvertisingIdIsEmptyWithoutPlayServices() {
        assertEquals("", call("getAdvertisingId", null).value);
    }

    @Test
    public void appForegroundThenAppBackgroundReachDart() {
        assertTrue(host.sentToDart.contains("platform_profile appForeground"));
        TorleMexPlugin detached = new TorleMexPlugin();
        FlutterPlugin.FlutterPluginBinding binding = new FlutterPlugin.FlutterPluginBinding(host.application, host);
        detached.onAttachedToEngine(binding);
        detached.onDetachedFromEngine(binding);
        host.sentToDart.clear();
        host.stop();
        assertEquals(List.of("platform_profile appBackground"), host.sentToDart);
    }

    @Test
    public void legacyRegisterWithAnswersCallsAndObservesTheApp() {
        host.sentToDart.clear();
        Activity activity = host.activity;
        FlutterHostExample messenger = host;
        TorleMexPlugin.registerWith(new PluginRegistry.Registrar() {
            @Override
            public Context context() {
                return activity.getApplicationContext();
            }

            @Override
            public Activity activity() {
                return activity;
            }

            @Override
            public BinaryMessenger messenger() {
                return messenger;
            }

            @Override
            public PluginRegistry.Registrar publish(Object value) {
                return this;
            }
        });
        assertEquals("com.example.platform_profile", call("getPackageName", null).value);
        // The app is in the foreground, so the new observer is told at once.
        assertEquals(List.of("platform_profile appForeground"), host.sentToDart);
    }
}
