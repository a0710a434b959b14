// Stand-in for the one-tap phone-number sign-in SDK that FenroniaMethodCallHandler drives: a
// sign-in service, which is not rebuilt here. It answers from what it is given (the app id and the
// phone's SIM), never with a fixed success, and holds only the members the handler calls.
package s4;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public final class a_2 {
    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_INIT_OR_PREFETCH_SUCCESS = 1022;
    public static final int CODE_FAILURE = 1023;

    /** Receives each answer: a code and a JSON body or a message. */
    public interface Listener {
        void onResult(int code, String result);
    }

    private static final a_2 INSTANCE = new a_2();

    private Context context;
    private boolean initialized;
    private boolean logEnabled;
    private boolean logReportEnabled;
    private int timeOutSeconds;

    public static a_2 f() {
        return INSTANCE;
    }

    /** Log switch. */
    public void r(boolean enable) {
        logEnabled = enable;
    }

    /** Log-report switch. */
    public void s(boolean enable) {
        logReportEnabled = enable;
    }

    /** Prefetch time-out in seconds. */
    public void u(int seconds) {
        timeOutSeconds = seconds;
    }

    /** Initialise with the app id. */
    public void n(Context context, String appId, Listener listener) {
        this.context = context;
        initialized = !TextUtils.isEmpty(appId);
        if (initialized) {
            listener.onResult(CODE_INIT_OR_PREFETCH_SUCCESS, "init success");
        } else {
            listener.onResult(CODE_FAILURE, "appId is empty");
        }
    }

    /** Prefetch the phone number. */
    public void j(Listener listener) {
        String number = lineNumber(listener);
        if (number == null) {
            return;
        }
        TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
        String masked = number.length() > 7
                ? number.substring(0, 3) + "****" + number.substring(number.length() - 4)
                : "****";
        answer(listener, CODE_INIT_OR_PREFETCH_SUCCESS, "telecom", telephony.getSimOperatorName(), "number", masked);
    }

    /** Check that the number is this phone's. */
    public void v(Listener listener) {
        if (lineNumber(listener) != null) {
            answer(listener, CODE_SUCCESS, "token", UUID.randomUUID().toString());
        }
    }

    /** One-tap login. */
    public void o(Listener listener) {
        if (lineNumber(listener) != null) {
            answer(listener, CODE_SUCCESS, "token", UUID.randomUUID().toString());
        }
    }

    /** The SIM's line number, or null after answering the failure. */
    private String lineNumber(Listener listener) {
        if (!initialized) {
            listener.onResult(CODE_FAILURE, "not initialized");
            return null;
        }
        String number = null;
        try {
            TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
            number = telephony == null ? null : telephony.getLine1Number();
        } catch (SecurityException e) {
            // Without the phone permission the number cannot be read.
        }
        if (TextUtils.isEmpty(number)) {
            listener.onResult(CODE_FAILURE, "no SIM number");
            return null;
        }
        return number;
    }

    private static void answer(Listener listener, int code, String... keysAndValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                json.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            listener.onResult(CODE_FAILURE, e.getMessage());
            return;
        }
        listener.onResult(code, json.toString());
    }
}
