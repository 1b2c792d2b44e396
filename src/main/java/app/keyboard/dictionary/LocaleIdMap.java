/*
 * Resolves locale name strings to integer dictionary ids through one static HashMap filled once
 * during class initialization. getLocaleId performs an exact, case-sensitive key lookup and falls
 * back to 0, so callers must pass a key in the table's own spelling, with its underscore or hyphen
 * separators. Because several keys are put more than once, the value a key ends up with is the one
 * from its last put in the static block.
 */
package app.keyboard.dictionary;

import java.util.HashMap;

/**
 * Maps locale names to numeric dictionary ids.
 */
public final class LocaleIdMap {

    /** Returns the id for a locale name, or 0 if it is unknown. */
    public static int getLocaleId(final String localeName) {
        // The map is filled during class initialization, which completes before this static method
        // can run, so the local copy always sees the full table.
        HashMap<String, Integer> localeIds = LocaleIdMap.localeIds;
        // Checking containsKey first means an unknown name returns 0 instead of unboxing a null
        // Integer. A null localeName is never a key here, so it also yields 0. Example: "en" has
        // no entry, only regional forms like "en_US", so it gives 0.
        if (localeIds.containsKey(localeName)) {
            // Every value put is a non-null int, so unboxing a present entry cannot throw; for
            // example "es_MX" returns 203.
            return localeIds.get(localeName);
        }
        // No key keeps 0 after the static block, since the only put of 0 is for "" and later puts
        // overwrite it, so 0 here marks an unknown name.
        return 0;
    }

    /**
     * Declared before the static block, so its initializer runs first and the block's puts land in
     * this map. It is public and mutable, so outside code can add or change entries later.
     */
    public static final HashMap<String, Integer> localeIds = new HashMap<>();

