/*
 * Stand-in for the StartApp splash settings, which can't be had here: it only holds what is set.
 */
package com.startapp.android.publish.ads.splash;

public class SplashConfig {

    public enum Theme {
        USER_DEFINED
    }

    Theme theme;
    int customScreen;

    public SplashConfig setTheme(Theme theme) {
        this.theme = theme;
        return this;
    }

    public SplashConfig setCustomScreen(int layout) {
        customScreen = layout;
        return this;
    }
}
