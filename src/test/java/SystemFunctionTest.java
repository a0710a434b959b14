/*
 * Drives the flutter_system_function channel through the HostCase host: each test calls a method
 * with an argument map, expects a call result of kind success, and inspects the first Intent the
 * host recorded as started. sendEmail must start an ACTION_SEND behind a mailto selector, and
 * shareToSystem a chooser wrapping an ACTION_SEND whose type, stream and text follow the shareType
 * argument.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

public class SystemFunctionTest extends HostCase {

    /** Shares and gives the intent inside the chooser that was started. */
    private Intent share(Object arguments) {
        assertEquals("success", host.call("flutter_system_function", "shareToSystem", arguments).kind);
        Intent chooser = host.startedActivities().get(0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    @Test
    public void sendEmailCarriesEverythingBehindTheMailtoSelector() {
        assertEquals("success", host.call("flutter_system_function", "sendEmail", args("mailReceivers", List.of("a@x.org"),
                "mailCopyTos", List.of("c@x.org"), "mailSubject", "S", "mailContent", "C")).kind);
        Intent mail = host.startedActivities().get(0);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // Activity resolution goes by the selector, so only apps taking a mailto: SENDTO are
        // offered, while the outer ACTION_SEND carries the extras.
        assertEquals(Intent.ACTION_SENDTO, mail.getSelector().getAction());
        assertEquals(Uri.parse("mailto:"), mail.getSelector().getData());
        assertEquals("a@x.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("c@x.org", mail.getStringArrayExtra(Intent.EXTRA_CC)[0]);
        assertEquals("S", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("C", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareToSystemStreamsLocalMediaAsContent() throws Exception {
        // Each row is shareType, file name and expected MIME type; both media kinds take the same
        // stream path.
        for (String[] c : new String[][] {{"localImage", "photo.png", "image/*"}, {"localVideo", "clip.mp4", "video/*"}}) {
            File media = new File(host.application.getCacheDir(), c[1]);
            // Three known bytes let the read through the content Uri below be counted.
            Files.write(media.toPath(), new byte[] {1, 2, 3});
            Intent send = share(args("shareType", c[0], "url", media.getPath(), "detail", "D"));
            assertEquals(c[2], send.getType());
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
            // The local path is handed over as a content Uri, not a file one, with a read grant so
            // the receiving app may open it.
            assertEquals("content", stream.getScheme());
            assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            assertEquals(3, host.application.getContentResolver().openInputStream(stream).readAllBytes().length);
            assertEquals("D", send.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void shareToSystemSendsAMissingFileWithoutAStream() {
        // No file exists here, so the MIME type is still set but no stream is attached.
        Intent send = share(args("shareType", "localImage", "url", "/no/such/photo.png"));
        assertEquals("image/*", send.getType());
        assertFalse(send.hasExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareToSystemSendsLinksAndOtherAsText() {
        Intent link = share(args("shareType", "link", "url", "https://x.org", "title", "T", "detail", "D"));
        assertEquals("text/plain", link.getType());
        assertEquals("https://x.org", link.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("D", link.getStringExtra(Intent.EXTRA_SUBJECT));
        Intent other = share(args("shareType", "other", "url", "https://x.org", "title", "T", "detail", "D"));
        assertEquals("Thttps://x.org", other.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("T", other.getStringExtra(Intent.EXTRA_TITLE));
        assertNull(other.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
    }
}