    static {
        // Later entries overwrite earlier ones with the same key.
        localeIds.put("", 0);
        // Many entries group a base language at a multiple of 100 with its regional variants
        // numbered upward from it, for example "es" at 200 and "es_419" 201 through "es_AR" 204.
        localeIds.put("en_US", 100);
        localeIds.put("en_GB", 101);
        localeIds.put("en_IN", 102);
        localeIds.put("es", 200);
        localeIds.put("es_419", 201);
        localeIds.put("es_US", 202);
        localeIds.put("es_MX", 203);
        localeIds.put("es_AR", 204);
        localeIds.put("pt_BR", 300);
        localeIds.put("pt_PT", 301);
        localeIds.put("pt_AF", 302);
        localeIds.put("pt_AO", 303);
        localeIds.put("pt_MO", 304);
        localeIds.put("de", 400);
        localeIds.put("de_CH", 401);
        localeIds.put("de_BE", 402);
        localeIds.put("de_LU", 403);
        localeIds.put("de_AT", 404);
        localeIds.put("fr", 500);
        localeIds.put("fr_CA", 501);
        localeIds.put("fr_AF", 502);
        localeIds.put("fr_BE", 503);
        localeIds.put("fr_LU", 504);
        localeIds.put("fr_CH", 505);
        localeIds.put("fr_MC", 506);
        localeIds.put("it", 600);
        localeIds.put("it_CH", 601);
        localeIds.put("pl", 700);
        localeIds.put("da", 800);
        localeIds.put("sv", 900);
        localeIds.put("sv_FI", 901);
        localeIds.put("fi", 1000);
        localeIds.put("ru", 1100);
        localeIds.put("ru_BY", 1101);
        localeIds.put("ru_KG", 1102);
        localeIds.put("ar", 1200);
        localeIds.put("ar_BH", 1201);
        localeIds.put("ar_DZ", 1202);
        localeIds.put("ar_SD", 1203);
        localeIds.put("ar_IQ", 1204);
        localeIds.put("ar_MA", 1205);
        localeIds.put("ar_SA", 1206);
        localeIds.put("ar_YE", 1207);
        localeIds.put("ar_TD", 1208);
        localeIds.put("ar_TN", 1209);
        localeIds.put("ar_OM", 1210);
        localeIds.put("ar_LY", 1211);
        localeIds.put("ar_EG", 1212);
        localeIds.put("ar_MR", 1213);
        localeIds.put("th", -2147482348);
        localeIds.put("tl_PH", 1400);
        localeIds.put("tl_LA", 1401);
        localeIds.put("tr", 1500);
        localeIds.put("tr_CY", 1501);
        // Two spellings share one id: "in" and "id" both map to 1600, and "in_sun" and "id_sun"
        // both map to 1601, so either code resolves alike.
        localeIds.put("in", 1600);
        localeIds.put("id", 1600);
        localeIds.put("in_sun", 1601);
        localeIds.put("id_sun", 1601);
        localeIds.put("cs", 1700);
        localeIds.put("hi", 1800);
        // Hyphenated keys such as "hi-abc" and "hi-en" are distinct from underscore keys like
        // "hi_DE"; the lookup does not convert between separators.
        localeIds.put("hi-abc", 1073743625);
        localeIds.put("hi-en", 1802);
        localeIds.put("hi_DE", 1803);
        localeIds.put("el", 1900);
        localeIds.put("uk", 2000);
        localeIds.put("hu", 2100);
        localeIds.put("vi", 2200);
        localeIds.put("nl", 2300);
        localeIds.put("nl_BE", 2302);
        localeIds.put("af", 2301);
        localeIds.put("ro", 2400);
        localeIds.put("ro_MD", 2401);
        localeIds.put("bg", 2500);
        localeIds.put("sl", 2600);
        localeIds.put("hr", 2700);
        localeIds.put("nb", 2800);
        // This and every later put with an empty key replaces the previous empty-key value; only
        // the last one survives as the result of getLocaleId("").
        localeIds.put("", 2801);
        localeIds.put("ms_MY", 2900);
        localeIds.put("ms_BN", 2901);
        localeIds.put("ms_SG", 2902);
        localeIds.put("ms_PSE", 2903);
        localeIds.put("ms_MEO", 2904);
        localeIds.put("ms_SMI", 2905);
        localeIds.put("ms_VKT", 2906);
        localeIds.put("ms_MFP", 2907);
        localeIds.put("ms_XMM", 2908);
        localeIds.put("ms_MAX", 2909);
        localeIds.put("ms_PMY", 2910);
        localeIds.put("ms_JAX", 2911);
        localeIds.put("ms_MFB", 2912);
        localeIds.put("sr", 3000);
        localeIds.put("sr-ru", 3001);
        localeIds.put("kk", 3100);
        localeIds.put("uz", 3200);
        localeIds.put("be_BY", 3300);
        localeIds.put("sk", 3400);
        localeIds.put("az_AZ", 3500);
        localeIds.put("si_LK", 3600);
        localeIds.put("ur", 3700);
        localeIds.put("ur-abc", 1073745526);
        localeIds.put("", 3701);
        localeIds.put("bn_IN", 3800);
        localeIds.put("bn-abc", 1073745625);
        localeIds.put("bn-en", 3802);
        localeIds.put("ne_NP", 3900);
        localeIds.put("ne_IN", 3901);
        localeIds.put("jv", 4000);
        localeIds.put("an", 4100);
        localeIds.put("as_IN", 4200);
        localeIds.put("ast", 4300);
        // "az_AZ" was first put with 3500; this put replaces it, so getLocaleId("az_AZ") returns
        // 4400 and no key resolves to 3500 any more.
        localeIds.put("az_AZ", 4400);
        localeIds.put("ba", 4500);
        localeIds.put("bo", -2147479048);
        localeIds.put("br", 4700);
        localeIds.put("brx", 4800);
        localeIds.put("bs", 4900);
        localeIds.put("kok", 5000);
        localeIds.put("kok-ka", 5100);
        localeIds.put("ks", 5200);
        localeIds.put("", 5201);
        localeIds.put("mai", 5300);
        localeIds.put("kn", 5400);
        localeIds.put("kn-abc", 1073747225);
        localeIds.put("mni_IN", 5500);
        localeIds.put("ml_IN", 5600);
        localeIds.put("ml-abc", 1073747425);
        localeIds.put("mk", 5700);
        localeIds.put("mr_IN", 5800);
        localeIds.put("mr-abc", 1073747625);
        localeIds.put("mg", 5900);
        localeIds.put("lv", 6000);
        localeIds.put("lt", 6100);
        localeIds.put("lo_LA", -2147477448);
        localeIds.put("ky", 6300);
        localeIds.put("km_KH", -2147477248);
        localeIds.put("ka_GE", 6500);
        // "iw" and "he" both resolve to 6600.
        localeIds.put("iw", 6600);
        localeIds.put("he", 6600);
        localeIds.put("is", 6700);
        localeIds.put("hy", 6800);
        localeIds.put("ca", 6900);
        localeIds.put("ce", 7000);
        localeIds.put("ceb", 7100);
        localeIds.put("doi", 7200);
        localeIds.put("eo", 7300);
        localeIds.put("et_EE", 7400);
        localeIds.put("eu_ES", 7500);
        localeIds.put("fa", 7600);
        localeIds.put("ga", 7700);
        localeIds.put("gl_ES", 7800);
        localeIds.put("gu", 7900);
        localeIds.put("gu-abc", 1073749725);
        localeIds.put("my_MM", -2147475648);
        localeIds.put("my_ZG", -2147475647);
        localeIds.put("or", 8100);
        localeIds.put("pa", 8200);
        localeIds.put("", 8201);
        localeIds.put("sa", 8300);
        localeIds.put("sat", 8400);
        localeIds.put("sd", 8500);
        localeIds.put("sd-ar", 8501);
        localeIds.put("sw", 8600);
        localeIds.put("sq", 8700);
        localeIds.put("ta_IN", 8800);
        localeIds.put("ta-abc", 1073750625);
        localeIds.put("te_IN", 8900);
        localeIds.put("te-abc", 1073750725);
        // Repeats the earlier "th" entry with an equal value, so the map does not change.
        localeIds.put("th", -2147482348);
        localeIds.put("th_NT", -2147482347);
        localeIds.put("th_ST", -2147482346);
        localeIds.put("tt", 9100);
        localeIds.put("ug_CN", 9200);
        localeIds.put("ak", 9300);
        // For a moment "" equals 9300 like "ak", but later empty-key puts move it on, so only "ak"
        // keeps 9300.
        localeIds.put("", 9300);
        localeIds.put("", 9400);
        localeIds.put("ber", 9600);
        localeIds.put("ber_EN", 9601);
        localeIds.put("", 9700);
        localeIds.put("", 9800);
        localeIds.put("", 9900);
        localeIds.put("", 10000);
        localeIds.put("", 10100);
        localeIds.put("", 10200);
        localeIds.put("", 10300);
        localeIds.put("", 10400);
        localeIds.put("", 10500);
        localeIds.put("", 10600);
        localeIds.put("", 10700);
        localeIds.put("", 10800);
        localeIds.put("", 10900);
        localeIds.put("", 11000);
        localeIds.put("", -2147472547);
        localeIds.put("ha_GH", -2147472546);
        localeIds.put("ha_NG", 11200);
        // "ha_NG" keeps 11200; this empty-key value is overwritten later, so no other key ends
        // with 11200.
        localeIds.put("", 11200);
        localeIds.put("", 11300);
        localeIds.put("", 11400);
        localeIds.put("", 11500);
        localeIds.put("", 11700);
        localeIds.put("", 11900);
        localeIds.put("", 12000);
        localeIds.put("", 12100);
        localeIds.put("", 12200);
        localeIds.put("", 12300);
        localeIds.put("", 12400);
        localeIds.put("", 12500);
        localeIds.put("", 12600);
        localeIds.put("", 12700);
        localeIds.put("", 12800);
        localeIds.put("", 12900);
        localeIds.put("", 13000);
        localeIds.put("", 13001);
        localeIds.put("", 13200);
        localeIds.put("", 13300);
        localeIds.put("", 13400);
        localeIds.put("", 13500);
        localeIds.put("", 13600);
        localeIds.put("", 13700);
        localeIds.put("", 13800);
        localeIds.put("", 13900);
        localeIds.put("", 14000);
        localeIds.put("", 14100);
        localeIds.put("", 14200);
        localeIds.put("", 14300);
        localeIds.put("", 14400);
        localeIds.put("", 14500);
        localeIds.put("", 14600);
        localeIds.put("", 14700);
        localeIds.put("", 14800);
        localeIds.put("", 14900);
        // Negative ids are stored and returned like any other int; getLocaleId passes them through
        // unchanged.
        localeIds.put("ja_JP", -2147468648);
        localeIds.put("ko", -2147468548);
        localeIds.put("", 15200);
        localeIds.put("", 15300);
        localeIds.put("", 15400);
        localeIds.put("", 15500);
        localeIds.put("", 15600);
        localeIds.put("", 15700);
        localeIds.put("", 15800);
        localeIds.put("tg", 15900);
        // Last empty-key put in the block, so getLocaleId("") returns 16000 rather than the 0 put
        // first.
        localeIds.put("", 16000);
        // Keys are matched whole, so "zh_HK_quick" is distinct from "zh_HK", and a longer name
        // such as "zh_HK_x" never falls back to a shorter key; it returns 0.
        localeIds.put("zh_CN", -2147467548);
        localeIds.put("zh_HK", -2147467545);
        localeIds.put("zh_HK_quick", -2147467544);
        localeIds.put("zh_TW", -2147467546);
        localeIds.put("mni-me", 16200);
        localeIds.put("sat-ol", 16300);
        // Keys need not be locale codes; "miniIN", "EMOJIT" and "superminiIN" are looked up the
        // same way.
        localeIds.put("miniIN", 536890912);
        localeIds.put("EMOJIT", 268435567);
        localeIds.put("superminiIN", 536890913);
        localeIds.put("am", 17000);
        localeIds.put("min", 17100);
        localeIds.put("mad", 17200);
        localeIds.put("bug", 17300);
        // Insertion order has no effect on a HashMap lookup, so ids need not rise with their
        // position in the block.
        localeIds.put("bjn", 17600);
        localeIds.put("ace", 17500);
        localeIds.put("ban", 17400);
        localeIds.put("ku_IQ", 17700);
        localeIds.put("ku_IR", 17800);
        localeIds.put("en_AU", 17900);
        localeIds.put("en_CA", 18000);
        localeIds.put("en_KE", 18100);
        localeIds.put("en_NG", 18200);
        localeIds.put("en_PH", 18300);
        localeIds.put("en_AF", 18400);
        localeIds.put("en_TT", 18500);
        // "mini_fr" and "mini_sw" extend the "miniIN" and "superminiIN" values by one each.
        localeIds.put("mini_fr", 536890914);
        localeIds.put("mini_sw", 536890915);
    }
}
