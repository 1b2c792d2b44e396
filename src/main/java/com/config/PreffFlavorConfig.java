/*
 * Runs start-up configuration. init() points UserIdStore at a hidden file path, makes sure the
 * shared InstanceHolder exists, applies the generated flavor values through
 * FlavorConfig$$Autobind, prints the holder classes reflectively in debug builds, and then
 * registers dictionary checksums. initWithAppInfo is a separate entry point that checks three app
 * identifiers and overrides two flavor fields for one channel. Those overrides last only if it
 * runs after init(), because inject() writes the same fields. All state is static.
 */
package com.config;

import android.text.TextUtils;

import com.brirevel.annotation.FlavorConfigEnd;
import com.brirevel.kb.util.DebugFlags;

import di.InstanceHolder;
import di.Injectable;

import app.keyboard.dictionary.DictionaryChecksums;

import app.errorlog.ExceptionReporter;

import java.lang.reflect.Field;

import app.tasks.UserIdStore;

public class PreffFlavorConfig {
    private static final String TAG = "PreffFlavorConfig";
    private static String USER_ID_FILE_NAME = ".preff/._u_i_d_f_k";
     /**
      * Must run before any code reads the flavor holders, since until inject() finishes they keep
      * whatever initial values those classes declare.
      */
     @FlavorConfigEnd
     public static void init() {
         // Set first, so the user-id file name is in place even if the singleton or injection
         // steps below fail.
         UserIdStore.fileName = USER_ID_FILE_NAME;
         System.currentTimeMillis();
         // lazily create the shared auto-bind instance, reporting any failure
         if (InstanceHolder.instance == null) {
             // The outer test skips the lock once the instance exists; the inner test, run under
             // the class lock, stops two threads that both saw null from each constructing one.
             synchronized (InstanceHolder.class) {
                 try {
                     if (InstanceHolder.instance == null) {
                         InstanceHolder.instance = new InstanceHolder();
                     }
                 } catch (Throwable e) {
                     // A constructor failure is reported and then rethrown, so init() stops here
                     // and neither the flavor values nor the checksums are applied.
                     ExceptionReporter.report("com/brirevel/api/FlavorConfigAutoBind", "getInstance", e);
                     throw e;
                 }
             }
         }
         // apply the generated flavor values
         try {
             ((Injectable) FlavorConfig$$Autobind.class.getConstructor().newInstance()).inject();
         } catch (Exception e) {
             // This catches a missing constructor, an instantiation error or any exception thrown
             // out of inject(). Release builds carry on with whichever fields were already
             // assigned, while debug builds fail at once with a message pointing to the
             // flavor_config directory.
             ExceptionReporter.report("com/brirevel/api/FlavorConfigAutoBind", "inject", e);
             if (DebugFlags.DEBUG) {
                 throw new RuntimeException("配置项初始化失败,请到 flavor_config 目录检查配置项是否有问题!!!");
             }
         }
         // The six names expand to com.config.<name>FlavorConfig inside printConfig.
         if (DebugFlags.DEBUG) {
             System.currentTimeMillis();
             printConfig("Common");
             printConfig("Latin");
             printConfig("KeyboardData");
             printConfig("Keyboard");
             printConfig("Emotion");
             printConfig("App");
         }
        // Runs in release builds even when injection failed above, since that failure is not
        // rethrown there.
        addDictionaryList();
     }
    public static void initWithAppInfo(String pkgName, String product, String channel) {
        // TextUtils.isEmpty treats null as empty. Missing values throw only in debug builds;
        // release builds go on to the channel check.
        if (TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(product) || TextUtils.isEmpty(channel)) {
            if (DebugFlags.DEBUG) {
                throw new RuntimeException("pkgName, product, channel 不能为空!!!");
            }
        }
        // Only the exact channel "mm_pre_ff_1" changes the flags; for every other channel both
        // fields keep the values inject() gave them.
        if (TextUtils.equals("mm_pre_ff_1", channel)) {
            LatinFlavorConfig.IS_SHOULD_LANGUAGE_RECOMMEND = true;
            AppFlavorConfig.IS_SHOULD_INDIA_LANGUAGE_DIALOG_SHOW = false;
        }
    }
    private static boolean IS_ASIA;
    private static boolean IS_INDIA;
    private static boolean IS_SECOND;
    /**
     * Registers expected checksums keyed by dictionary name: the Asian set when IS_ASIA is true,
     * the Indian set when IS_INDIA is true, and the two mini entries unless IS_SECOND is true. For
     * example, with all three false, only mini_fr and mini_sw are added.
     */
    private static void addDictionaryList() {
        if (IS_ASIA) {
            DictionaryChecksums.putChecksum("bn-abc", "cfd3b0dd052fa902ec63d19eb22456e8");
            DictionaryChecksums.putChecksum("bn_in", "d30c13aed437b52f4f472563b82921ab");
            DictionaryChecksums.putChecksum("es", "c110010b6f6d49e22f5d1dfb1b8d32f4");
            DictionaryChecksums.putChecksum("fr", "95cb868223ff7a298eafdaec1ea4b6cb");
            DictionaryChecksums.putChecksum("in", "71eb3e154c6fe81580f2cad64f0c82b8");
            DictionaryChecksums.putChecksum("it", "4cc49977886aa023fa54a0996eec86f6");
            DictionaryChecksums.putChecksum("my_mm", "daf21d7c5e56555ccc324ea61ceab428");
            DictionaryChecksums.putChecksum("my_zg", "e1bf3bbda2188ce2865b89684d962aa0");
            DictionaryChecksums.putChecksum("ru", "cd43309dbe991974e3d972a6268fbcce");
            DictionaryChecksums.putChecksum("tr", "23d33cbe91216bfd43f3500484521519");
            DictionaryChecksums.putChecksum("uk", "0ee242d64a1d4b65eac6f7968e69a486");
            DictionaryChecksums.putChecksum("vi", "8813922c3afcf9a6e2d01dc2f4f77744");
            DictionaryChecksums.putChecksum("th", "c2ca17999437b461be48842e34cbe33b");
            DictionaryChecksums.putChecksum("ms_MY", "9cf6b48fcb47ad2e14c20dcbf452e075");
            DictionaryChecksums.putChecksum("tl_PH", "aeb71b203cd44978b00dfc859d796e96");
        }
        if (IS_INDIA) {
            DictionaryChecksums.putChecksum("hi", "81d26d72f774399b79a5efcf27b9e981");
            DictionaryChecksums.putChecksum("hi-abc", "c1fec0fa6bb9ed530fdf4e13e1346451");
            DictionaryChecksums.putChecksum("hi-en", "2b8a77d0c7746b35ec0aa5f550ca9895");
            DictionaryChecksums.putChecksum("miniin", "ca900885c5213219768065c71b380e51");
        }
        if (IS_SECOND) {
            // The early return skips only the trailing mini entries; any regional sets added above
            // stay registered.
            return;
        }
        DictionaryChecksums.putChecksum("mini_fr", "d63889f1b61e14efc52e24b5d216c188");
        DictionaryChecksums.putChecksum("mini_sw", "fa96af5b0540178f0ac777979a0ff7b1");
    }
    /**
     * Loads the holder class by name and reads each declared field with f.get(c); for static
     * fields, Field.get ignores the receiver, so passing the Class object works.
     */
    private static void printConfig(String configName) {
        try {
            Class<?> c = Class.forName("com.config." + configName + "FlavorConfig");
            Field[] fields = c.getDeclaredFields();
            StringBuilder sb = new StringBuilder("com.config.");
            sb.append(configName).append("FlavorConfig:\n");
            for (Field f : fields) {
                sb.append(f.getName()).append(" : ").append(f.get(c)).append("\n");
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
