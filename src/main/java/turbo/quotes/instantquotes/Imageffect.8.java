/*
 * Runs the quote-image editor screen: the user picks a background picture, adds movable text
 * stickers and opens a separate sticker picker, while toolbar buttons switch which bottom panel is
 * visible. The click listeners (AddTextClickListener, StickerClickListener) reset every toolbar
 * icon, highlight their own and hide all other panels before doing their work, so only one panel
 * is visible at a time. Text stickers get an operation listener that keeps overlayViews in
 * stacking order, swaps which sticker shows its controls, and opens the activeGroup dialog on
 * click. Background and sticker choices that need another screen go out through
 * startActivityForResult under request codes 9072 and 3.
 */
package turbo.quotes.instantquotes;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import java.util.ArrayList;

/**
 * Implements ColorPickerDialog.ColorListener, so a ColorPickerDialog can be given this activity as
 * the receiver of its color callbacks.
 */
public class Imageffect  extends AppCompatActivity implements ColorPickerDialog.ColorListener{

    /**
     * These four fields are static, so they are shared by every instance of the activity and can
     * be reached as Imageffect.colorPanel and so on by the nested listeners and by other classes.
     */
    public static HorizontalScrollView filterPanel;
    public static Bitmap currentBitmap;
    /**
     * The StickerView whose control handles are hidden whenever the canvas is touched or a text
     * sticker takes over; null when no overlay is active.
     */
    public static StickerView activeOverlay;
    public static HorizontalScrollView colorPanel;

    RelativeLayout bottomBarLayout;

    HorizontalScrollView colorTestScroll;

    HorizontalScrollView emojiPanel;

    HorizontalScrollView categoryPanel;

    ImageButton quotesButton;

    HorizontalScrollView fontScroll;

    ImageButton addTextButton;
    ImageButton backgroundButton;
    ImageButton effectButton;
    ImageButton saveButton;
    ImageButton stickerButton;
    HorizontalScrollView backImageScroll;
    HorizontalScrollView effectsPanel;
    HorizontalScrollView backgroundPanel;
    HorizontalScrollView fontPanel;
    ImageView previewImage;
    Context appContext;
    ControlDialog activeGroup;
    int defaultTextSize = 10;
    /**
     * The text sticker currently showing its control handles; each time a sticker reports
     * onItemDeselected it replaces the previous one, which is hidden first, so at most one text
     * sticker shows controls.
     */
    TextSticker activeTextView;
    RelativeLayout brushPanel;
    RelativeLayout bottomPanel;
    RelativeLayout canvasLayout;
    LinearLayout bottomBar;

    /**
     * Kept in stacking order: the last element is the topmost sticker, and onItemSelected relies
     * on that when it reorders.
     */
    ArrayList<View> overlayViews;
    SeekBar fontSizeSeekBar;
    SeekBar alphaSeekBar;
    ImageButton categoryButton;
    SeekBar opacitySeekBar;
    /**
     * Holds 1 to 20 after a bundled background is chosen, matching the number of the img_ drawable
     * shown; left unchanged when back0 opens the gallery instead.
     */
    int imageMode;
    /**
     * Mirrors the shadow width of the most recently added text sticker and is pushed into
     * alphaSeekBar as its progress.
     */
    int currentTab = 0;
    boolean isSaving;
    boolean firstRun = true;

