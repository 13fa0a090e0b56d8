/*
 * An Android activity for composing an image, whose bottom-bar buttons switch between tool panels.
 * Two inner click listeners share the activity's view fields and its imageMode: PanelToggleClick
 * hides every other panel and toggles the three background controls together, while
 * EditorLaunchClick resolves imageMode to an image Uri and starts ImageEditor for a result. Both
 * mark their own button with a pressed drawable and reset the others, and both call
 * hideChildBorders and runGarbageCollection. Every view field read by the listeners must be
 * assigned before a click arrives.
 */
package turbo.quotes.instantquotes;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;


/**
 * The panel and button fields are package-private so the inner listener classes can read and
 * change them directly; they hold no values until the activity assigns them.
 */
public class Imageffect extends AppCompatActivity implements BorderableView.SelectionListener
{
    int defaultTextSize = 10;

    // image mode : 0 uses the default image,
    // 1-20 are the bundled images, 21 the custom image and 22 the camera image
    int imageMode;

    // image Uris
    Uri defaultImageUri, customImageUri, cameraUri;

    // request codes
    private static int editorRequestCode = 2;

    // Text panels and related elements
    HorizontalScrollView fontScroll;
    ImageButton addTextButton;
    HorizontalScrollView fontPanel;

    RelativeLayout brushPanel;

    // Background image panels and related elements
    ImageButton backgroundButton;
    HorizontalScrollView backImageScroll;
    HorizontalScrollView backgroundPanel;

    /**
     * Static, so this reference is shared by every Imageffect instance; PanelToggleClick hides it
     * unconditionally whichever branch it takes.
     */
    public static HorizontalScrollView colorPanel;

    SeekBar alphaSeekBar;
    SeekBar opacitySeekBar;

    // Bottom panels and related elements
    RelativeLayout bottomPanel;
    LinearLayout bottomBar;
    RelativeLayout bottomBarLayout;
    HorizontalScrollView categoryPanel;

    ImageButton stickerButton;

    // Effect panels and related elements
    ImageButton effectButton;
    HorizontalScrollView emojiPanel;
    HorizontalScrollView colorTestScroll;
    HorizontalScrollView effectsPanel;
    /**
     * Static like colorPanel; PanelToggleClick hides it along with the other non-background
     * panels.
     */
    public static HorizontalScrollView filterPanel;

    ImageButton categoryButton;
    ImageButton quotesButton;

    SeekBar fontSizeSeekBar;

    // Miscellaneous buttons and panels
    ImageButton saveButton;
    boolean toggleEnabled = true;

    // Toggles the background image panels from the bottom bar.
    class PanelToggleClick implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            // Runs before any panel changes, so selection borders are cleared whether the click
            // opens or closes the background panels.
            hideChildBorders();

            // Highlight the background button and reset the others
            backgroundButton.setBackgroundResource(R.drawable.background_press);
            // Resetting every other button to its unpressed drawable keeps only one button shown
            // as pressed at a time.
            categoryButton.setBackgroundResource(R.drawable.category);
            addTextButton.setBackgroundResource(R.drawable.add_text_2);
            stickerButton.setBackgroundResource(R.drawable.sticker4);
            effectButton.setBackgroundResource(R.drawable.effect);
            quotesButton.setBackgroundResource(R.drawable.text_quotes);
            saveButton.setBackgroundResource(R.drawable.save);

            // Make all the other bottom panels invisible
            effectsPanel.setVisibility(View.INVISIBLE);     brushPanel.setVisibility(View.INVISIBLE);
            // Everything outside the background trio is hidden on every click, including the
            // bottom bar and its layout, so opening background options never leaves another tool
            // visible.
            bottomPanel.setVisibility(View.INVISIBLE);      alphaSeekBar.setVisibility(View.INVISIBLE);
            fontScroll.setVisibility(View.INVISIBLE);       bottomBar.setVisibility(View.INVISIBLE);
            emojiPanel.setVisibility(View.INVISIBLE);       colorTestScroll.setVisibility(View.INVISIBLE);
            fontSizeSeekBar.setVisibility(View.INVISIBLE);  filterPanel.setVisibility(View.INVISIBLE);
            fontPanel.setVisibility(View.INVISIBLE);        opacitySeekBar.setVisibility(View.INVISIBLE);
            categoryPanel.setVisibility(View.INVISIBLE);    bottomBarLayout.setVisibility(View.INVISIBLE);

            // opacitySeekBar was hidden a few lines above, so that test always holds here and the
            // toggle depends only on the other two panels; if both are hidden, all three controls
            // are shown, otherwise all three end up hidden.
            if(backImageScroll.getVisibility()==View.INVISIBLE && backgroundPanel.getVisibility()==View.INVISIBLE && opacitySeekBar.getVisibility()==View.INVISIBLE)
            {
                // Bring up the background image options
                backImageScroll.setVisibility(View.VISIBLE);
                backgroundPanel.setVisibility(View.VISIBLE);
                opacitySeekBar.setVisibility(View.VISIBLE);
            }
            else
            {
                backImageScroll.setVisibility(View.INVISIBLE);
                backgroundPanel.setVisibility(View.INVISIBLE);
                opacitySeekBar.setVisibility(View.INVISIBLE);
            }
            // Done after the toggle in both branches, so the color panel never stays open
            // alongside the background controls.
            colorPanel.setVisibility(View.INVISIBLE);

