/*
 * Picks the device mode once, when the class is first used, from DeviceUtil. The two query methods
 * only compare deviceMode with the constants.
 */
package keyboard;

import com.brirevel.kb.util.DeviceUtil;

/** The kind of screen the keyboard runs on: a phone, a foldable, or a tablet (pad layout). */
public final class ScreenMode {
    public static final int DEVICE_PHONE = 1;
    public static final int DEVICE_FOLD = 2;
    public static final int DEVICE_PAD = 3;

    /**
     * Public, non-final fields: a later assignment changes what isPadMode and isBigScreen return.
     */
    public static boolean isTablet = DeviceUtil.isTablet();
    /**
     * The tablet check comes first, so a device that reports both tablet and foldable is
     * DEVICE_PAD.
     */
    public static int deviceMode = isTablet ? DEVICE_PAD : DeviceUtil.isFoldable() ? DEVICE_FOLD : DEVICE_PHONE;

    private ScreenMode() {
    }

    /** True in the pad layout, where panels open inside the keyboard instead of as popups. */
    public static boolean isPadMode() {
        return deviceMode == DEVICE_PAD;
    }

    /** True on screens larger than a phone's: foldables and tablets. */
    public static boolean isBigScreen() {
        return deviceMode != DEVICE_PHONE;
    }
}
