/*
 * Checks MyCreationActivity's grid of saved PNGs in the app-named folder on external storage, and
 * the ViewShareActivity it opens for one picture. setUp makes async tasks run inline and empties
 * the folder, so each test sees only the files it writes. Deleting works through the activity
 * result: the grid starts the viewer with request code 101, the viewer deletes the file and
 * returns RESULT_OK, and feeding that result back must drop the file from the grid's adapter.
 */
package turbo.quotes.instantquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {
    File dir;

    @Before
    public void setUp() {
        // Runs LoadImagesTask's background work at once; onPostExecute still goes through the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The folder is the app name under the external storage root, the same place the screens
        // read from.
        dir = new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
        File[] old = dir.listFiles();
        // listFiles returns null when the folder does not exist yet; only files directly inside it
        // are deleted.
        if (old != null) for (File f : old) f.delete();
    }

    private File savePng(String name) throws Exception {
        // mkdirs is needed because the folder may be absent after setUp or on the first run.
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A blank 8x8 PNG is enough, since the tests check paths and counts, not content.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private GridView open(MyCreationActivity activity) {
        // Draining the looper runs onPostExecute, which fills the adapter before the grid is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (GridView) activity.findViewById(R.id.gridView1);
    }

    /** Lets the grid's thumbnail loads finish, so that none is still reading a file that a test deletes. */
    private static void awaitThumbnails(GridView grid) throws InterruptedException {
        for (int i = 0; i < grid.getChildCount(); i++) {
            // A non-null loading URI means a thumbnail load is still running for that cell; the
            // test waits up to 500 rounds of 10 ms (about 5 s) per cell.
            for (int t = 0; t < 500 && ImageLoader.getInstance().getLoadingUriForView((ImageView) grid.getChildAt(i)) != null; t++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    @Test
    public void savedPicturesShowAndDeletingOneRemovesItFromFolderAndGrid() throws Exception {
        File first = savePng("Quote_1.png"), second = savePng("Quote_2.png");
        MyCreationActivity activity = Robolectric.setupActivity(MyCreationActivity.class);
        GridView grid = open(activity);
        assertEquals(2, grid.getAdapter().getCount());

        // The adapter's order is not assumed, so the test finds the position of the first file.
        int pos = activity.adapter.getImagePath(0).equals(first.getAbsolutePath()) ? 0 : 1;
        grid.performItemClick(null, pos, pos);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ViewShareActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(101, started.requestCode);
        assertEquals(first.getAbsolutePath(), started.intent.getStringExtra("imageID"));

        // Thumbnail loads must finish before the delete removes a file they may still be reading.
        awaitThumbnails(grid);
        ViewShareActivity view = Robolectric.buildActivity(ViewShareActivity.class, started.intent).setup().get();
        view.findViewById(R.id.btn_delete).performClick();
        assertFalse(first.exists());
        // The viewer must delete the file from disk and report RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(view).getResultCode());

        // Delivering the viewer's result to the grid must reload it down to the one remaining
        // file.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(second.getAbsolutePath(), activity.adapter.getImagePath(0));
    }

    @Test
    public void shareSendsThePicture() throws Exception {
        File f = savePng("Quote_3.png");
        Intent intent = new Intent().putExtra("imageID", f.getAbsolutePath());
        ViewShareActivity view = Robolectric.buildActivity(ViewShareActivity.class, intent).setup().get();
        view.findViewById(R.id.btn_share).performClick();
        // Share starts a chooser whose EXTRA_INTENT wraps the ACTION_SEND intent.
        Intent send = shadowOf(view).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream URI's path must be the picture's own file path.
        assertEquals(f.getAbsolutePath(), ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    @Test
    public void emptyFolderGivesEmptyGrid() {
        MyCreationActivity activity = Robolectric.setupActivity(MyCreationActivity.class);
        // With the folder emptied by setUp, the grid must show zero items.
        assertEquals(0, open(activity).getAdapter().getCount());
    }
}
