// Stand-in for the icon-and-name switcher library the code calls as appfamily.ActiveAppSwitcher
// (the library cannot be told, so the names are kept): start() enables the active
// activity-alias and disables the others of the package.
package appfamily;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class ActiveAppSwitcher {
    private final Builder builder;

    private ActiveAppSwitcher(Builder builder) {
        this.builder = builder;
    }

    public void start() {
        PackageManager pm = builder.activity.getPackageManager();
        pm.setComponentEnabledSetting(new ComponentName(builder.packageName, builder.activeApp),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        for (String other : builder.otherApps) {
            pm.setComponentEnabledSetting(new ComponentName(builder.packageName, other),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
    }

    public static class Builder {
        private final Activity activity;
        private String activeApp;
        private List<String> otherApps = new ArrayList<>();
        private String packageName;

        public Builder(Activity activity) {
            this.activity = activity;
            this.packageName = activity.getPackageName();
        }

        public Builder activeApp(String activeApp) {
            this.activeApp = activeApp;
            return this;
        }

        public Builder otherApps(List<String> otherApps) {
            this.otherApps = otherApps;
            return this;
        }

        public Builder packageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public ActiveAppSwitcher build() {
            return new ActiveAppSwitcher(this);
        }
    }
}
