/*
 * Decodes the photo named by the extra "uri" and shows it with a draggable beard on top, plus a
 * strip of tiles that swap the beard drawable. On save, the beard's on-screen rectangle is taken
 * back into photo pixels through the inverse of the photo view's image matrix. The beard is drawn
 * onto a mutable copy of the photo, and the copy is written as a JPEG; SummryScreen then gets the
 * file's path under "data". The fields photo, img_photo and img_beard are set in onCreate and read
 * by save.
 */
package com.luck.beardphotoeditor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Lays a chosen beard over the photo named by the extra "uri"; Save writes both as one JPEG into
 * the app's folder and opens SummryScreen on it.
 */
public class BeardEditActivity extends AppCompatActivity {
    /**
     * One strip tile is made per entry, in this order.
     */
    static final int[] BEARDS = {R.drawable.beard_1, R.drawable.beard_2, R.drawable.beard_3};
    Bitmap photo;
    ImageView img_photo, img_beard;
    // Offset between the finger and the beard's corner while dragging
    float dX, dY;

    /**
     * The app's folder on external storage: the editor saves there and Myphotos lists it.
     */
    public static File getAppFolder(Context context) {
        return new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beard_edit_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Edit Photo");
        setSupportActionBar(toolbar);
        try {
            // Any exception while opening or decoding is only logged; the null check below handles
            // it.
            InputStream in = getContentResolver().openInputStream(Uri.parse(getIntent().getStringExtra("uri")));
            photo = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            Log.e("error-->>", e.toString());
        }
        // photo stays null after an exception, and decodeStream returns null for data it cannot
        // decode, so both cases end here; returning keeps the rest of onCreate from touching the
        // views of a closing screen.
        if (photo == null) {
            Toast.makeText(this, "Photo can not be opened", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        img_photo = findViewById(R.id.img_photo);
        img_photo.setImageBitmap(photo);
        img_beard = findViewById(R.id.img_beard);
        img_beard.setOnTouchListener(this::dragBeard);
        LinearLayout strip = findViewById(R.id.beard_strip);
        // 64 dp in pixels: at density 2.0 each tile is 128 px square.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        for (final int beard : BEARDS) {
            ImageView item = new ImageView(this);
            item.setImageResource(beard);
            item.setOnClickListener(v -> img_beard.setImageResource(beard));
            strip.addView(item, size, size);
        }
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
    }

    /**
     * Keeps the finger's offset from the beard's corner: a DOWN at raw x 50 on a view at x 100
     * gives dX 50, and a MOVE to raw x 90 then sets x to 140. Returning true claims the gesture,
     * so MOVE events keep coming.
     */
    private boolean dragBeard(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dX = view.getX() - event.getRawX();
            dY = view.getY() - event.getRawY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            view.setX(event.getRawX() + dX);
            view.setY(event.getRawY() + dY);
        }
        return true;
    }

    private void save() {
        // The beard's place on screen, mapped back into the photo's own pixels
        Matrix toPhoto = new Matrix();
        // The image matrix maps photo pixels to view pixels, so its inverse maps back: with a
        // 400x300 photo scaled by 2 and no offset, a beard at (200,100) sized 100x80 becomes
        // (100,50)-(150,90) in the photo.
        img_photo.getImageMatrix().invert(toPhoto);
        RectF place = new RectF(img_beard.getX(), img_beard.getY(),
                img_beard.getX() + img_beard.getWidth(), img_beard.getY() + img_beard.getHeight());
        toPhoto.mapRect(place);
        // The copy is mutable because a Canvas cannot draw into an immutable bitmap, which is what
        // decoding returns by default.
        Bitmap result = photo.copy(Bitmap.Config.ARGB_8888, true);
        // A null source rect draws the whole beard bitmap, stretched to fill place.
        new Canvas(result).drawBitmap(((BitmapDrawable) img_beard.getDrawable()).getBitmap(), null, place, null);
        File folder = getAppFolder(this);
        folder.mkdirs();
        // The millisecond timestamp keeps one save from overwriting another.
        File file = new File(folder, "Beard_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            result.compress(Bitmap.CompressFormat.JPEG, 95, out);
            out.close();
        } catch (IOException e) {
            Toast.makeText(this, "Photo can not be saved", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(this, SummryScreen.class).putExtra("data", file.getPath()));
    }
}
