/*
 * Tests the touch handles of canvas text and image elements inside a real Imageffect screen: drag,
 * rotate, scale, delete and edit. add puts an element on canvasLayout and drains the looper so it
 * is laid out before any touch. touch sends one event built with MotionEvent.obtain. Such an event
 * was never offset, so its raw coordinates equal the x and y given, and the elements see these as
 * screen positions.
 */
package turbo.quotes.instantquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class QuoteElementTest {
    private Imageffect editor;
    private ViewGroup canvas;

    @Before
    public void openEditor() {
        editor = Robolectric.setupActivity(Imageffect.class);
        canvas = editor.canvasLayout;
    }

    private static boolean touch(View v, int action, float rawX, float rawY) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, rawX, rawY, 0);
        // The handled flag is returned so a test can check that a handle refused a move.
        boolean handled = v.dispatchTouchEvent(e);
        e.recycle();
        return handled;
    }

    private <T extends BaseTextElement> T add(T element) {
        canvas.addView(element);
        shadowOf(Looper.getMainLooper()).idle();
        return element;
    }

    @Test
    public void dragMovesTheElementByTheFingerStep() {
        ImageQuoteView image = add(new ImageQuoteView(editor));
        touch(image, MotionEvent.ACTION_DOWN, 40, 40);
        touch(image, MotionEvent.ACTION_MOVE, 70, 90);
        touch(image, MotionEvent.ACTION_MOVE, 60, 100);
        // The moves differ by +30,+50 and then -10,+10 from the previous point, so the element
        // ends at (20,60) from its starting (0,0).
        assertEquals(20f, image.getX(), 0.01f);
        assertEquals(60f, image.getY(), 0.01f);
    }

    @Test
    public void rotateTurnsTowardTheFinger() {
        QuoteTextView text = add(new QuoteTextView(editor));
        View rotate = text.findViewWithTag("iv_rotate");
        // cx is the element's horizontal centre in canvas-relative screen terms, so a finger at cx
        // lies straight below or above the centre.
        float cx = canvas.getX() + text.getWidth() / 2f;
        // finger far to the right of the center: angle 0, so rotation -135
        touch(rotate, MotionEvent.ACTION_MOVE, 1e6f, 50);
        assertEquals(-135f, text.getRotation(), 0.1f);
        // finger far below the center: angle 90, so rotation -45
        touch(rotate, MotionEvent.ACTION_MOVE, cx, 1e6f);
        assertEquals(-45f, text.getRotation(), 0.1f);
    }

    @Test
    public void scaleGrowsOutwardShrinksInwardAndIgnoresTheUpperLeft() {
        QuoteTextView text = add(new QuoteTextView(editor));
        View scale = text.findViewWithTag("iv_scale");
        ViewGroup.LayoutParams lp = text.getLayoutParams();
        int w = lp.width, h = lp.height;
        float x = canvas.getX() + w, y = canvas.getY() + 500 + h;
        // The down point is the reference that later moves are measured from.
        touch(scale, MotionEvent.ACTION_DOWN, x, y);
        touch(scale, MotionEvent.ACTION_MOVE, x + 20, y + 10);
        // A move of +20,+10 from the down point widens by 20 and heightens by 10.
        assertEquals(w + 20, lp.width);
        assertEquals(h + 10, lp.height);
        touch(scale, MotionEvent.ACTION_MOVE, x + 10, y + 5);
        // The second move is measured from the down point, not added to the first, so the size
        // becomes w+10 by h+5.
        assertEquals(w + 10, lp.width);
        assertEquals(h + 5, lp.height);
        // A move far to the upper left must be refused and leave the size unchanged.
        assertFalse(touch(scale, MotionEvent.ACTION_MOVE, -1000, -1000));
        assertEquals(w + 10, lp.width);
    }

    @Test
    public void deleteRemovesAndEditOpensTheEditorForThatText() {
        QuoteTextView text = add(new QuoteTextView(editor));
        // The editor must be the registered activity before the edit handle is used, since the
        // selection and dialog are checked on this editor.
        assertSame(editor, MainActivity.ActivityHolder.activity);
        text.findViewWithTag("iv_edit").performClick();
        // The edit handle must make this text the selected sticker before the dialog edits it.
        assertSame(text, editor.selectedTextSticker);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) shadowOf(dialog).getView();
        input.setText("Edited quote");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Edited quote", text.getText());
        text.findViewWithTag("iv_delete").performClick();
        // Delete must detach the element from the canvas entirely.
        assertNull(text.getParent());
        assertEquals(-1, canvas.indexOfChild(text));
    }
}
