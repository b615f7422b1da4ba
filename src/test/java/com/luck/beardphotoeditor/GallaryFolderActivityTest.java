package com.luck.beardphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.luck.beardphotoeditor.Gallary.GallaryFolderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GallaryFolderActivityTest {

    @Test
    @SuppressWarnings("unchecked")
    public void galleryTileLeadsThroughAFolderToTheEditor() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        File chosen = Phone.writeImage(new File(storage, "DCIM/Camera/a.jpg"), Color.RED, 8, 8);
        Phone.writeImage(new File(storage, "DCIM/Camera/b.png"), Color.BLUE, 8, 8);
        Phone.writeImage(new File(storage, "Pictures/c.jpeg"), Color.GREEN, 8, 8);
        new File(storage, "Pictures/notes.txt").createNewFile();
        // With storage permission granted and no interstitial ready, the tile starts the gallery
        // at once.
        Phone.grantStorage();
        SelectImageActivity landing = Phone.start(SelectImageActivity.class, null);
        Phone.noAdReady(landing);
        landing.findViewById(R.id.lyout_gallary).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(landing).getNextStartedActivityForResult();
        assertEquals(99, pick.requestCode);

        GallaryFolderActivity gallery = Phone.start(GallaryFolderActivity.class, pick.intent);
        GridView grid = gallery.findViewById(R.id.grid);
        assertEquals(2, grid.getAdapter().getCount());
        // Camera sorts before Pictures by path, and notes.txt is not counted.
        assertEquals("Camera (2)", grid.getAdapter().getItem(0));
        assertEquals("Pictures (1)", grid.getAdapter().getItem(1));
        // Clicking row 0 swaps in the Camera thumbnails, so getPosition on the new adapter finds
        // a.jpg.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, ((ArrayAdapter<File>) grid.getAdapter()).getPosition(chosen), 0);
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());

        // The gallery's result intent goes back to the landing screen under the same request.
        shadowOf(landing).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
        assertEquals("file://" + chosen.getAbsolutePath(), Phone.nextStarted(landing).getStringExtra("uri"));
    }

    @Test
    public void noImagesSaysSo() {
        GallaryFolderActivity gallery = Phone.start(GallaryFolderActivity.class, null);
        assertEquals(0, ((GridView) gallery.findViewById(R.id.grid)).getAdapter().getCount());
        TextView empty = gallery.findViewById(R.id.empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No images found", empty.getText().toString());
    }
}
