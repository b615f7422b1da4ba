package com.luck.beardphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BeardEditActivityTest {

    /**
     * Down and event times are 0; the given coordinates also serve as the raw ones that the drag
     * handler reads.
     */
    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Checks the low three bytes, blue, green and red, each within 24, leaving alpha out; the
     * slack absorbs JPEG loss and the scaling of the beard.
     */
    private static void assertColour(int expected, int actual) {
        for (int shift = 0; shift <= 16; shift += 8) {
            assertEquals(expected >> shift & 0xff, actual >> shift & 0xff, 24);
        }
    }

    @Test
    public void chosenBeardIsDraggedIntoPlaceAndSavedWithThePhoto() throws Exception {
        File photo = Phone.writeImage(new File(Environment.getExternalStorageDirectory(), "Pictures/face.png"),
                Color.WHITE, 400, 300);
        BeardEditActivity editor = Phone.start(BeardEditActivity.class,
                new Intent().putExtra("uri", "file://" + photo.getAbsolutePath()));
        ((ViewGroup) editor.findViewById(R.id.beard_strip)).getChildAt(1).performClick();
        View beard = editor.findViewById(R.id.img_beard);
        float x = beard.getX();
        touch(beard, MotionEvent.ACTION_DOWN, 50, 50);
        touch(beard, MotionEvent.ACTION_MOVE, 90, 30);
        touch(beard, MotionEvent.ACTION_UP, 90, 30);
        // A DOWN at 50 and a MOVE at 90 shift the beard 40 px to the right.
        assertEquals(x + 40, beard.getX(), 0.01);
        editor.findViewById(R.id.btn_save).performClick();

        Intent share = Phone.nextStarted(editor);
        assertEquals(SummryScreen.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("data"));
        assertEquals(BeardEditActivity.getAppFolder(editor), saved.getParentFile());
        Bitmap result = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(400, result.getWidth());
        // The photo is shown fitted and centred; the beard's centre in the photo's own pixels
        View shown = editor.findViewById(R.id.img_photo);
        // For example, a 1000x600 view gives scale min(2.5, 2) = 2, and the photo spans 800 px
        // with (1000 - 800) / 2 = 100 px on the left, so a beard centre at view x 500 lands at
        // photo x 200.
        float scale = Math.min(shown.getWidth() / 400f, shown.getHeight() / 300f);
        float centreX = (beard.getX() + beard.getWidth() / 2f - (shown.getWidth() - 400 * scale) / 2) / scale;
        float centreY = (beard.getY() + beard.getHeight() / 2f - (shown.getHeight() - 300 * scale) / 2) / scale;
        assertColour(0x212121, result.getPixel((int) centreX, (int) centreY));
        // Pixel (2,2) must keep the photo's white.
        assertColour(0xffffff, result.getPixel(2, 2));
    }

    @Test
    public void unreadablePhotoClosesTheEditorWithAToast() {
        BeardEditActivity editor = Phone.start(BeardEditActivity.class,
                new Intent().putExtra("uri", "file:///nowhere/missing.jpg"));
        assertEquals("Photo can not be opened", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
    }
}
