/*
 * Robolectric tests for the quote picker. A category button on Quotespic starts QuotesAllType for
 * a result with request code 1001, and the list that opens holds only that category's quotes.
 * Tapping a quote sends it back under "categoryData", and Quotespic then passes the same text to
 * its own caller and finishes. A cancel leaves Quotespic open. The last test reads
 * QuotesRepository through a context whose assets are first empty and then a small zip.
 */
package turbo.quotes.instantquotes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class QuotespicTest {

    /** Taps a category button on Quotespic and opens the QuotesAllType it asked for. */
    private static QuotesAllType open(Quotespic pic, int buttonId, Intent[] started) {
        // The click has to come first, because the started intent is read from Robolectric's
        // record of what the activity launched.
        pic.findViewById(buttonId).performClick();
        ShadowActivity.IntentForResult next = shadowOf(pic).getNextStartedActivityForResult();
        // 1001 is the request code Quotespic uses, and receiveResult later matches on the same
        // intent.
        assertEquals(1001, next.requestCode);
        assertEquals(QuotesAllType.class.getName(), next.intent.getComponent().getClassName());
        // The one-element array works as an out-parameter, since the method already returns the
        // activity. The caller needs the original intent to deliver the result back to Quotespic.
        started[0] = next.intent;
        // setup() runs create, start and resume, so the title and list views exist before the test
        // looks them up.
        return Robolectric.buildActivity(QuotesAllType.class, next.intent).setup().get();
    }

    @Test
    public void categoriesListTheirOwnQuotesAndTheTappedOneGoesBack() {
        Quotespic pic = Robolectric.setupActivity(Quotespic.class);
        Intent[] started = new Intent[1];

        QuotesAllType sad = open(pic, R.id.Sad, started);
        assertEquals("Sad Quotes", ((TextView) sad.findViewById(R.id.getText)).getText().toString());
        ListView sadList = sad.findViewById(R.id.alltextList);
        // The counts 3 here and 4 for Love come from the quotes asset shipped with the app.
        assertEquals(3, sadList.getCount());
        assertTrue(((String) sadList.getItemAtPosition(0)).startsWith("Tears, idle tears"));

        QuotesAllType love = open(pic, R.id.Love, started);
        ListView loveList = love.findViewById(R.id.alltextList);
        assertEquals(4, loveList.getCount());
        String picked = (String) loveList.getItemAtPosition(1);
        assertTrue(picked.startsWith("The course of true love"));

        // Arguments are (view, position, id). Position 1 picks the second row, which is the quote
        // saved in picked.
        loveList.performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(love).getResultCode());
        assertEquals(picked, shadowOf(love).getResultIntent().getStringExtra("categoryData"));
        assertTrue(love.isFinishing());

        // Quotespic hands the chosen quote on to its own caller.
        shadowOf(pic).receiveResult(started[0], Activity.RESULT_OK, shadowOf(love).getResultIntent());
        // Quotespic gives its caller the same RESULT_OK and the same quote text it got from
        // QuotesAllType.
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
        // The cancel button finishes with RESULT_CANCELED and sets no quote.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(list).getResultCode());

        // The result carries null data, and Quotespic must neither finish nor read an extra from
        // it.
        shadowOf(pic).receiveResult(started[0], Activity.RESULT_CANCELED, null);
        assertFalse(pic.isFinishing());
    }

    @Test
    public void aMissingAssetGivesNoCategoriesAndAnEmptyQuoteKeepsTheLaterOnes() throws Exception {
        // This AssetManager has no asset paths yet, so quotation.xml cannot be found. The
        // repository must answer with an empty list rather than fail.
        AssetManager assets = new AssetManager();
        // The wrapper hands the repository this AssetManager in place of the app's own assets.
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
        assertEquals(0, new QuotesRepository(context).getAllQuotes().size());

        // Entries under "assets/" in the archive appear as assets once the file is added as an
        // asset path.
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "quotes.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
            out.putNextEntry(new ZipEntry("assets/quotation.xml"));
            // There are two categories. The first starts with an empty text element, which must
            // come out as "" without dropping the "A" after it.
            out.write("<quotes><category><text/><text>A</text></category><category><text>B</text></category></quotes>".getBytes());
        }
        // The wrapper holds the same AssetManager object, so the path added here is seen by the
        // next repository.
        assets.addAssetPath(apk.getPath());
        ArrayList<String[]> quotes = new QuotesRepository(context).getAllQuotes();
        // Each category element becomes one String[], with its texts in document order.
        assertEquals(2, quotes.size());
        assertArrayEquals(new String[]{"", "A"}, quotes.get(0));
        assertArrayEquals(new String[]{"B"}, quotes.get(1));
    }
}