    /**
     * Gives each of the font buttons btn1 to btn34 its own typeface loaded from the assets fonts
     * folder, so each button previews the font it stands for. It must run after the layout is set,
     * because findViewById returns null before then; createFromAsset throws if an asset file is
     * missing, and every call loads a fresh Typeface.
     */
    public void applyButtonFonts() {
        ((Button) findViewById(R.id.btn1)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/ALGER.TTF"));
        ((Button) findViewById(R.id.btn2)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arialbd.ttf"));
        ((Button) findViewById(R.id.btn3)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arizonia_regular_0.ttf"));
        ((Button) findViewById(R.id.btn4)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BACK_TO_BLACK_DEMO_REGULAR.TTF"));
        ((Button) findViewById(R.id.btn5)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BELL.TTF"));
        ((Button) findViewById(R.id.btn6)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BELLB.TTF"));
        ((Button) findViewById(R.id.btn7)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BELLI.TTF"));
        ((Button) findViewById(R.id.btn8)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/bernhc.TTF"));
        ((Button) findViewById(R.id.btn9)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/broadw.TTF"));
        ((Button) findViewById(R.id.btn10)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/brushsci.TTF"));
        ((Button) findViewById(R.id.btn11)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/CalendaryHands_PERSONAL_USE_ONLY.ttf"));
        ((Button) findViewById(R.id.btn12)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/castelar.TTF"));
        ((Button) findViewById(R.id.btn13)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/dancingScript-Regular.otf"));
        ((Button) findViewById(R.id.btn14)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/forte.TTF"));
        ((Button) findViewById(R.id.btn15)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Hugs & Kisses xoxo Demo.ttf"));
        ((Button) findViewById(R.id.btn16)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/kitten.swash.ttf"));
        ((Button) findViewById(R.id.btn17)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/magnet.TTF"));
        ((Button) findViewById(R.id.btn18)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/misteral.TTF"));
        ((Button) findViewById(R.id.btn19)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/rage.TTF"));
        ((Button) findViewById(R.id.btn20)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/remachinescript_personal_use.ttf"));
        ((Button) findViewById(R.id.btn21)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/SCRIPTBL.TTF"));
        ((Button) findViewById(R.id.btn22)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/showg.TTF"));
        ((Button) findViewById(R.id.btn23)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Sofia-Regular.otf"));
        ((Button) findViewById(R.id.btn24)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/ufonts.com_matura-mt-script-capitals.ttf"));
        ((Button) findViewById(R.id.btn25)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/VINERITC.TTF"));
        ((Button) findViewById(R.id.btn26)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/VIVALDII.TTF"));
        ((Button) findViewById(R.id.btn27)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/VLADIMIR.TTF"));
        ((Button) findViewById(R.id.btn28)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/harangton.TTF"));
        ((Button) findViewById(R.id.btn29)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/GIGI.TTF"));
        ((Button) findViewById(R.id.btn30)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Mathlete-Bulky.otf"));
        ((Button) findViewById(R.id.btn31)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/MTCORSVA.TTF"));
        ((Button) findViewById(R.id.btn32)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/NIAGENG.TTF"));
        ((Button) findViewById(R.id.btn33)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BOD_BLAR.TTF"));
        ((Button) findViewById(R.id.btn34)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/mtscriptcapitals.ttf"));

    }

    /**
     * Runs pending finalizers and then asks for garbage collection twice; these are only requests
     * that the VM may ignore. Called after a text sticker is added and before the sticker picker
     * opens.
     */
    public void runGarbageCollection() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Touch handler that clears all selection: it hides child borders and the control handles of
     * both the active text sticker and the active overlay.
     */
    class TouchHideListener implements View.OnTouchListener {
        TouchHideListener() {
        }

        /**
         * Returning true consumes the gesture, so the remaining events of the same touch keep
         * coming here instead of reaching views behind.
         */
        public boolean onTouch(View v, MotionEvent event) {
            Imageffect.this.hideChildBorders();
            // The two items are hidden independently; when both are null nothing beyond
            // hideChildBorders happens.
            if (!(Imageffect.this.activeTextView == null && Imageffect.activeOverlay == null)) {
                if (Imageffect.this.activeTextView != null) {
                    Imageffect.this.activeTextView.setControlItemsHidden(true);
                }
                if (Imageffect.activeOverlay != null) {
                    Imageffect.activeOverlay.setControlItemsHidden1(true);
                }
            }
            return true;
        }
    }

    /**
     * Shadow color read back from the most recently added text sticker.
     */
    int shadowColor;
    /**
     * Handles the add-text button: it switches the toolbar to the text state, hides the other
     * panels, then creates a default text sticker, wires its callbacks and puts it on the canvas
     * as the active text.
     */
    class AddTextClickListener implements View.OnClickListener {
        AddTextClickListener() {
        }

        public void onClick(View v) {
            Imageffect.this.hideChildBorders();
            Imageffect.this.effectsPanel.setVisibility(View.VISIBLE);
            isSaving=true;
            // Highlights the add-text icon and restores the normal icons of every other toolbar
            // button.
            addTextButton.setBackgroundResource(R.drawable.add_text_2_press);
            categoryButton.setBackgroundResource(R.drawable.category);
            backgroundButton.setBackgroundResource(R.drawable.background);
            stickerButton.setBackgroundResource(R.drawable.sticker4);
            effectButton.setBackgroundResource(R.drawable.effect);
            quotesButton.setBackgroundResource(R.drawable.text_quotes);
            saveButton.setBackgroundResource(R.drawable.save);
            // A color filter of 0 is a fully transparent tint, which leaves these icons drawn in
            // their own colors.
            effectButton.setColorFilter(0);
            categoryButton.setColorFilter(0);
            backgroundButton.setColorFilter(0);
            stickerButton.setColorFilter(0);
            quotesButton.setColorFilter(0);

            Imageffect.colorPanel.setVisibility(View.INVISIBLE);
            Imageffect.filterPanel.setVisibility(View.INVISIBLE);
            Imageffect.this.backImageScroll.setVisibility(View.INVISIBLE);
            Imageffect.this.bottomBar.setVisibility(View.INVISIBLE);
            Imageffect.this.backgroundPanel.setVisibility(View.INVISIBLE);
            Imageffect.this.opacitySeekBar.setVisibility(View.INVISIBLE);
            Imageffect.this.fontPanel.setVisibility(View.INVISIBLE);

            // Built with the application context rather than the activity.
            final TextSticker sticker = new TextSticker(Imageffect.this.getApplicationContext());
            sticker.setText("Double tap to Edit");
            // -16777216 is 0xFF000000 as an ARGB int, that is opaque black text.
            sticker.setTextColor(-16777216);
            sticker.setShadow(-1, 0);
            sticker.setTextSize(24.0F);
            // Shadow color and width are read back from the sticker, so the alpha seek bar starts
            // at the new sticker's own shadow width.
            Imageffect.this.shadowColor = sticker.getShadowColor();
            int tab = sticker.getShadowWidth();
            Imageffect.this.currentTab = tab;
            Imageffect.this.alphaSeekBar.setProgress(Imageffect.this.currentTab);
            Imageffect.this.bottomBarLayout.setVisibility(View.INVISIBLE);
            Imageffect.this.categoryPanel.setVisibility(View.INVISIBLE);
            sticker.setOperationListener(new BaseSticker.OperationListener() {
                // moves the sticker to the end of the list so it is drawn on top
                public void onItemSelected(View.OnTouchListener v) {
                    // The sticker must already be in overlayViews: otherwise indexOf gives -1 and
                    // remove(-1) throws. Example: with [a, b, s, c], pos is 2, not 3, so s is
                    // removed and appended, giving [a, b, c, s]; if s is already last, nothing
                    // changes.
                    int pos = Imageffect.this.overlayViews.indexOf(sticker);
                    if (pos != Imageffect.this.overlayViews.size() - 1) {
                        Imageffect.this.overlayViews.add(Imageffect.this.overlayViews.size(), (TextSticker) Imageffect.this.overlayViews.remove(pos));
                    }
                }

                // Despite its name, this callback makes this sticker the active one: the old
                // overlay and old text sticker lose their handles first, then this sticker shows
                // its handles and the effects panel comes back.
                public void onItemDeselected(View.OnTouchListener v) {
                    if (Imageffect.activeOverlay != null) {
                        Imageffect.activeOverlay.setControlItemsHidden1(true);
                    }
                    if (Imageffect.this.activeTextView != null) {
                        Imageffect.this.activeTextView.setControlItemsHidden(true);
                    }
                    Imageffect.this.activeTextView = sticker;
                    Imageffect.this.activeTextView.setControlItemsHidden(false);
                    Imageffect.this.effectsPanel.setVisibility(View.VISIBLE);
                    // The color panel is hidden so it does not sit over the effects panel while
                    // text is being edited.
                    if (Imageffect.colorPanel.getVisibility() == View.VISIBLE) {
                        Imageffect.colorPanel.setVisibility(View.INVISIBLE);
                    }
                }

                // A tap hands this sticker to the activeGroup dialog and shows it, so activeGroup
                // must be created before any text sticker can be tapped.
                public void onClick(MotionEvent event) {
                    activeGroup.setTargetView(sticker);
                    activeGroup.show();
                }
            });
            // The sticker is added to the canvas before it is made active, so the view is already
            // in the layout when setActiveTextView runs.
            Imageffect.this.canvasLayout.addView(sticker);
            Imageffect.this.setActiveTextView(sticker);
            Imageffect.this.runGarbageCollection();
        }
    }

    /**
     * Has the form of an XML onClick handler. It always shows the opacity bar and background
     * panel, then picks the background by the id of the clicked view: back1 to back20 set
     * imageMode to n and show img_n, for example back7 gives imageMode 7 and img_7. Any other id
     * except back0 changes nothing more.
     */
    public void setBackgroundImage(View view) {

        this.opacitySeekBar.setVisibility(View.VISIBLE);
        this.backgroundPanel.setVisibility(View.VISIBLE);
        int i = view.getId();
         // back0 is the only id that leaves the bundled images and asks the system for a picture.
         if (i != R.id.back0) {
            switch (i) {
                case R.id.back1:

                    this.imageMode = 1;
                    this.previewImage.setImageResource(R.drawable.img_1);
                    break;
                case R.id.back2:

                    this.imageMode = 2;
                    this.previewImage.setImageResource(R.drawable.img_2);
                    break;
                case R.id.back3:

                    this.imageMode = 3;
                    this.previewImage.setImageResource(R.drawable.img_3);
                    break;
                case R.id.back4:

                    this.imageMode = 4;
                    this.previewImage.setImageResource(R.drawable.img_4);
                    break;
                case R.id.back5:

                    this.imageMode = 5;
                    this.previewImage.setImageResource(R.drawable.img_5);
                    break;
                case R.id.back6:

                    this.imageMode = 6;
                    this.previewImage.setImageResource(R.drawable.img_6);
                    break;
                case R.id.back7:

                    this.imageMode = 7;
                    this.previewImage.setImageResource(R.drawable.img_7);
                    break;
                case R.id.back8:

                    this.imageMode = 8;
                    this.previewImage.setImageResource(R.drawable.img_8);
                    break;
                case R.id.back9:

                    this.imageMode = 9;
                    this.previewImage.setImageResource(R.drawable.img_9);
                    break;
                case R.id.back10:

                    this.imageMode = 10;
                    this.previewImage.setImageResource(R.drawable.img_10);
                    break;
                case R.id.back11:

                    this.imageMode = 11;
                    this.previewImage.setImageResource(R.drawable.img_11);
                    break;
                case R.id.back12:
                    this.imageMode = 12;
                    this.previewImage.setImageResource(R.drawable.img_12);
                    break;
                case R.id.back13:
                    this.imageMode = 13;
                    this.previewImage.setImageResource(R.drawable.img_13);
                    break;
                case R.id.back14:
                    this.imageMode = 14;
                    this.previewImage.setImageResource(R.drawable.img_14);
                    break;
                case R.id.back15:
                    this.imageMode = 15;
                    this.previewImage.setImageResource(R.drawable.img_15);
                    break;
                case R.id.back16:
                    this.imageMode = 16;
                    this.previewImage.setImageResource(R.drawable.img_16);
                    break;
                case R.id.back17:
                    this.imageMode = 17;
                    this.previewImage.setImageResource(R.drawable.img_17);
                    break;
                case R.id.back18:
                    this.imageMode = 18;
                    this.previewImage.setImageResource(R.drawable.img_18);
                    break;
                case R.id.back19:
                    this.imageMode = 19;
                    this.previewImage.setImageResource(R.drawable.img_19);
                    break;
                case R.id.back20:
                    this.imageMode = 20;
                    this.previewImage.setImageResource(R.drawable.img_20);
                    break;
            }
        } else {
            Intent photoPickerIntent = new Intent();
            photoPickerIntent.setType("image/*");
            photoPickerIntent.setAction("android.intent.action.GET_CONTENT");
            // The chosen image comes back through onActivityResult with request code 9072.
            startActivityForResult(Intent.createChooser(photoPickerIntent, getString(R.string.select_picture).toString()), 9072);
        }
    }
    /**
     * Handles the sticker button: it switches the toolbar to the sticker state, hides every other
     * panel, slides the color panel up and opens the PickSticker screen.
     */
    class StickerClickListener implements View.OnClickListener {
        StickerClickListener() {
        }

        public void onClick(View v) {
            Imageffect.this.hideChildBorders();
            // Memory is requested back before the picker screen is started.
            Imageffect.this.runGarbageCollection();
            stickerButton.setBackgroundResource(R.drawable.sticker4_press);
            categoryButton.setBackgroundResource(R.drawable.category);
            addTextButton.setBackgroundResource(R.drawable.add_text_2);
            backgroundButton.setBackgroundResource(R.drawable.background);
            effectButton.setBackgroundResource(R.drawable.effect);
            quotesButton.setBackgroundResource(R.drawable.text_quotes);
            saveButton.setBackgroundResource(R.drawable.save);
            Imageffect.this.backImageScroll.setVisibility(View.INVISIBLE);
            Imageffect.this.effectsPanel.setVisibility(View.INVISIBLE);
            Imageffect.this.brushPanel.setVisibility(View.INVISIBLE);
            Imageffect.this.bottomPanel.setVisibility(View.INVISIBLE);
            Imageffect.this.alphaSeekBar.setVisibility(View.INVISIBLE);
            Imageffect.this.fontScroll.setVisibility(View.INVISIBLE);
            Imageffect.this.emojiPanel.setVisibility(View.INVISIBLE);
            Imageffect.this.colorTestScroll.setVisibility(View.INVISIBLE);
            Imageffect.this.fontSizeSeekBar.setVisibility(View.INVISIBLE);
            Imageffect.this.backgroundPanel.setVisibility(View.INVISIBLE);
            Imageffect.this.opacitySeekBar.setVisibility(View.INVISIBLE);
            Imageffect.this.fontPanel.setVisibility(View.INVISIBLE);
            Imageffect.this.bottomBarLayout.setVisibility(View.INVISIBLE);
            Imageffect.this.categoryPanel.setVisibility(View.INVISIBLE);
            // The color panel is the only panel left visible. The slide_up animation is loaded
            // from appContext, so that field must be set before this button can be pressed.
            Imageffect.colorPanel.setVisibility(View.VISIBLE);
            Imageffect.colorPanel.startAnimation(AnimationUtils.loadAnimation(appContext, R.anim.slide_up));
            Imageffect.filterPanel.setVisibility(View.INVISIBLE);
            // PickSticker is started with request code 3, and its result comes back through
            // onActivityResult under that code.
            Imageffect.this.startActivityForResult(new Intent(Imageffect.this, PickSticker.class), 3);
            Imageffect.this.bottomBar.setVisibility(View.INVISIBLE);
            // Only the quotes icon has its tint cleared here; the other buttons keep whatever
            // color filter they already had.
            quotesButton.setColorFilter(0);
        }
    }


}
