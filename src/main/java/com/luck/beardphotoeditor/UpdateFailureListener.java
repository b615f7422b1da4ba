/*
 * Logs the exception from a failed update-info query, which SelectImageActivity attaches after
 * starting an immediate update, under the same tag checkPermission() uses.
 */
package com.luck.beardphotoeditor;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.play.core.tasks.OnFailureListener;

class UpdateFailureListener implements OnFailureListener {
    final SelectImageActivity activity;

    UpdateFailureListener(SelectImageActivity selectImageActivity) {
        activity = selectImageActivity;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        Log.e("error-->>", e.toString());
    }
}
