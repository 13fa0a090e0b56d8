package turbo.quotes.instantquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class QuotespicTest {

    /** Taps a category button on Quotespic and opens the QuotesAllType it asked for. */
    private static QuotesAllType open(Quotespic pic, int buttonId, Intent[] started) {
        pic.findViewById(buttonId).performClick();
        ShadowActivity.IntentForResult next = shadowOf(pic).getNextStartedActivityForResult();
        assertEquals(1001, next.requestCode);
        assertEquals(QuotesAllType.class.getName(), next.intent.getComponent().getClassName());
        started[0] = next.intent;
        return Robolectric.buildActivity(QuotesAllType.class, next.intent).setup().get();
    }

    @Test
    public void categoriesListTheirOwnQuotesAndTheTappedOneGoesBack() {
        Quotespic pic = Robolectric.setupActivity(Quotespic.class);
        Intent[] started = new Intent[1];

        QuotesAllType sad = open(pic, R.id.Sad, started);
        assertEquals("Sad Quotes", ((TextView) sad.findViewById(R.id.getText)).getText().toString());
        ListView sadList = sad.findViewById(R.id.alltextList);
        assertEquals(3, sadList.getCount());
        assertTrue(((String) sadList.getItemAtPosition(0)).startsWith("Tears, idle tears"));

        QuotesAllType love = open(pic, R.id.Love, started);
        ListView loveList = love.findViewById(R.id.alltextList);
        assertEquals(4, loveList.getCount());
        String picked = (String) loveList.getItemAtPosition(1);
        assertTrue(picked.startsWith("The course of true love"));

        loveList.performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(love).getResultCode());
        assertEquals(picked, shadowOf(love).getResultIntent().getStringExtra("categoryData"));
        assertTrue(love.isFinishing());

        // Quotespic hands the chosen quote on to its own caller.
        shadowOf(pic).receiveResult(started[0], Activity.RESULT_OK, shadowOf(love).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(pic).getResultCode());
        assertEquals(picked, shadowOf(pic).getResultIntent().getStringExtra("categoryData"));
        assertTrue(pic.isFinishing());
    }

    @Test
    public void backAndCancelLeaveQuotespicOpen() {
        Quotespic pic = Robolectric.setupActivity(Quotespic.class);
        Intent[] started = new Intent[1];
        QuotesAllType list = open(pic, R.id.Thankyou, started);
        list.findViewById(R.id.cancelBack).performClick();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(list).getResultCode());

        shadowOf(pic).receiveResult(started[0], Activity.RESULT_CANCELED, null);
        assertFalse(pic.isFinishing());
    }
}
