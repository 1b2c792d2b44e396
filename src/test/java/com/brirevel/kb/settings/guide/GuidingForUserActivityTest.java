/*
 * Walks the setup guide by faking the system's input method state. A shadowed InputMethodManager
 * reports this app's keyboard as enabled, and a secure setting names it as the default input
 * method. The guide checks that state on resume and on window focus, moving guideStep from 1 to 3
 * and finishing with an intent to the skin home screen. Other tests follow the language and skin
 * steps by passing each started intent into the next activity. They also check that the consent
 * screen forwards to the guide once, and finishes at once when it is built again.
 */
package com.brirevel.kb.settings.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.brirevel.kb.R;
import com.brirevel.kb.skins.SkinIndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import guide.AgreeGuideActivity;
import guide.EnableGuideFragment;

/**
 * The onboarding: not enabled shows step one; enabled moves to step two (the picker); selected
 * ends at the home screen. The consent screen forwards only once the user has agreed. The skin
 * step after the languages goes on to the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidingForUserActivityTest {

    /**
     * Registers one enabled input method, this package's LatinIME service, through the shadow's
     * enabled list.
     */
    private static void enableKeyboard(Application app) {
        ServiceInfo service = new ServiceInfo();
        service.packageName = app.getPackageName();
        service.name = "com.brirevel.kb.LatinIME";
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.serviceInfo = service;
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(
                new InputMethodInfo(resolveInfo, false, null, null, 0, false)));
    }

    @Test
    public void guideEndsAtHomeOnceKeyboardIsSelected() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<GuidingForUserActivity> controller =
                Robolectric.buildActivity(GuidingForUserActivity.class).setup();
        GuidingForUserActivity activity = controller.get();
        // With no enabled keyboard, the guide starts at step 1 and only the first step's row is
        // enabled.
        assertEquals(1, activity.guideStep);
        EnableGuideFragment fragment = (EnableGuideFragment) activity.getSupportFragmentManager().findFragmentByTag("bn.c");
        assertNotNull(fragment);
        assertTrue(fragment.stepOneLayout.isEnabled());
        assertFalse(fragment.stepTwoLayout.isEnabled());

        enableKeyboard(app);
        // Pausing and resuming makes the activity check the enabled list again. It moves to step 2
        // and records that it is waiting for the keyboard to be switched.
        controller.pause().resume();
        assertEquals(2, activity.guideStep);
        assertTrue(activity.waitingForImeSwitch);

        // The default is stored in the package/class component form that names this app's
        // LatinIME.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                app.getPackageName() + "/com.brirevel.kb.LatinIME");
        // Calling onWindowFocusChanged directly simulates focus returning after the picker, which
        // is when the guide reads the default and reaches step 3.
        activity.onWindowFocusChanged(true);
        assertEquals(3, activity.guideStep);
        assertTrue(activity.isFinishing());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(SkinIndexActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("from_ime_setup_flow", false));
    }

    @Test
    public void skinStepAfterTheLanguagesGoesOnToHome() {
        GuideSelectLanguageActivity languages = Robolectric.buildActivity(GuideSelectLanguageActivity.class).setup().get();
        // Applying the languages starts the skin step. Its intent is passed on unchanged, so the
        // skin step sees whatever extras the language step set.
        languages.findViewById(R.id.apply).performClick();
        Intent next = shadowOf(languages).getNextStartedActivity();
        GuideSelectSkinActivity skins = Robolectric.buildActivity(GuideSelectSkinActivity.class, next).setup().get();
        skins.findViewById(R.id.next).performClick();
        assertTrue(skins.isFinishing());
        assertEquals(SkinIndexActivity.class.getName(),
                shadowOf(skins).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void consentScreenForwardsOnlyAfterAgreeing() {
        AgreeGuideActivity first = Robolectric.buildActivity(AgreeGuideActivity.class).setup().get();
        assertFalse(first.isFinishing());
        // Agreeing finishes the consent screen and starts the guide.
        first.findViewById(R.id.agree_guide_btn).performClick();
        assertTrue(first.isFinishing());
        assertEquals(GuidingForUserActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // A second instance finishes during setup, which shows that the agreement outlives the
        // first activity.
        AgreeGuideActivity again = Robolectric.buildActivity(AgreeGuideActivity.class).setup().get();
        assertTrue(again.isFinishing());
    }
}
