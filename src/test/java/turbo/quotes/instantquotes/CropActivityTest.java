/*
 * Drives CropActivity under Robolectric with native graphics. It feeds in a four-colour picture
 * through the static Imageffect.croppedBitmap field and reads the crop back from that same field.
 * start builds the picture, launches the activity with only the "value" extra, and drains the main
 * looper so that posted layout and work have run before any assertion. The first test checks which
 * colours land in the crop after a drag and two rotations, and what done returns. The second
 * checks that back leaves everything as it was. Each test calls start first because the picture
 * reaches the activity only through the static field.
 */
package turbo.quotes.instantquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import turbo.quotes.crop.CropImageView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {
    /**
     * Named colours let each pixel assertion say which region of the source picture it expects to
     * see.
     */
    static final int RED = Color.RED, BLUE = Color.BLUE, GREEN = Color.GREEN, YELLOW = Color.YELLOW;

    private CropActivity activity;

    // A 200x100 picture: red left quarter, blue right quarter, the middle green on top, yellow below.
    private void start() {
        // ARGB_8888 keeps full 8-bit channels, so the pure colours written here read back
        // unchanged for the exact assertEquals checks.
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                // For example, x=10 gives RED, x=160 gives BLUE, (100,20) gives GREEN and (100,70)
                // gives YELLOW.
                picture.setPixel(x, y, x < 50 ? RED : x >= 150 ? BLUE : y < 50 ? GREEN : YELLOW);
            }
        }
        // The picture is set before the activity is built, because the intent carries no image and
        // the activity gets it only from this field.
        Imageffect.croppedBitmap = picture;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class).putExtra("value", "image");
        // setup() runs the whole create, start and resume sequence and makes the activity visible,
        // so the crop view is laid out when start returns.
        activity = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        idle();
    }

    private void idle() {
        // In paused-looper mode, posted tasks run only when the test drains the main looper, so
        // every action is followed by this call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void touch(CropImageView view, int action, float x, float y) {
        // Down time and event time are both now, with meta state 0.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void assertSquare(Bitmap b, int size) {
        assertEquals(size, b.getWidth());
        assertEquals(size, b.getHeight());
    }

    @Test
    public void cropsTheAreaUnderTheWindowRotatesAndReturnsIt() {
        start();
        CropImageView view = activity.cropImageView;
        // Scaled to the 320 px screen width the picture is 320x160; the square window sits in the
        // middle, over the green/yellow part only.
        Bitmap crop = view.getCroppedImage();
        assertSquare(crop, 160);
        assertEquals(GREEN, crop.getPixel(2, 2));
        assertEquals(GREEN, crop.getPixel(157, 2));
        assertEquals(YELLOW, crop.getPixel(2, 157));
        assertEquals(YELLOW, crop.getPixel(157, 157));

        // Dragging the window far left stops at the picture's left edge.
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, cx, cy);
        // The 160 px window starts 80 px from the left of the 320 px picture, so a 200 px drag
        // would overshoot by 120 px; clamped, the window then covers scaled x 0..160, which is
        // source x 0..100.
        touch(view, MotionEvent.ACTION_MOVE, cx - 200, cy);
        touch(view, MotionEvent.ACTION_UP, cx - 200, cy);
        crop = view.getCroppedImage();
        assertSquare(crop, 160);
        assertEquals(RED, crop.getPixel(2, 2));
        // Crop column 77 maps back to about source x 48, still in the red quarter; column 157 maps
        // to about x 98, in the green/yellow middle.
        assertEquals(RED, crop.getPixel(77, 157));
        assertEquals(GREEN, crop.getPixel(157, 2));
        assertEquals(YELLOW, crop.getPixel(157, 157));

        // leftrotate turns clockwise: the yellow bottom comes to the left. rightrotate turns back.
        click(R.id.leftrotate);
        crop = view.getCroppedImage();
        assertSquare(crop, 160);
        // After a clockwise turn, the crop's left column holds what was its bottom row, so yellow
        // appears on the left and green on the right.
        assertEquals(YELLOW, crop.getPixel(2, 80));
        assertEquals(GREEN, crop.getPixel(157, 80));
        click(R.id.rightrotate);
        crop = view.getCroppedImage();
        // Column 80 sits in the middle of the crop, so after turning back the top is green and the
        // bottom is yellow.
        assertEquals(GREEN, crop.getPixel(80, 2));
        assertEquals(YELLOW, crop.getPixel(80, 157));

        click(R.id.done);
        // done must set RESULT_OK, replace the shared bitmap with a 160 px square, and finish the
        // activity; the test expects green at (2,2), where the crop after the drag showed red.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertSquare(Imageffect.croppedBitmap, 160);
        assertEquals(GREEN, Imageffect.croppedBitmap.getPixel(2, 2));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backReturnsNothing() {
        start();
        // The reference is kept so the test can show that back did not replace the shared bitmap.
        Bitmap picture = Imageffect.croppedBitmap;
        click(R.id.btn_bck);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // Back must give RESULT_CANCELED with no result intent, so the caller gets neither a code
        // nor data.
        assertNull(shadowOf(activity).getResultIntent());
        assertSame(picture, Imageffect.croppedBitmap);
    }
}
