/*
 * Exercises the Imageffect screen: adding typed and picked quote texts, styling the selected one,
 * editing by double tap, adding and colouring stickers, setting backgrounds from gallery, camera
 * or bundled images, and saving. Every test starts from a freshly set-up activity. click, answer,
 * doubleTap and enter each drain the main looper, so posted work and result callbacks have run
 * before the next assertion. answer removes the next activity started for a result, checks it, and
 * delivers a result to it, so calls must follow the order in which the screen started activities.
 * onCanvas returns the canvas children of one type in child order.
 */
package turbo.quotes.instantquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageffectTest {
    private Imageffect editor;
    /**
     * The shadow records activities started for a result and lets the test deliver their results.
     */
    private ShadowActivity screen;

    @Before
    public void openEditor() {
        editor = Robolectric.setupActivity(Imageffect.class);
        screen = shadowOf(editor);
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Checks the screen started for a result and answers it. */
    private void answer(Class<?> expected, int requestCode, int resultCode, Intent data) {
        // getNext removes the entry, so the following answer call sees the next started activity.
        ShadowActivity.IntentForResult started = screen.getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        // Passing null skips the class check, used for started intents whose target the test does
        // not verify.
        if (expected != null) assertEquals(expected.getName(), started.intent.getComponent().getClassName());
        // receiveResult matches the stored intent and calls the activity's result handling with
        // this code and data.
        screen.receiveResult(started.intent, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends View> List<T> onCanvas(Class<T> type) {
        List<T> found = new ArrayList<>();
        // Children are scanned by index, so index 0 is the one added first, as the tests assume.
        for (int i = 0; i < editor.canvasLayout.getChildCount(); i++) {
            View child = editor.canvasLayout.getChildAt(i);
            if (type.isInstance(child)) found.add(type.cast(child));
        }
        return found;
    }

    private static TextView shown(QuoteTextView text) {
        return (TextView) text.getMainView();
    }

    private static void doubleTap(View view) {
        // Two downs at the centre in quick succession are what the element's double-tap handling
        // is expected to see.
        for (int i = 0; i < 2; i++) {
            long t = SystemClock.uptimeMillis();
            MotionEvent e = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void enter(String text) {
        // The newest AlertDialog is the edit dialog opened by the double tap; its custom view is
        // the EditText.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typedAndPickedTextsAreStyledOneAtATime() {
        click(R.id.addText);
        click(R.id.quotes_id);
        // The quote picker uses request code 10 and returns the text in "categoryData".
        answer(Quotespic.class, 10, Activity.RESULT_OK, new Intent().putExtra("categoryData", "Be yourself."));
        List<QuoteTextView> texts = onCanvas(QuoteTextView.class);
        // addText puts the placeholder text first and the picked quote second.
        assertEquals(2, texts.size());
        QuoteTextView typed = texts.get(0), picked = texts.get(1);
        assertEquals("Double tap to Edit", typed.getText());
        assertEquals("Be yourself.", picked.getText());

        // The picked text is the selected one: only it takes the styles.
        click(R.id.btn2);
        click(R.id.underline);
        click(R.id.right_align);
        click(R.id.color3);
        assertNotNull(picked.getFontType());
        // The selected text's font must be set and must differ from the typed text's font.
        assertNotEquals(typed.getFontType(), picked.getFontType());
        // Masking isolates the underline bit from other paint flags.
        assertEquals(Paint.UNDERLINE_TEXT_FLAG, shown(picked).getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
        assertEquals(Gravity.RIGHT, shown(picked).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals(Color.RED, shown(picked).getCurrentTextColor());
        assertEquals(Color.BLACK, shown(typed).getCurrentTextColor());
        assertEquals(0, shown(typed).getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
        // A shadow colour, then the shadow bar: radius twice the bar.
        click(R.id.shadow_color2);
        editor.shadowSeekBar.setProgress(6);
        assertEquals(Color.BLUE, shown(picked).getShadowColor());
        assertEquals(12f, shown(picked).getShadowRadius(), 0f);
        // The typed text's shadow radius stays 0, so the bar affects only the selected text.
        assertEquals(0f, shown(typed).getShadowRadius(), 0f);
        // Underline again takes it off.
        click(R.id.underline);
        // A second underline click clears the flag again.
        assertEquals(0, shown(picked).getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
    }

    @Test
    public void textToolsWithNoTextYetChangeNothingAndLeaveTheScreenWorking() {
        // The category button opens the text tools; the picker is left without a quote.
        click(R.id.quotes_id);
        // A canceled pick with null data must not add a text or break the screen.
        answer(Quotespic.class, 10, Activity.RESULT_CANCELED, null);
        click(R.id.shadow_btnID);
        editor.shadowSeekBar.setProgress(4);
        click(R.id.seek_opacityId);
        editor.fontSizeSeekBar.setProgress(30);
        // Each tool is pressed with no text selected; the test passes only if none throws and
        // addText still adds exactly one text afterwards.
        for (int tool : new int[] {R.id.letterspace_btnID, R.id.liningspacing_btnID, R.id.textOpacity_btnID,
                R.id.bold, R.id.underline, R.id.btn2, R.id.pattren1, R.id.shadow_color2}) {
            click(tool);
        }
        click(R.id.addText);
        assertEquals(1, onCanvas(QuoteTextView.class).size());
    }

    @Test
    public void doubleTapEditsTextAnEmptyEntryKeepsItAndColourComesFromThePicker() {
        click(R.id.addText);
        click(R.id.addText);
        List<QuoteTextView> texts = onCanvas(QuoteTextView.class);
        QuoteTextView first = texts.get(0), second = texts.get(1);
        doubleTap(first);
        // An entry of only spaces counts as empty and keeps the old text.
        enter("  ");
        assertEquals("Double tap to Edit", first.getText());
        doubleTap(first);
        enter("Stay hungry");
        assertEquals("Stay hungry", first.getText());
        assertEquals("Double tap to Edit", second.getText());

        doubleTap(first);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The neutral button of the edit dialog is expected to open the ColorPickerDialog.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof ColorPickerDialog);
        ViewGroup rows = (ViewGroup) picker.findViewById(android.R.id.content);
        // The colour grid is the first child of the dialog content; each of its children is a row
        // of colour cells.
        ViewGroup grid = (ViewGroup) rows.getChildAt(0);
        ((ViewGroup) grid.getChildAt(1)).getChildAt(1).performClick(); // #0000FF
        assertEquals(Color.BLUE, shown(first).getCurrentTextColor());
        assertEquals(Color.BLACK, shown(second).getCurrentTextColor());
    }

    @Test
    public void pickedStickersAreAddedToTheCanvas() {
        click(R.id.stickers);
        // Stickers come back on request code 3 with the index in "pickimage" and the category in
        // "selectedGrid"; the asserted drawables show which images (0,1) and (1,3) must produce.
        answer(PickSticker.class, 3, Activity.RESULT_OK, new Intent().putExtra("pickimage", 0).putExtra("selectedGrid", 1));
        click(R.id.stickers);
        answer(PickSticker.class, 3, Activity.RESULT_OK, new Intent().putExtra("pickimage", 1).putExtra("selectedGrid", 3));
        List<BorderableView> stickers = onCanvas(BorderableView.class);
        assertEquals(2, stickers.size());
        int[] expected = {R.drawable.stickertext_1, R.drawable.ventage_2};
        for (int i = 0; i < 2; i++) {
            Bitmap shown = ((BitmapDrawable) ((ImageView) stickers.get(i).getChildAt(0)).getDrawable()).getBitmap();
            // sameAs compares dimensions and pixels, so the sticker must show exactly the decoded
            // resource.
            assertTrue(shown.sameAs(BitmapFactory.decodeResource(editor.getResources(), expected[i])));
        }
        // Centred on the canvas.
        int size = Imageffect.dpToPx(editor, 140);
        assertEquals((editor.canvasLayout.getWidth() - size) / 2f, stickers.get(0).getX(), 1f);
        // The second palette colours the touched sticker only.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0);
        stickers.get(0).dispatchTouchEvent(down);
        click(R.id.colo8);
        // The filter must tint with blue in SRC_IN mode, and the second sticker keeps no filter at
        // all.
        assertEquals(new PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN), ((ImageView) stickers.get(0).getChildAt(0)).getColorFilter());
        assertNull(((ImageView) stickers.get(1).getChildAt(0)).getColorFilter());
    }

    @Test
    public void galleryPictureIsCroppedAndShownThenEditedInTheEditor() throws Exception {
        Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        File file = new File(editor.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(R.id.frame_btn);
        click(R.id.back0);
        // The gallery request uses code 9072; the returned file URI must be decoded into
        // croppedBitmap before cropping starts.
        answer(null, 9072, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(Color.GREEN, Imageffect.croppedBitmap.getPixel(5, 5));
        // The shared field is replaced to act as the crop screen's output: the left 30x40 of the
        // picture.
        Imageffect.croppedBitmap = Bitmap.createBitmap(picture, 0, 0, 30, 40);
        answer(CropActivity.class, 12, Activity.RESULT_OK, new Intent());
        // assertSame shows the background displays that exact bitmap object, not a copy.
        assertSame(Imageffect.croppedBitmap, ((BitmapDrawable) editor.backgroundImage.getDrawable()).getBitmap());

        // The camera's picture becomes the background and goes to the editor.
        click(R.id.camera);
        // peek leaves the camera intent queued, so answer can still remove it.
        ShadowActivity.IntentForResult capture = screen.peekNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri photo = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes its photo there.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Registering the PNG bytes makes the content resolver return them when the output URI is
        // opened, standing in for the camera writing there.
        shadowOf(editor.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        answer(null, 22, Activity.RESULT_OK, null);
        // imageMode is 22 after a camera picture and 21 after an editor result.
        assertEquals(22, editor.imageMode);
        assertEquals(Color.GREEN, ((BitmapDrawable) editor.backgroundImage.getDrawable()).getBitmap().getPixel(5, 5));
        click(R.id.effect);
        // The effect button passes the camera photo's URI string in the "Bitmap" extra.
        assertEquals(photo.toString(), screen.getNextStartedActivityForResult().intent.getStringExtra("Bitmap"));

        // A bundled background goes to the editor, and its result becomes the background.
        click(R.id.back7);
        click(R.id.effect);
        ShadowActivity.IntentForResult started = screen.peekNextStartedActivityForResult();
        assertEquals("android.resource://turbo.quotes.instantquotes/drawable/img_7", started.intent.getStringExtra("Bitmap"));
        // A real ImageEditor is built from the started intent, so the result fed back is the one
        // it actually produced.
        ImageEditor imageEditor = Robolectric.buildActivity(ImageEditor.class, started.intent).setup().get();
        imageEditor.findViewById(R.id.done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(imageEditor).getResultCode());
        Intent edited = shadowOf(imageEditor).getResultIntent();
        // Request code 2 and result code 2 are the pair the screen expects back from ImageEditor.
        answer(ImageEditor.class, 2, 2, edited);
        Uri picked = Uri.parse(edited.getStringExtra("Image"));
        assertEquals(picked, editor.customImageUri);
        assertEquals(21, editor.imageMode);
        Bitmap shownPicture = ((BitmapDrawable) editor.backgroundImage.getDrawable()).getBitmap();
        // The new background must match the file the editor saved, pixel for pixel.
        assertTrue(shownPicture.sameAs(BitmapFactory.decodeFile(picked.getPath())));
    }

    @Test
    public void saveWritesTheCanvasAsPngAndAddsItToTheGallery() throws Exception {
        click(R.id.addText);
        click(R.id.save_image);
        // The test polls for the activity to finish, up to 200 times at 20 ms (about 4 s),
        // draining the looper each round.
        for (int i = 0; i < 200 && !editor.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(editor.isFinishing());
        File dir = new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name));
        File[] saved = dir.listFiles();
        // The folder must hold exactly one file, whose name matches Image-, digits and .png.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Image-\\d+\\.png"));
        assertEquals(saved[0].getAbsolutePath(), shadowOf(editor.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString("_data"));
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        // The saved PNG must be as wide as the canvas.
        assertEquals(editor.canvasLayout.getWidth(), png.getWidth());
        // White background with the black text drawn on it.
        boolean dark = false;
        for (int x = 0; x < png.getWidth() && !dark; x++) {
            // Any pixel with red below 60 counts as dark; the scan stops at the first one.
            for (int y = 0; y < png.getHeight() && !dark; y++) dark = Color.red(png.getPixel(x, y)) < 60;
        }
        assertTrue(dark);
    }
}
