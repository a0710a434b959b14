/*
 * Handles Flutter method calls that open a social app page. Each method first calls getPackageInfo
 * for the target package, which throws when that app is not installed, and then starts a deep-link
 * intent bound to that package. Any exception in that block drops to a fallback: urlStr opened by
 * any app that handles it, or StoreUtils.openAppStore for Messenger and Snapchat. Every method
 * except openUrl then replies success to Flutter, whatever happened.
 */
package app.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import social.SocialApp;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

/**
 * Opens a social app page from a Flutter method call. Missing params become "". If both pageId and
 * urlStr are empty, the method replies success at once and opens nothing.
 */
public class SocialPageLauncher {
    /**
     * This tag also serves as the error code in openUrl's error replies.
     */
    public static final String logTag = "e5.f";

    // 抖音
    public static void openDouyinProfile(Map<String, Object> params, Context context, MethodChannel.Result result) {
        String pageId = TextUtils.isEmpty((String) params.get("pageId")) ? "" : (String) params.get("pageId");
        String urlStr = TextUtils.isEmpty((String) params.get("urlStr")) ? "" : (String) params.get("urlStr");
        if (TextUtils.isEmpty(pageId) && TextUtils.isEmpty(urlStr)) {
            result.success(null);
            return;
        }
        try {
            // This call only tests that the app is installed; a missing package throws and sends
            // control to the browser fallback.
            context.getPackageManager().
                    getPackageInfo(SocialApp.DouYin.getPackageName(), 0);
            // Throwing here sends an empty pageId to the same catch, which opens urlStr.
            if (TextUtils.isEmpty(pageId)) {
                throw new Exception("Page Id is empty");
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("snssdk1128://user/profile/" + pageId));
            intent.setPackage(SocialApp.DouYin.getPackageName());

            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            if (!TextUtils.isEmpty(urlStr)) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(urlStr));
                // The DEFAULT and BROWSABLE categories let a browser resolve the web URL, and no
                // package is set.
                intent.addCategory("android.intent.category.DEFAULT");
                intent.addCategory("android.intent.category.BROWSABLE");
                context.startActivity(intent);
            }
        }
        // This is reached after either path, so a failed deep link is never reported to Flutter.
        result.success(null);
    }

    // Facebook 社交软件
    public static void openFacebookPage(Map<String, Object> params, Context context, MethodChannel.Result result) {
        String pageId = TextUtils.isEmpty((String) params.get("pageId")) ? "" : (String) params.get("pageId");
        String urlStr = TextUtils.isEmpty((String) params.get("urlStr")) ? "" : (String) params.get("urlStr");
        if (TextUtils.isEmpty(pageId) && TextUtils.isEmpty(urlStr)) {
            result.success(null);
            return;
        }
        try {
            context.getPackageManager().
                    getPackageInfo(SocialApp.Facebook.getPackageName(), 0);
            Intent intent;
            // Without a pageId, urlStr itself is handed to the Facebook app; with one, the page
            // deep link is used.
            if (TextUtils.isEmpty(pageId)) {
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(urlStr));
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + pageId));
            }

            intent.setPackage(SocialApp.Facebook.getPackageName());
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            if (!TextUtils.isEmpty(urlStr)) {
                // The fallback intent has no package, so any app that handles the URL may open it.
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(urlStr)));
            }
        }
        result.success(null);
    }

    // instagram 社交软件
    public static void openInstagramPage(Map<String, Object> params, Context context, MethodChannel.Result result) {
        String pageId = TextUtils.isEmpty((String) params.get("pageId")) ? "" : (String) params.get("pageId");
        String urlStr = TextUtils.isEmpty((String) params.get("urlStr")) ? "" : (String) params.get("urlStr");
        if (TextUtils.isEmpty(pageId) && TextUtils.isEmpty(urlStr)) {
            result.success(null);
            return;
        }
        try {
            context.getPackageManager().
                    getPackageInfo(SocialApp.Instagram.getPackageName(), 0);

            // pageId is not used: Instagram always gets urlStr, and pageId only matters for the
            // empty check.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(urlStr));

            intent.setPackage(SocialApp.Instagram.getPackageName());
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            if (!TextUtils.isEmpty(urlStr)) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(urlStr)));
            }
        }
        result.success(null);
    }

    // messenger 社交软件
    public static void openMessengerChat(Map<String, Object> params, Context context, MethodChannel.Result result) {
        String pageId = TextUtils.isEmpty((String) params.get("pageId")) ? "" : (String) params.get("pageId");
        String urlStr = TextUtils.isEmpty((String) params.get("urlStr")) ? "" : (String) params.get("urlStr");
        if (TextUtils.isEmpty(pageId) && TextUtils.isEmpty(urlStr)) {
            result.success(null);
            return;
        }
        try {
            context.getPackageManager().
                    getPackageInfo(SocialApp.Messenger.getPackageName(), 0);
            if (urlStr == null) {
                throw new Exception("Url Str is empty");
            }
            urlStr = urlStr.replaceAll("https://", "").replaceAll("http://", "");


            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb-messenger://" + urlStr));
            intent.setPackage(SocialApp.Messenger.getPackageName());
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure, including a missing app, goes to the Messenger store page instead of
            // the browser, and the exception is not logged.
            StoreUtils.openAppStore(SocialApp.Messenger.getPackageName(), false, context);
        }
        result.success(null);
    }

    // snapchat 社交软件
    public static void openSnapchatProfile(Map<String, Object> params, Context context, MethodChannel.Result result) {
        String pageId = TextUtils.isEmpty((String) params.get("pageId")) ? "" : (String) params.get("pageId");
        String urlStr = TextUtils.isEmpty((String) params.get("urlStr")) ? "" : (String) params.get("urlStr");
        if (TextUtils.isEmpty(pageId) && TextUtils.isEmpty(urlStr)) {
            result.success(null);
            return;
        }
        try {
            context.getPackageManager().
                    getPackageInfo(SocialApp.SnapChat.getPackageName(), 0);
            if (TextUtils.isEmpty(pageId)) {
                throw new Exception("Page Id is empty");
            }

            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("snapchat://add/" + pageId));

            intent.setPackage(SocialApp.SnapChat.getPackageName());
            context.startActivity(intent);
        } catch (Exception e) {

            StoreUtils.openAppStore(SocialApp.SnapChat.getPackageName(), false, context);
        }
        result.success(null);
    }

    // Twitter 社交软件
    public static void openTwitterProfile(Map<String, Object> params, Context context, MethodChannel.Result result) {
        String pageId = TextUtils.isEmpty((String) params.get("pageId")) ? "" : (String) params.get("pageId");
        String urlStr = TextUtils.isEmpty((String) params.get("urlStr")) ? "" : (String) params.get("urlStr");
        if (TextUtils.isEmpty(pageId) && TextUtils.isEmpty(urlStr)) {
            result.success(null);
            return;
        }
        try {
            context.getPackageManager().
                    getPackageInfo(SocialApp.Twitter.getPackageName(), 0);
            if (TextUtils.isEmpty(pageId)) {
                throw new Exception("Page Id is empty");
            }


            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("twitter://user?id=" + pageId));

            intent.setPackage(SocialApp.Twitter.getPackageName());
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            if (!TextUtils.isEmpty(urlStr)) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(urlStr)));
            }
        }
        result.success(null);
    }


    /**
     * 打开任意 url
     */
    public static void openUrl(Map<String, Object> params, Activity context, MethodChannel.Result result) {
        // An empty URL is answered with an error, and nothing is opened.
        String urlStr = TextUtils.isEmpty((String) params.get("urlStr")) ? "" : (String) params.get("urlStr");
        if (TextUtils.isEmpty(urlStr)) {
            result.error(logTag, "urlStr is empty", null);
            return;
        }
        // No package is set, so the system picks the handler. Because an Activity is passed,
        // startActivity needs no FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));

        try {
            // success is sent only after startActivity returns. If no app can handle the URI, the
            // exception is reported as an error, with its message as details.
            context.startActivity(intent);
            result.success(null);
        } catch (Exception e) {
            Log.e(logTag, e.getMessage());
            result.error(logTag, "ActivityNotFoundException", e.getMessage());
        }
    }



}
