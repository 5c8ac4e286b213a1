package com.go.gau.smartscreen;

import android.app.Application;

/**
 * The application: holds what the launcher's screens share.
 */
public class LauncherApplication extends Application {
}
