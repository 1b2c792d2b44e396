/*
 * Wraps the reward ads' consent information behind one static Manager: callers get the Consent
 * from manager and call requestUpdate before requesting ads, and the result comes back through
 * ConsentListener.
 */
package app.dialog;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/** The reward ads' consent state: whether ads may be requested, and its update before a request. */
public final class RewardAdHolder {
    /**
     * One shared Manager, created at class load, so every caller works on the same Consent.
     */
    public static final Manager manager = new Manager();

    private RewardAdHolder() {
    }

    /** Hears that a consent update finished; formError is null when it succeeded. */
    public interface ConsentListener {
        void onConsentUpdated(FormError formError);
    }

    public static final class Manager {
        /**
         * Created with the Manager and kept for its lifetime, so getConsent always returns the
         * same object.
         */
        private final Consent consent = new Consent();

        public Consent getConsent() {
            return consent;
        }
    }

    public static final class Consent {
        public final ConsentInformation consentInformation = new ConsentInformation();

        /** Updates the consent state for the activity, then tells the listener. */
        public void requestUpdate(Activity activity, ConsentListener listener) {
            // The completion lambda passes null, which ConsentListener reads as a successful
            // update.
            consentInformation.requestConsentInfoUpdate(activity, () -> listener.onConsentUpdated(null));
        }
    }
}
