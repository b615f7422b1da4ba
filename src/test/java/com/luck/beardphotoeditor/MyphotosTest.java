/*
 * Writes two images into the editor's save folder and expects them newest first, with a click
 * opening SummryScreen on the file's path; a second case expects the empty text when nothing was
 * saved.
 */
package com.luck.beardphotoeditor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyphotosTest {

    @Test
    public void savedPhotosShowNewestFirstAndOpenOnTheShareScreen() throws Exception {
        File folder = BeardEditActivity.getAppFolder(RuntimeEnvironment.getApplication());
        File older = Phone.writeImage(new File(folder, "Beard_2.jpg"), Color.RED, 8, 8);
        File newer = Phone.writeImage(new File(folder, "Beard_1.jpg"), Color.BLUE, 8, 8);
        // The names run against the times, with Beard_1 newer than Beard_2, so a sort by name
        // would fail the order checks.
        older.setLastModified(1000000000L);
        newer.setLastModified(2000000000L);
        Myphotos photos = Phone.start(Myphotos.class, null);
        GridView grid = photos.findViewById(R.id.grid);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(newer, grid.getAdapter().getItem(0));
        assertEquals(older, grid.getAdapter().getItem(1));
        // Position 0 is the newer file, so its path must reach the share screen.
        grid.performItemClick(null, 0, 0);
        Intent share = Phone.nextStarted(photos);
        assertEquals(SummryScreen.class.getName(), share.getComponent().getClassName());
        assertEquals(newer.getPath(), share.getStringExtra("data"));
    }

    @Test
    public void noSavedPhotosSaysSo() {
        Myphotos photos = Phone.start(Myphotos.class, null);
        assertEquals(0, ((GridView) photos.findViewById(R.id.grid)).getAdapter().getCount());
        TextView empty = photos.findViewById(R.id.empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No photos yet", empty.getText().toString());
    }
}
