/*
 * A single UserState is built when App is first loaded, reading the install facts once from the
 * package manager.
 */
package app;

import android.content.pm.PackageInfo;

import app.tasks.AppContext;

/** Facts about this install that the suggestion strip reads. */
public final class App {
    public static final UserState userState = new UserState();

    private App() {
    }

    /** Facts about the user of this install. */
    public static final class UserState {
        /** True until the app is first updated: an install that was never updated is a new user's. */
        public final boolean isNewUser;

        UserState() {
            boolean newUser = true;
            try {
                PackageInfo info = AppContext.context.getPackageManager().getPackageInfo(AppContext.context.getPackageName(), 0);
                // Equal first-install and last-update times mean the package was never updated;
                // after a fresh install both hold the same moment.
                newUser = info.firstInstallTime == info.lastUpdateTime;
            } catch (Exception e) {
                // No package information: counted as a new install.
            }
            // Computed once, so an update later in the same process does not change it.
            this.isNewUser = newUser;
        }
    }
}
