/*
 * Runs ImageEditor on a two-colour PNG, passed as a file URI string in the "Bitmap" extra, through
 * blur, effects, overlay and done. At each step the test reads pixels of the bitmap shown in
 * editedImageView. click performs the view's click and then drains the main looper. shown assumes
 * the image view holds a BitmapDrawable. The steps depend on order: effect 12 is checked against
 * the unedited picture, and the blur bar's source changes once Effects is open. done is expected
 * to save a file, register it in the media store, and return its URI with result code 2.
 */
package turbo.quotes.instantquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditorTest {
    // The picture: left half A, right half B.
    static final int A = Color.rgb(150, 100, 100), B = Color.rgb(40, 60, 200);

    private ImageEditor editor;

    private void click(int id) {
        editor.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Bitmap shown() {
        return ((BitmapDrawable) editor.editedImageView.getDrawable()).getBitmap();
    }

    @Test
    public void effectsBlurAndOverlayChangeThePictureAndDoneReturnsIt() throws Exception {
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(B);
        // Columns 0..49 become A, leaving 50..99 as B.
        for (int x = 0; x < 50; x++) for (int y = 0; y < 100; y++) picture.setPixel(x, y, A);
        // The editor takes a URI rather than a bitmap, so the picture is written as a lossless PNG
        // to the cache directory first.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEditor.class)
                .putExtra("Bitmap", Uri.fromFile(file).toString());
        editor = Robolectric.buildActivity(ImageEditor.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Blur: away from the edge the colour stays, at the edge the halves mix.
        click(R.id.Blur);
        // At progress 10, x=5 lies 45 px from the boundary and is expected to stay A, while x=49
        // must take a red value between the two halves.
        editor.blurSeekBar.setProgress(10);
        assertEquals(A, shown().getPixel(5, 50));
        int edge = shown().getPixel(49, 50);
        assertTrue(Color.red(edge) < 150 && Color.red(edge) > 40);

        // Effect 5 brightens by 30; effect 12 adds 100 blue to the unedited picture, not on top.
        click(R.id.Effect);
        click(R.id.effect5);
        // Brightening by 30 turns A (150,100,100) into (180,130,130).
        assertEquals(Color.rgb(180, 130, 130), shown().getPixel(5, 50));
        click(R.id.effect12);
        // Adding 100 blue to A's original 100 gives 200; had it applied on top of effect 5 the red
        // would be 180, not 150. B's 200+100 blue is clamped to 255.
        assertEquals(Color.rgb(150, 100, 200), shown().getPixel(5, 50));
        assertEquals(Color.rgb(40, 60, 255), shown().getPixel(95, 50));
        // Once Effects is open the blur bar blurs the filtered picture.
        editor.blurSeekBar.setProgress(5);
        // x=5 keeps the effect 12 colour but x=49 must differ, which shows the blur now works on
        // the filtered picture.
        assertEquals(Color.rgb(150, 100, 200), shown().getPixel(5, 50));
        assertNotEquals(Color.rgb(150, 100, 200), shown().getPixel(49, 50));

        // Overlay 1 goes over the whole picture at opacity 150.
        Bitmap before = editor.captureView();
        click(R.id.Overlay);
        click(R.id.grunge1);
        // The expected result is built independently: a mutable copy of the capture with the same
        // drawable drawn over its full bounds at alpha 150.
        Bitmap expected = before.copy(Bitmap.Config.ARGB_8888, true);
        Drawable overlay = editor.getDrawable(R.drawable.g_img1);
        overlay.setBounds(0, 0, expected.getWidth(), expected.getHeight());
        overlay.setAlpha(150);
        overlay.draw(new Canvas(expected));

        click(R.id.done);
        // Result code 2 is the editor's own success code, not Activity.RESULT_OK.
        assertEquals(2, shadowOf(editor).getResultCode());
        Uri saved = Uri.parse(shadowOf(editor).getResultIntent().getStringExtra("Image"));
        Bitmap result = BitmapFactory.decodeFile(saved.getPath());
        // The first media-store insert must record the saved file's path in its "_data" column.
        assertEquals(saved.getPath(), shadowOf(editor.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString("_data"));
        // The capture taken before the overlay already shows effect 12's colour, so done saves the
        // filtered picture plus overlay.
        assertEquals(Color.rgb(150, 100, 200), before.getPixel(20, before.getHeight() / 2));
        int changed = 0;
        for (int x = 0; x < result.getWidth(); x++) {
            for (int y = 0; y < result.getHeight(); y++) {
                int p = result.getPixel(x, y), e = expected.getPixel(x, y);
                // A tolerance of 2 per channel allows rounding differences between this blend and
                // the editor's.
                assertTrue(Math.abs(Color.red(p) - Color.red(e)) <= 2 && Math.abs(Color.green(p) - Color.green(e)) <= 2
                        && Math.abs(Color.blue(p) - Color.blue(e)) <= 2);
                // Counting pixels that differ from the capture proves the overlay really drew
                // something.
                if (p != before.getPixel(x, y)) changed++;
            }
        }
        assertTrue(changed > 0);
        assertTrue(editor.isFinishing());
    }
}
