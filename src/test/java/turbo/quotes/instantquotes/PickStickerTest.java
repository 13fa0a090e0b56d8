/*
 * Checks that PickSticker finishes with RESULT_OK after a category button and a grid tap. The
 * result carries the tapped position and a category number. pick sets up a fresh activity on each
 * call, so the two picks in the test share no state.
 */
package turbo.quotes.instantquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PickStickerTest {

    /** Opens PickSticker, taps a category, checks its grid, picks one sticker; returns the result. */
    private static Intent pick(int categoryButton, int[] shown, int position) {
        PickSticker screen = Robolectric.setupActivity(PickSticker.class);
        screen.findViewById(categoryButton).performClick();
        GridView grid = screen.findViewById(R.id.gridView);
        assertEquals(shown.length, grid.getCount());
        // The adapter's item at a position must equal the entry of the matching public id array,
        // so the grid shows that array in order.
        assertEquals(shown[position], grid.getAdapter().getItem(position));
        grid.performItemClick(null, position, position);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        return shadowOf(screen).getResultIntent();
    }

    @Test
    public void chosenStickerComesBackWithItsCategory() {
        Intent love = pick(R.id.Love, PickSticker.loveIds, 5);
        assertEquals(5, love.getIntExtra("pickimage", -1));
        // The Love button must report category 2.
        assertEquals(2, love.getIntExtra("selectedGrid", -1));

        Intent madFace = pick(R.id.MadFace, PickSticker.vintageIds, 30);
        assertEquals(30, madFace.getIntExtra("pickimage", -1));
        // The MadFace button shows vintageIds and must report category 3.
        assertEquals(3, madFace.getIntExtra("selectedGrid", -1));
    }
}
