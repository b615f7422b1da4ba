/*
 * In onCreate, walks all of external storage recursively, grouping .jpg, .jpeg and .png files
 * under their parent folder, and lists one row per folder with its image count. Clicking a row
 * reuses the same GridView, switching to three columns of thumbnails with a new adapter and click
 * listener. showGrid and thumbnails are static, so another screen can build the same grid.
 */
package com.luck.beardphotoeditor.Gallary;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.luck.beardphotoeditor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Lists the folders of external storage that hold images, then a folder's images; the chosen
 * image's absolute path goes back in the extra "path".
 */
public class GallaryFolderActivity extends AppCompatActivity {
    /**
     * TreeMap keys sort by File's path comparison, so rows come alphabetical by full path; only
     * folders holding at least one image get a key.
     */
    final Map<File, List<File>> folders = new TreeMap<>();
    GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gridView = showGrid(this, "Select Folder", "No images found");
        scan(Environment.getExternalStorageDirectory());
        // folderList fixes one order for both the labels and the click lookup, so a position maps
        // back to its own folder.
        final List<File> folderList = new ArrayList<>(folders.keySet());
        List<String> names = new ArrayList<>();
        for (File folder : folderList) {
            // Only the last path segment is shown, e.g. "Camera (2)", so two folders with the same
            // name read the same.
            names.add(folder.getName() + " (" + folders.get(folder).size() + ")");
        }
        gridView.setNumColumns(1);
        gridView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        gridView.setOnItemClickListener((parent, view, position, id) -> showImages(folders.get(folderList.get(position))));
    }

    private void scan(File folder) {
        // listFiles gives null for folders that cannot be read; those are skipped.
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file);
            } else if (file.getName().toLowerCase().matches(".+\\.(jpe?g|png)")) {
                if (!folders.containsKey(folder)) {
                    folders.put(folder, new ArrayList<File>());
                }
                folders.get(folder).add(file);
            }
        }
    }

    private void showImages(final List<File> images) {
        gridView.setNumColumns(3);
        gridView.setAdapter(thumbnails(this, images));
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("path", images.get(position).getAbsolutePath()));
            finish();
        });
    }

    /**
     * Sets the grid layout with its toolbar as the screen; Myphotos shows its list with it too.
     */
    public static GridView showGrid(AppCompatActivity activity, String title, String emptyText) {
        // Replaces the caller's whole content view, so views of any earlier layout are gone
        // afterwards.
        activity.setContentView(R.layout.grid_activity);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        activity.setSupportActionBar(toolbar);
        TextView empty = activity.findViewById(R.id.empty);
        empty.setText(emptyText);
        GridView grid = activity.findViewById(R.id.grid);
        grid.setEmptyView(empty);
        return grid;
    }

    /**
     * Small pictures of the images, three a row, each decoded down-sampled to about its cell.
     */
    public static ArrayAdapter<File> thumbnails(Context context, List<File> images) {
        // 120 dp in pixels: at density 3.0 each row is 360 px high.
        final int size = (int) (120 * context.getResources().getDisplayMetrics().density);
        return new ArrayAdapter<File>(context, 0, images) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled cells already have their layout and scale type; only new cells are set
                // up.
                ImageView view = (ImageView) convertView;
                if (view == null) {
                    view = new ImageView(getContext());
                    view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only the size. The sample size is the shorter side over the
                // cell size, by integer division, and at least 1: a 4000x3000 photo with size 360
                // gives 3000/360 = 8 and decodes at 500x375, while an 8x8 image gives 0, raised to
                // 1. An unreadable file leaves outWidth and outHeight at -1, which also gives 1,
                // and the second decode then returns null.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(getItem(position).getPath(), options);
                options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / size);
                options.inJustDecodeBounds = false;
                view.setImageBitmap(BitmapFactory.decodeFile(getItem(position).getPath(), options));
                return view;
            }
        };
    }
}
