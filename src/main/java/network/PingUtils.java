package network;

import android.app.Activity;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs the system ping and reads the average round trip from its summary.
 */
public class PingUtils {
    public static final String logTag = "PingUtils";
    /**
     * The summary line, e.g. "rtt min/avg/max/mdev = 0.031/0.045/0.060/0.012 ms".
     */
    public static final Pattern SUMMARY = Pattern.compile("min/avg/max\\S* = [\\d.]+/([\\d.]+)/");

    public interface PingCallback {
        void onResult(double aveTime);
    }

    /**
     * The average in ms reaches callback on the activity's UI thread; -1 when the host is
     * unreachable, ping is missing or its output has no summary.
     */
    public static void ping(PingParams params, Activity activity, PingCallback callback) {
        new Thread(() -> {
            double aveTime = averageTime(params);
            activity.runOnUiThread(() -> callback.onResult(aveTime));
        }).start();
    }

    public static double averageTime(PingParams params) {
        try {
            Process process = new ProcessBuilder("ping", "-c", String.valueOf(params.count),
                    "-W", String.valueOf(params.timeoutSeconds), String.valueOf(params.host))
                    .redirectErrorStream(true).start();
            double aveTime = -1;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    Matcher matcher = SUMMARY.matcher(line);
                    if (matcher.find()) {
                        aveTime = Double.parseDouble(matcher.group(1));
                    }
                }
            }
            process.waitFor();
            return aveTime;
        } catch (Exception e) {
            Log.e(logTag, String.valueOf(e.getMessage()));
            return -1;
        }
    }
}
