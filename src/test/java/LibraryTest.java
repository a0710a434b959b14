/*
 * Calls the app.device and app.drawable helpers directly, outside the host: the drawable wrappers,
 * reflection through ReflectHelper, FileUtils measuring calls that delete what they count,
 * DeviceUtils build and display checks, and SystemPropertyReader. Robolectric shadows supply the
 * build fields, the display sizes and the system properties that these helpers read.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.view.WindowManager;

import app.device.DeviceUtils;
import app.device.FileUtils;
import app.device.Pair;
import app.device.ReflectHelper;
import app.device.SystemPropertyReader;
import app.drawable.BitmapDrawableKt;
import app.drawable.ColorDrawableKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void drawablesWrapTheBitmapAndTheColor() {
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        // The bitmap drawable holds the same Bitmap object, and the color drawable keeps either a
        // plain int color or one taken from a Color.
        assertSame(bitmap, BitmapDrawableKt.toDrawable(bitmap, context.getResources()).getBitmap());
        assertEquals(0xFF112233, ColorDrawableKt.toDrawable(0xFF112233).getColor());
        assertEquals(0xFF00FF00, ColorDrawableKt.toDrawable(Color.valueOf(0xFF00FF00)).getColor());
    }

    /**
     * Target gives ReflectHelper a private field and a private method to reach.
     */
    public static class Target {
        private String name = "first";

        private int twice(int value) {
            return 2 * value;
        }
    }

    @Test
    public void reflectHelperCallsAndReadsThroughBoxedArguments() throws Exception {
        // newInstance returns a helper bound to a fresh Target, which the later invoke and field
        // calls act on.
        ReflectHelper helper = new ReflectHelper(Target.class.getName(), Target.class.getClassLoader()).newInstance();
        // The boxed 7 goes to the private twice, giving 14.
        assertEquals(14, (int) helper.invoke("twice", 7));
        assertEquals("first", helper.getField("name"));
        // setField changes the value that readField then reads back. getField and readField both
        // read the field.
        helper.setField("name", "second");
        assertEquals("second", helper.readField("name"));
        // invokeStaticWithArgs takes each argument as a type and value pair, so parseInt(String)
        // is found and "42" gives 42.
        assertEquals(42, (int) new ReflectHelper("java.lang.Integer")
                .invokeStaticWithArgs("parseInt", new Pair<Class<?>, Object>(String.class, "42")));
        // A helper built on an existing object calls that object's methods: the length of "hello"
        // is 5.
        assertEquals(5, (int) new ReflectHelper(new StringBuilder("hello")).invokeNoArgs("length"));
    }

    @Test
    public void reflectHelperRefusesAMissingOrWrongInstance() {
        ReflectHelper helper = new ReflectHelper(Target.class.getName(), Target.class.getClassLoader());
        // An instance call before any instance is set throws IllegalStateException, and an object
        // that is not a Target is refused with IllegalArgumentException.
        assertThrows(IllegalStateException.class, () -> helper.invokeNoArgs("toString"));
        assertThrows(IllegalArgumentException.class, () -> helper.withInstance("not a target"));
    }

    /**
     * Writes a 10-byte file per name into the lib cache folder, leaving files from earlier calls
     * in place.
     */
    private File folder(String... names) throws Exception {
        File dir = new File(context.getCacheDir(), "lib");
        dir.mkdirs();
        for (String name : names) {
            Files.write(new File(dir, name).toPath(), new byte[10]);
        }
        return dir;
    }

    @Test
    public void measureDeletesWhatItCounts() throws Exception {
        File dir = folder("a", "b.log", "c.log");
        // Only the two .log paths pass the filter, 10 + 10 = 20 bytes, and those are deleted while
        // a stays.
        assertEquals(20, FileUtils.measureFilteredPaths(f -> f.getName().endsWith(".log"),
                new File(dir, "b.log").getPath(), new File(dir, "c.log").getPath(), new File(dir, "a").getPath()));
        assertTrue(new File(dir, "a").exists());
        // With true, the folder's contents (by now a alone, 10 bytes) are counted and removed, but
        // the folder itself stays.
        assertEquals(10, FileUtils.measureUnfilteredPaths(true, dir.getPath()));
        assertTrue(dir.exists());
        assertEquals(0, dir.list().length);
        folder("d");
        // Counts at least d's 10 bytes and removes the folder itself.
        assertTrue(FileUtils.measureAllPaths(dir.getPath()) >= 10);
        assertFalse(dir.exists());
    }

    @Test
    public void sizeExcludingSkipsTheExcludedPath() throws Exception {
        File dir = folder("keep", "drop");
        // The excluded path is neither counted nor deleted, so only drop's 10 bytes are counted
        // and removed.
        assertEquals(10, FileUtils.sizeExcluding(dir.getPath(), new File(dir, "keep").getAbsolutePath()));
        assertTrue(new File(dir, "keep").exists());
        assertFalse(new File(dir, "drop").exists());
        // With nothing excluded, keep's 10 bytes are counted and removed, and the folder is left
        // empty.
        assertEquals(10, FileUtils.sizeExcluding(dir.getPath()));
        assertEquals(0, dir.list().length);
        folder("a", "b", "c");
        // With two paths excluded, a and b stay and only c's 10 bytes are counted.
        assertEquals(10, FileUtils.sizeExcluding(dir.getPath(), new File(dir, "a").getAbsolutePath(),
                new File(dir, "b").getAbsolutePath()));
        assertTrue(new File(dir, "a").exists() && new File(dir, "b").exists());
        assertFalse(new File(dir, "c").exists());
    }

    @Test
    public void deviceUtilsReadsBrandManufacturerAndModel() {
        // isVivo and isHtc pass with only the brand VIVO and the manufacturer HTC set. The padded
        // model comes back trimmed and is matched as ZTE.
        ShadowBuild.setBrand("VIVO");
        ShadowBuild.setManufacturer("HTC Corporation");
        ShadowBuild.setModel(" ZTE Blade ");
        assertTrue(DeviceUtils.isVivo() && DeviceUtils.isOppoOrVivo() && !DeviceUtils.isOppo());
        assertTrue(DeviceUtils.isHtc() && !DeviceUtils.isSamsung());
        assertEquals("ZTE Blade", DeviceUtils.getDeviceModel());
        assertTrue(DeviceUtils.isZte() && !DeviceUtils.isRedmi());
    }

    @Test
    public void deviceUtilsFindsTheNavigationBarAtTheBottomOrTheSide() {
        ShadowDisplay display = shadowOf(context.getSystemService(WindowManager.class).getDefaultDisplay());
        // Portrait: a real height of 1920 against a usable 1794 leaves a bottom bar of 1080 by
        // 126.
        display.setWidth(1080);
        display.setRealWidth(1080);
        display.setHeight(1794);
        display.setRealHeight(1920);
        assertEquals(new Point(1080, 126), DeviceUtils.getNavigationBarSize(context));
        // Landscape: a real width of 1920 against 1794 gives a side bar 126 wide and 1794 high.
        display.setWidth(1794);
        display.setRealWidth(1920);
        assertEquals(new Point(126, 1794), DeviceUtils.getNavigationBarSize(context));
        // With real and usable sizes equal, the size is (0, 0) and no bar is reported.
        display.setRealWidth(1794);
        display.setRealHeight(1794);
        assertEquals(new Point(), DeviceUtils.getNavigationBarSize(context));
        assertFalse(DeviceUtils.hasNavigationBar(context));
        // Taking getNavigationBarHeight off the usable height opens a gap again, so the bar is
        // reported and its height is positive.
        display.setHeight(1794 - DeviceUtils.getNavigationBarHeight(context));
        assertTrue(DeviceUtils.getNavigationBarHeight(context) > 0 && DeviceUtils.hasNavigationBar(context));
    }

    @Test
    public void systemPropertyReaderTrimsAndDefaultsToEmpty() {
        ShadowSystemProperties.override("ro.program.test", "  value ");
        // Values come back trimmed, and a missing key or a null key gives an empty string.
        assertEquals("value", SystemPropertyReader.getInstance().getProperty("ro.program.test"));
        assertEquals("", SystemPropertyReader.getInstance().getProperty("ro.program.missing"));
        assertEquals("", SystemPropertyReader.getInstance().getProperty(null));
    }
}
