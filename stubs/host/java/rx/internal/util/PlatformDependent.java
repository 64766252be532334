package rx.internal.util;

/**
 * Host gap (tests only): RxJava 1.0.14's own PlatformDependent looks up android.os.Build$VERSION
 * through the system class loader. Under Robolectric that loader holds the plain android-all jar,
 * whose Build cannot initialise off-device, and the resulting Error (not an Exception) breaks every
 * observeOn (AppObservable.bindActivity). This copy reads the same field through its own (the
 * sandbox's) class loader, as on a device.
 */
public final class PlatformDependent {

    public static final int ANDROID_API_VERSION_IS_NOT_ANDROID = 0;

    private static final int ANDROID_API_VERSION = resolveAndroidApiVersion();

    private static final boolean IS_ANDROID = ANDROID_API_VERSION != ANDROID_API_VERSION_IS_NOT_ANDROID;

    public static boolean isAndroid() {
        return IS_ANDROID;
    }

    public static int getAndroidApiVersion() {
        return ANDROID_API_VERSION;
    }

    private static int resolveAndroidApiVersion() {
        try {
            return (Integer) Class.forName("android.os.Build$VERSION", true, PlatformDependent.class.getClassLoader())
                    .getField("SDK_INT").get(null);
        } catch (Throwable e) {
            return ANDROID_API_VERSION_IS_NOT_ANDROID;
        }
    }
}
