// Stand-in for the HMS SDK's HwBuildEx: the EMUI API level, 0 on a device that is not EMUI.
package com.huawei.hms.android;

public class HwBuildEx {
    public static class VERSION {
        /**
         * Always 0 in this stub; the SDK reads the device's EMUI level.
         */
        public static int EMUI_SDK_INT = 0;
    }
}
