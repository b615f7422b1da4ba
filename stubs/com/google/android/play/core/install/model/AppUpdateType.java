// Stand-in for Play Core in-app updates (stubs/, see README): no app store here.
package com.google.android.play.core.install.model;

public final class AppUpdateType {
    public static final int IMMEDIATE = 1;
}
