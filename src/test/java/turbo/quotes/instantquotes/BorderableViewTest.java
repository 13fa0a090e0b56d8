/*
 * Runs one Robolectric scenario on a plain activity: a 200 by 200 sticker at (100, 100) is placed
 * on a RelativeLayout. Synthetic touches then drive a drag, a scale-and-rotate through the
 * bottom-right handle and a delete click, and every listener callback is recorded in order in
 * events.
 */
package turbo.quotes.instantquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BorderableViewTest {
    private final List<String> events = new ArrayList<>();

    /**
     * The sticker's listeners read getRawX and getRawY, so the given x and y act as screen
     * positions here.
     */
    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    // Drag moves the sticker, the corner handle scales and turns it about its centre, delete removes it.
    @Test
    public void stickerMovesScalesRotatesAndDeletes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout canvas = new RelativeLayout(activity);
        activity.setContentView(canvas);
        EffectComponent component = new EffectComponent();
        component.setPosX(100);
        component.setPosY(100);
        component.setWidth(200);
        component.setHeight(200);
        component.setOriginalBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        BorderableView sticker = new BorderableView(activity);
        sticker.setComponentInfo(component);
        canvas.addView(sticker);
        // Set after addView; onReady still arrives because setComponentInfo posted it, and idling
        // the main looper runs that post.
        sticker.setSelectionListener(new BorderableView.SelectionListener() {
            public void onTouchDown(View view) { events.add("down"); }
            public void onTouchUp(View view) { events.add("up"); }
            public void onViewEvent(View view, String event) { events.add(event); }
            public void onReady() { events.add("ready"); }
        });
        shadowOf(Looper.getMainLooper()).idle();

        touch(sticker, MotionEvent.ACTION_DOWN, 150, 150);
        touch(sticker, MotionEvent.ACTION_MOVE, 180, 170);
        touch(sticker, MotionEvent.ACTION_UP, 180, 170);
        // A raw move of (+30, +20), from (150, 150) to (180, 170), shifts X from 100 to 130 and Y
        // from 100 to 120.
        assertEquals(130f, sticker.getX(), 0.01f);
        assertEquals(120f, sticker.getY(), 0.01f);

        int[] loc = new int[2];
        canvas.getLocationOnScreen(loc);
        // Sticker centre on screen: the canvas location plus the sticker's X or Y plus half its
        // 200 px size.
        float cx = loc[0] + 130 + 100, cy = loc[1] + 120 + 100;
        // Child order comes from the constructor: 0 image, 1 delete handle, 2 scale handle.
        View scaleHandle = sticker.getChildAt(2);
        // The finger starts 100 px right of the centre, at distance 100 and angle 0 degrees.
        touch(scaleHandle, MotionEvent.ACTION_DOWN, cx + 100, cy);
        touch(scaleHandle, MotionEvent.ACTION_MOVE, cx, cy + 200);
        // Moving to 200 px below the centre doubles the distance, so 200 scales to 400, and atan2
        // gives 90 degrees.
        assertEquals(400, sticker.getLayoutParams().width);
        assertEquals(400, sticker.getLayoutParams().height);
        assertEquals(90f, sticker.getRotation(), 0.01f);
        // X moves left by half the growth: 130 - (400 - 200) / 2 = 30.
        assertEquals(30f, sticker.getX(), 0.01f);

        sticker.getChildAt(1).performClick();
        assertNull(sticker.getParent());
        // ready comes first because it was posted before any touch; the drag adds down and up, the
        // handle touch reports nothing, and the delete click adds gone.
        assertEquals(List.of("ready", "down", "up", "gone"), events);
    }
}
