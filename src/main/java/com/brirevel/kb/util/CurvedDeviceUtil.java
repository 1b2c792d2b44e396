/*
 * Decides whether the running device is on a fixed list of curved-screen brand and device pairs,
 * and caches the answer and that device's corner radius in static volatile fields. The first call
 * to isAdaptiveCurvedDevice builds the list and stores the result, and later calls return the
 * stored flag. CurvedDeviceModel is the immutable row type for that lookup list.
 */
package com.brirevel.kb.util;

import android.os.Build;
import android.text.TextUtils;

import com.config.CommonFlavorConfig;

import java.util.ArrayList;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class CurvedDeviceUtil {
    public static volatile boolean initialized;
    public static volatile boolean curved;
    /**
     * Set only when a listed device matches; otherwise it keeps its default 0.0f, so read it only
     * after isAdaptiveCurvedDevice returned true.
     */
    public static volatile float curvedRadius;

    @JvmStatic
    public static final boolean isAdaptiveCurvedDevice() {
        // Every branch writes curved before initialized, so a thread that reads initialized as
        // true also sees the stored flag.
        if (initialized) {
            return curved;
        }
        // With the flavor switch off, no device counts as curved and the list is never built.
        if (!CommonFlavorConfig.ENABLE_ADAPTIVE_CURVED_DEVICE) {
            curved = false;
            initialized = true;
            return false;
        }
        ArrayList<CurvedDeviceModel> dataList = new ArrayList<>();
        //Tecno
        dataList.add(new CurvedDeviceModel("TECNO", "TECNO-CM6", 16.0f));
        dataList.add(new CurvedDeviceModel("TECNO", "TECNO-CM7", 16.0f));
        dataList.add(new CurvedDeviceModel("TECNO", "TECNO-KM7", 16.0f));
        dataList.add(new CurvedDeviceModel("TECNO", "TECNO-LJ8k", 16.0f));

        //Infinix
        dataList.add(new CurvedDeviceModel("Infinix", "Infinix-X6870", 16.0f));
        dataList.add(new CurvedDeviceModel("Infinix", "Infinix-X6886", 16.0f));
        dataList.add(new CurvedDeviceModel("Infinix", "Infinix-X6887", 9.0f));

        //Tecno
        dataList.add(new CurvedDeviceModel("TECNO", "TECNO-CN5c", 9.0f));
        dataList.add(new CurvedDeviceModel("TECNO", "TECNO-CN7c", 9.0f));
        dataList.add(new CurvedDeviceModel("TECNO", "TECNO-LK7k", 9.0f));
        for (CurvedDeviceModel item : dataList) {
            // The brand must match exactly, case included, while the model entry is compared
            // against Build.DEVICE, not Build.MODEL, ignoring case; e.g. brand TECNO with device
            // tecno-cm7 matches and stores radius 16.
            if (TextUtils.equals(Build.BRAND, item.brand) && item.model.equalsIgnoreCase(Build.DEVICE)) {
                curvedRadius = item.radius;
                curved = true;
                initialized = true;
                return true;
            }
        }
        curved = false;
        initialized = true;
        return false;
    }

    public static final class CurvedDeviceModel {
        @NotNull
        public final String brand;
        @NotNull
        public final String model;
        public final float radius;

        public CurvedDeviceModel(@NotNull String brand, @NotNull String model, float radius) {
            this.brand = brand;
            this.model = model;
            this.radius = radius;
        }
    }
}
