package app.device;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an app's page in an app store.
 */
public class StoreUtils {
    public static final String GOOGLE_PLAY_PACKAGE = "com.android.vending";

    /**
     * Outside the domestic market the page goes to Google Play; at home the phone's own store
     * takes it. With no store at all, the store's web page opens instead.
     */
    public static void openAppStore(String packageName, boolean isDomestic, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // The context may be no activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!isDomestic) {
            intent.setPackage(GOOGLE_PLAY_PACKAGE);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent web = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(web);
        }
    }
}
