/*
 * Drives the flutter_fenronia channel. initialize decides from the appId whether auth is enabled.
 * The three sign-in steps need both that and a SIM number. The remaining methods give fixed
 * replies.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Map;

public class FenroniaTest extends HostCase {

    /**
     * Sends the call on the flutter_fenronia channel rather than the platform_profile one that
     * call uses.
     */
    private FlutterHostExample.Reply fenronia(String method, Object arguments) {
        return host.call("flutter_fenronia", method, arguments);
    }

    @Test
    public void initializeAndCheckAuthEnableFollowTheAppId() {
        // A non-empty appId turns auth on and a later empty one turns it off again, so the latest
        // initialize wins.
        assertEquals(true, fenronia("initialize", args("appId", "a1", "logEnable", true)).value);
        assertEquals(true, fenronia("checkAuthEnable", null).value);
        assertEquals(false, fenronia("initialize", args("appId", "")).value);
        assertEquals(false, fenronia("checkAuthEnable", null).value);
    }

    @Test
    public void signInStepsAreErrorsBeforeInitializeAndWithoutASimNumber() {
        // An empty appId leaves auth off even though a SIM number is then present.
        fenronia("initialize", args("appId", ""));
        host.insertSim("13812345678", "TestTel");
        for (String method : new String[] {"preGetPhonenumber", "mobileCheck", "quickAuthLogin"}) {
            FlutterHostExample.Reply reply = fenronia(method, null);
            assertEquals(method, "error", reply.kind);
            // Each step fails with code 1023 in both cases: auth off with a number, then auth on
            // with an empty number.
            assertEquals("1023", reply.code);
        }
        host.insertSim("", "TestTel");
        fenronia("initialize", args("appId", "a1"));
        for (String method : new String[] {"preGetPhonenumber", "mobileCheck", "quickAuthLogin"}) {
            assertEquals(method, "1023", fenronia(method, null).code);
        }
    }

    @Test
    public void preGetPhonenumberMapsTheMaskedNumber() {
        host.insertSim("13812345678", "TestTel");
        fenronia("initialize", args("appId", "a1"));
        Map<?, ?> number = (Map<?, ?>) fenronia("preGetPhonenumber", args("timeOut", 3)).value;
        assertEquals("TestTel", number.get("telecom"));
        // The eleven-digit number keeps its first three and last four digits with four stars
        // between: 138, ****, 5678.
        assertEquals("138****5678", number.get("number"));
        assertEquals("", number.get("protocolName"));
    }

    @Test
    public void mobileCheckAndQuickAuthLoginMapAToken() {
        host.insertSim("13812345678", "TestTel");
        fenronia("initialize", args("appId", "a1"));
        Object check = ((Map<?, ?>) fenronia("mobileCheck", null).value).get("token");
        Object login = ((Map<?, ?>) fenronia("quickAuthLogin", null).value).get("token");
        assertTrue(!((String) check).isEmpty());
        // For the same SIM the two steps give tokens that differ, and the check token is not
        // empty.
        assertNotEquals(check, login);
    }

    @Test
    public void theFixedRepliesAndAnUnknownMethod() {
        assertEquals(false, fenronia("forbiddenLogReport", args("forbidden", true)).value);
        assertEquals("", fenronia("getSDKVersion", null).value);
        assertEquals("", fenronia("getPlatformVersion", null).value);
        assertEquals(false, fenronia("clearCache", null).value);
        // An unknown method replies notImplemented rather than an error.
        assertEquals("notImplemented", fenronia("nothing", null).kind);
    }
}
