/*
 * Checks the six page-opening methods of platform_profile. With the target package absent, each
 * falls back to urlStr in a browser or, for two of them, to that package's store page. Once the
 * package is installed, each opens its own link inside that package. Some still fall back when
 * pageId is missing, and with nothing to open the call replies success and starts no activity.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;

import java.time.Duration;
import java.util.List;
import java.util.Map;

public class SocialPagesTest extends HostCase {

    /** Calls the page and gives the one activity it started, after checking its null reply. */
    private Intent jump(String method, Map<String, Object> arguments) {
        FlutterHostExample.Reply reply = call(method, arguments);
        assertEquals("success", reply.kind);
        List<Intent> started = host.startedActivities();
        assertEquals(1, started.size());
        return started.get(0);
    }

    /**
     * A null package leaves the intent open to any app that handles the link.
     */
    private static void assertView(String uri, String packageName, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(uri), intent.getData());
        assertEquals(packageName, intent.getPackage());
    }

    @Test
    public void jumpTwitterPage() {
        Map<String, Object> page = args("pageId", "123", "urlStr", "https://x.com/a");
        // Without the app, the url opens with no package. Once the app is installed, pageId 123
        // goes into the app's user link.
        assertView("https://x.com/a", null, jump("jumpTwitterPage", page));
        host.install("com.twitter.android");
        assertView("twitter://user?id=123", "com.twitter.android", jump("jumpTwitterPage", page));
    }

    @Test
    public void jumpMessengerPage() {
        Map<String, Object> page = args("urlStr", "https://m.me/a");
        assertView("market://details?id=com.facebook.orca", "com.android.vending", jump("jumpMessengerPage", page));
        host.install("com.facebook.orca");
        assertView("fb-messenger://m.me/a", "com.facebook.orca", jump("jumpMessengerPage", page));
    }

    @Test
    public void jumpSnapchatPage() {
        Map<String, Object> page = args("pageId", "s1");
        // Before install only the store page opens. After install, pageId s1 is appended to the
        // add link.
        assertView("market://details?id=com.snapchat.android", "com.android.vending", jump("jumpSnapchatPage", page));
        host.install("com.snapchat.android");
        assertView("snapchat://add/s1", "com.snapchat.android", jump("jumpSnapchatPage", page));
    }

    @Test
    public void jumpInstagramPage() {
        Map<String, Object> page = args("pageId", "i1", "urlStr", "https://instagram.com/a");
        // The link never changes here: installing the app only sets its package on the same url.
        assertView("https://instagram.com/a", null, jump("jumpInstagramPage", page));
        host.install("com.instagram.android");
        assertView("https://instagram.com/a", "com.instagram.android", jump("jumpInstagramPage", page));
    }

    @Test
    public void jumpDouyinPage() {
        Map<String, Object> page = args("pageId", "d1", "urlStr", "https://douyin.com/a");
        Intent browser = jump("jumpDouyinPage", page);
        assertView("https://douyin.com/a", null, browser);
        // The browser fallback also carries the browsable category. Once the app is installed, d1
        // fills the profile link.
        assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE));
        host.install("com.ss.android.ugc.aweme");
        assertView("snssdk1128://user/profile/d1", "com.ss.android.ugc.aweme", jump("jumpDouyinPage", page));
    }

    @Test
    public void jumpFacebookPage() {
        Map<String, Object> page = args("pageId", "f1", "urlStr", "https://facebook.com/a");
        assertView("https://facebook.com/a", null, jump("jumpFacebookPage", page));
        host.install("com.facebook.katana");
        // With the app installed, a pageId gives a page link, while without one the url opens
        // inside the app's package.
        assertView("fb://page/f1", "com.facebook.katana", jump("jumpFacebookPage", page));
        assertView("https://facebook.com/a", "com.facebook.katana", jump("jumpFacebookPage", args("urlStr", "https://facebook.com/a")));
    }

    @Test
    public void anEmptyPageIdFallsBackEvenWithTheAppInstalled() {
        // Both apps are installed, yet with no pageId one opens its url unbound and the other
        // opens its store page, although both are given a url.
        host.install("com.twitter.android");
        host.install("com.snapchat.android");
        assertView("https://x.com/a", null, jump("jumpTwitterPage", args("urlStr", "https://x.com/a")));
        assertView("market://details?id=com.snapchat.android", "com.android.vending",
                jump("jumpSnapchatPage", args("urlStr", "https://snapchat.com/a")));
    }

    @Test
    public void aMissingAppWithNoUrlOpensNothing() {
        FlutterHostExample.Reply reply = call("jumpTwitterPage", args("pageId", "123"));
        assertEquals("success", reply.kind);
        // A missing app and no url start nothing, yet the reply is still success.
        assertTrue(host.startedActivities().isEmpty());
    }

    @Test
    public void noPageIdAndNoUrlOpensNothing() {
        host.replyWait = Duration.ofMillis(200);
        for (String method : new String[] {"jumpTwitterPage", "jumpMessengerPage", "jumpSnapchatPage",
                "jumpInstagramPage", "jumpDouyinPage", "jumpFacebookPage"}) {
            // Each of the six methods replies success when pageId and urlStr are both empty.
            assertEquals(method, "success", call(method, args("pageId", "", "urlStr", "")).kind);
        }
        assertTrue(host.startedActivities().isEmpty());
    }
}