            // Called after the visibility changes, at the end of the handler.
            runGarbageCollection();
        }
    }

    // Launches the image editor for the currently selected image.
    class EditorLaunchClick implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            // Clears selection borders before the editor opens, matching the other bottom-bar
            // handlers.
            hideChildBorders();

            runGarbageCollection();

            // Marks the effect button as pressed and resets the rest, as PanelToggleClick does for
            // its own button.
            effectButton.setBackgroundResource(R.drawable.effect_press);
            categoryButton.setBackgroundResource(R.drawable.category);
            addTextButton.setBackgroundResource(R.drawable.add_text_2);
            backgroundButton.setBackgroundResource(R.drawable.background);
            stickerButton.setBackgroundResource(R.drawable.sticker4);
            quotesButton.setBackgroundResource(R.drawable.text_quotes);
            saveButton.setBackgroundResource(R.drawable.save);
            // Only the font panel is hidden here; other panels keep whatever visibility they had
            // when the editor is launched.
            fontPanel.setVisibility(View.INVISIBLE);

            // Pick the image Uri for the current image mode
            Uri uri = null;
            // Maps imageMode to a Uri: 1–20 build an android.resource Uri for this package, for
            // example 7 gives drawable img_7, while 0, 21 and 22 use the stored Uri fields, which
            // may still be null. Any value outside 0–22 leaves uri null.
            switch(imageMode)
            {
                case 0:     uri=defaultImageUri;                                                        break;
                case 1:     uri= Uri.parse("android.resource://turbo.quotes.instantquotes/drawable/img_1");   break;
                case 2:     uri= Uri.parse("android.resource://turbo.quotes.instantquotes/drawable/img_2");   break;
                case 3:     uri= Uri.parse("android.resource://turbo.quotes.instantquotes/drawable/img_3");   break;
                case 4:     uri= Uri.parse("android.resource://turbo.quotes.instantquotes/drawable/img_4");   break;
                case 5:     uri= Uri.parse("android.resource://turbo.quotes.instantquotes/drawable/img_5");   break;
                case 6:     uri= Uri.parse("android.resource://turbo.quotes.instantquotes/drawable/img_6");   break;
                case 7:     uri= Uri.parse("android.resource://turbo.quotes.instantquotes/drawable/img_7");   break;
                case 8:     uri= Uri.parse("android.resource://turbo.quotes.instantquotes/drawable/img_8");   break;
                case 9:     uri= Uri.parse("android.resource://turbo.quotes.instantquotes/drawable/img_9");   break;
                case 10:    uri= Uri.parse("android.resource://turbo.quotes.instantquotes/drawable/img_10");  break;
                case 11:    uri= Uri.parse("android.resource://turbo.quotes.instantquotes/drawable/img_11");  break;
                case 12:    uri= Uri.parse("android.resource://turbo.quotes.instantquotes/drawable/img_12");  break;
                case 13:    uri= Uri.parse("android.resource://turbo.quotes.instantquotes/drawable/img_13");  break;
                case 14:    uri= Uri.parse("android.resource://turbo.quotes.instantquotes/drawable/img_14");  break;
                case 15:    uri= Uri.parse("android.resource://turbo.quotes.instantquotes/drawable/img_15");  break;
                case 16:    uri= Uri.parse("android.resource://turbo.quotes.instantquotes/drawable/img_16");  break;
                case 17:    uri= Uri.parse("android.resource://turbo.quotes.instantquotes/drawable/img_17");  break;
                case 18:    uri= Uri.parse("android.resource://turbo.quotes.instantquotes/drawable/img_18");  break;
                case 19:    uri= Uri.parse("android.resource://turbo.quotes.instantquotes/drawable/img_19");  break;
                case 20:    uri= Uri.parse("android.resource://turbo.quotes.instantquotes/drawable/img_20");  break;
                case 21:    uri= customImageUri;                                                        break;
                case 22:    uri= cameraUri;                                                             break;
            }

            // A null Uri, from an unset field or an out-of-range mode, shows the dialog and
            // returns, so the editor is never started without an image.
            if(uri==null)   { showInvalidBackgroundDialog();    return; }

            // Launch the ImageEditor activity
            Intent intent = new Intent();
            intent.setClass(Imageffect.this, ImageEditor.class);
            // The Uri is passed as its string form under the "Bitmap" key, so the receiving
            // activity gets text and must parse it back into a Uri.
            intent.putExtra("Bitmap", uri.toString());
            // editorRequestCode (2) identifies this launch when the editor's result comes back to
            // the activity.
            startActivityForResult(intent, editorRequestCode);
            // Called straight after starting the activity so the editor slides up while the
            // current screen stays still.
            overridePendingTransition(R.anim.slide_up, R.anim.no_change);
        }
    }

}
