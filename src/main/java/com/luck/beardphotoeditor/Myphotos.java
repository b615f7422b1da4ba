/*
 * Lists every file in the editor's save folder, newest modification time first, in the gallery's
 * shared grid with thumbnails. A folder that does not exist yet makes listFiles return null, which
 * becomes an empty list, so the empty text shows. Clicking a cell opens SummryScreen with that
 * file's path under "data".
 */
package com.luck.beardphotoeditor;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.luck.beardphotoeditor.Gallary.GallaryFolderActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The photos that the editor saved, newest first; choosing one opens it on the share screen.
 */
public class Myphotos extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GridView gridView = GallaryFolderActivity.showGrid(this, "My Photos", "No photos yet");
        File[] files = BeardEditActivity.getAppFolder(this).listFiles();
        final List<File> photos = files == null ? new ArrayList<File>() : new ArrayList<>(Arrays.asList(files));
        // Comparing b before a sorts in descending order.
        Collections.sort(photos, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        gridView.setAdapter(GallaryFolderActivity.thumbnails(this, photos));
        gridView.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(this, SummryScreen.class).putExtra("data", photos.get(position).getPath())));
    }
}
