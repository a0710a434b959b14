/*
 * Bridges calls arriving on a Flutter method channel to a_2.f(), choosing a handler by method name
 * and answering each call through its MethodChannel.Result. Each handler reads optional arguments,
 * fills in defaults and passes them on. The asynchronous handlers reply from the callback they
 * supply, turning the callback's code into either an error or a map of fields parsed from the JSON
 * response. Only initialization writes sdkReady, and only checkAuthEnable reads it, so initialize
 * must complete before checkAuthEnable can report true.
 */
package fenronia;

import android.app.Activity;
import android.util.Log;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import org.jetbrains.annotations.NotNull;

import s4.a_2;

public final class FenroniaMethodCallHandler implements MethodChannel.MethodCallHandler {
    @NotNull
    public final Activity activity;
    /**
     * Starts false and is set only in the initialize callback, becoming true exactly when that
     * callback's code equals 1022.
     */
    public boolean sdkReady;

    public FenroniaMethodCallHandler(@NotNull Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onMethodCall(@NotNull MethodCall call, @NotNull final MethodChannel.Result result) {
        final String method = call.method;
        Log.i("FenroniaTag", "MethodChannel onMethodCall method: " + method + " ,arguments: " + call.arguments);
        // A null method name falls through to notImplemented, just as any name not listed below
        // does.
        if (method != null) {
            switch (method) {
                case "getPlatformVersion":
                    getPlatformVersion(result);
                    return;
                case "getSDKVersion":
                    getSdkVersion(call, result);
                    return;
                case "initialize":
                    initSdk(call, result);
                    return;
                case "mobileCheck":
                    checkMobile(call, result);
                    return;
                case "quickAuthLogin":
                    quickAuthLogin(call, result);
                    return;
                case "preGetPhonenumber":
                    preGetPhoneNumber(call, result);
                    return;
                case "forbiddenLogReport":
                    setForbiddenLogReport(call, result);
                    return;
                case "checkAuthEnable":
                    isAuthEnabled(call, result);
                    return;
                case "clearCache":
                    clearCache(call, result);
                    return;
            }
        }
        result.notImplemented();
    }

    /**
     * Reports the flag from the last completed initialize callback, so it stays false until one
     * arrives with code 1022.
     */
    public final void isAuthEnabled(MethodCall call, MethodChannel.Result result) {
        result.success(sdkReady);
    }

    /**
     * 清除缓存：未实现，始终返回 false
     */
    public final void clearCache(MethodCall call, MethodChannel.Result result) {
        result.success(false);
    }

    /**
     * 设置是否禁止日志上报
     */
    public final void setForbiddenLogReport(MethodCall call, final MethodChannel.Result result) {
        // A missing argument counts as false, so a_2.f().s receives true; passing forbidden=true
        // sends false instead. The reply is false in every case.
        Boolean forbidden = call.argument("forbidden");
        if (forbidden == null) {
            forbidden = false;
        }
        a_2.f().s(!forbidden);
        result.success(false);
    }

    /**
     * Replies with an empty string rather than any platform value.
     */
    public final void getPlatformVersion(final MethodChannel.Result result) {
        result.success("");
    }

    /**
     * 获取SDK版本号：未实现，始终返回空字符串
     */
    public final void getSdkVersion(MethodCall call, MethodChannel.Result result) {
        result.success("");
    }

    /**
     * 初始化SDK
     */
    public final void initSdk(MethodCall call, final MethodChannel.Result result) {
        // A missing appId becomes an empty string and a missing logEnable becomes false, so
        // initialization is still attempted with no arguments at all.
        String appId = call.argument("appId");
        if (appId == null) {
            appId = "";
        }
        Boolean logEnable = call.argument("logEnable");
        if (logEnable == null) {
            logEnable = false;
        }
        a_2.f().r(logEnable);
        // The reply waits for this callback. sdkReady is updated before replying, so a later
        // checkAuthEnable returns the same value the caller just received.
        a_2.f().n(activity.getApplicationContext(), appId, (code, response) -> {
            Log.i("FenroniaTag", "初始化: code=" + code + ", result=" + response);
            sdkReady = (code == 1022);
            result.success(sdkReady);
        });
    }

    /**
     * 执行号码认证
     */
    public final void checkMobile(MethodCall call, final MethodChannel.Result result) {
        a_2.f().v((code, response) -> {
            Log.i("FenroniaTag", "本机认证: code=" + code + ", result=" + response);
            // Any code other than 1000 becomes a Flutter error whose code is the number as text
            // and whose message is the raw response.
            if (code != 1000) {
                result.error(String.valueOf(code), response, null);
            } else {
                Map<String, Object> map = new LinkedHashMap<>();
                // Only the JSONObject constructor can throw here. On malformed input the exception
                // is printed and the finally block still replies with an empty map, and a parsed
                // response without "token" yields an empty string.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    map.put("token", jsonObject.optString("token"));
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    result.success(map);
                }
            }
        });
    }

    /**
     * 执行一键登录
     */
    public final void quickAuthLogin(MethodCall call, final MethodChannel.Result result) {
        // Uses the same reply scheme as checkMobile: code 1000 yields a map holding only the
        // token, and any other code yields an error carrying the code and the raw response.
        a_2.f().o((code, response) -> {
            Log.i("FenroniaTag", "一键登录: code=" + code + ", result=" + response);
            if (code != 1000) {
                result.error(String.valueOf(code), response, null);
            } else {
                Map<String, Object> map = new LinkedHashMap<>();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    map.put("token", jsonObject.optString("token"));
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    result.success(map);
                }
            }
        });
    }

    /**
     * 号码认证预拉取
     */
    public final void preGetPhoneNumber(MethodCall call, MethodChannel.Result result) {
        // Defaults to 4 when absent and is passed to a_2.f().u before j is called.
        Integer timeOut = call.argument("timeOut");
        if (timeOut == null) {
            timeOut = 4;
        }
        a_2.f().u(timeOut);
        a_2.f().j((code, response) -> {
            Log.i("FenroniaTag", "预取号: code=" + code + ", result=" + response);
            // Unlike the two login calls, this treats 1022 as success, the same code initialize
            // checks for.
            if (code != 1022) {
                result.error(String.valueOf(code), response, null);
            } else {
                Map<String, Object> map = new LinkedHashMap<>();
                // The four fields keep this insertion order in the LinkedHashMap, and absent keys
                // become empty strings. A malformed response still replies success, with an empty
                // map.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    map.put("telecom", jsonObject.optString("telecom"));
                    map.put("number", jsonObject.optString("number"));
                    map.put("protocolName", jsonObject.optString("protocolName"));
                    map.put("protocolUrl", jsonObject.optString("protocolUrl"));
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    result.success(map);
                }
            }
        });
    }

}
