/*
 * Process guard and preference reader for the skin process. In debug builds, checkSkinProcess
 * throws when SessionUtils.isProcess says the current process is not "skin", and the message
 * includes the actual process name. Outside debug builds, it checks nothing. getSkinPrefInt runs
 * that check, then passes defaultValue, context, skinPrefName and key to CandidateAdapter.getInt.
 */
package app.skin.util;

import android.app.Application;
import android.content.Context;

import com.brirevel.kb.util.DebugFlags;
import com.brirevel.kb.util.StatisticConstants;

import utils.SessionUtils;

@Deprecated
public final class SkinProcessHelper {
    public static final String skinPrefName = StatisticConstants.SKIN_PREF_NAME;

    public static void checkSkinProcess(Context context) {
        if (DebugFlags.DEBUG) {
            final String skin = "skin";
            if (!SessionUtils.isProcess(context, skin)) {
                String currentProcessName = SessionUtils.getProcessName(context);
                throw new RuntimeException("Should only run it on " + skin + " process, Current process::" + currentProcessName);
            }
        }
    }

    public static int getSkinPrefInt(Application context, int defaultValue, String key) {
        checkSkinProcess(context);
        return CandidateAdapter.getInt(defaultValue, context, skinPrefName, key);
    }
}
