import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** Each test runs with the plug-ins attached by the example host, which it stops at the end. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostCase {
    protected FlutterHostExample host;

    @Before
    public void startHost() {
        host = FlutterHostExample.start();
    }

    @After
    public void stopHost() {
        host.stop();
    }

    protected FlutterHostExample.Reply call(String method, Object arguments) {
        return host.call("platform_profile", method, arguments);
    }

    /** A call's arguments from keys and values in turn. */
    protected static Map<String, Object> args(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
