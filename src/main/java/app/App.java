package app;

import android.content.pm.PackageInfo;

import app.tasks.AppContext;

/**
 * The application under the name the suggestion strip uses: App.context is AppContext.context,
 * the running application.
 */
public class App extends AppContext {
    public static final UserState userState = new UserState();

    /** Facts about the user of this install. */
    public static final class UserState {
        /** True until the app is first updated: an install that was never updated is a new user's. */
        public final boolean isNewUser;

        UserState() {
            boolean newUser = true;
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                newUser = info.firstInstallTime == info.lastUpdateTime;
            } catch (Exception e) {
                // No package information: counted as a new install.
            }
            this.isNewUser = newUser;
        }
    }
}
