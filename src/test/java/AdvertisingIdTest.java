/*
 * Checks that getAdvertisingId relays the id a bound service hands back: a shadow makes the
 * availability check report success, both store and services packages are installed, and the bind
 * intent is routed to a local Binder whose replies the plug-in reads.
 */
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Parcel;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Google Play services' part is played here: the ad service is not rebuilt. Both apps are
 * installed, their version check passes, and the id service answers over a Binder.
 */
@Config(shadows = AdvertisingIdTest.ShadowGoogleApiAvailabilityLight.class,
        instrumentedPackages = "com.google.android.gms.common")
public class AdvertisingIdTest extends HostCase {

    @Implements(GoogleApiAvailabilityLight.class)
    public static class ShadowGoogleApiAvailabilityLight {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
            // Zero is the availability check's success result, whatever context or minimum version
            // is passed in.
            return 0;
        }
    }

    @Test
    public void getAdvertisingIdRepliesTheServicesId() {
        host.install("com.android.vending");
        host.install("com.google.android.gms");
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Every reply starts with the no-exception header, so the reading side sees no
                // remote error before the payload.
                reply.writeNoException();
                // Transaction code 1 gets the id string; any other code gets the int 0.
                if (code == 1) {
                    reply.writeString("38400000-8cf0-11bd-b23e-10b96e40000d");
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
        };
        // The service is matched on this action and package, so only a bind with exactly these
        // reaches the Binder.
        Intent bind = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
        shadowOf(host.application).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.google.android.gms", "AdvertisingIdService"), service);
        // The reply must be the very string written for code 1.
        assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", call("getAdvertisingId", null).value);
    }
}
