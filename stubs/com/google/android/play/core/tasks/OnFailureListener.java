// Stand-in for Play Core in-app updates (stubs/, see README): no app store here.
package com.google.android.play.core.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
