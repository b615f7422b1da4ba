// Stand-in for Play Core in-app updates (stubs/, see README): no app store here.
package com.google.android.play.core.install.model;

public final class InstallStatus {
    public static final int UNKNOWN = 0;
    public static final int DOWNLOADED = 1;
    public static final int INSTALLED = 2;
}
