/*
 * Drives the quote-image editor screen. It places sticker layers and text on a RelativeLayout
 * canvas, tracks which text or overlay currently shows its controls, and loads preset bitmaps by
 * index. Each sticker is an EffectComponent record, centred with dpToPx, wrapped in a
 * BorderableView and added to quoteLayout, with this activity as its selection listener. Both a
 * background touch and the activation of a new text hide the control handles of the current text
 * and of the static activeOverlay. The three preset loaders share cachedBitmap, and three seek-bar
 * listeners write spacing and alpha values into activeTextView.
 */
package turbo.quotes.instantquotes;

import android.animation.LayoutTransition;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements BorderableView.SelectionListener so that every sticker this activity creates can
 * report selection back to it. Most editor state lives in instance fields that several methods
 * read and write without locking, so all of these methods are expected to run on the UI thread.
 */
public class Imageffect extends AppCompatActivity implements BorderableView.SelectionListener {

    // Touching the canvas background hides all borders and text/overlay controls.
    class TouchHideListener implements View.OnTouchListener {
        /**
         * Clears selection state in two steps. First it hides the borders of the canvas children,
         * then it hides the control items of whichever text view and overlay are active. Either
         * reference may be null, so each one is checked on its own.
         */
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            hideChildBorders();
            if (activeTextView != null || activeOverlay != null) {
                // activeTextView and activeOverlay are hidden independently, so both lose their
                // controls when both are set.
                if (activeTextView != null) {
                    activeTextView.setControlItemsHidden(true);
                }
                if (activeOverlay != null) {
                    activeOverlay.setControlItemsHidden1(true);
                }
            }
            // Returning true marks the touch as consumed. The view then keeps receiving the rest
            // of the gesture, and the event is not passed on as unhandled.
            return true;
        }
    }

    /**
     * Static, so the same value is shared by every instance of this activity.
     */
    private static int editorRequestCode = 2;
    /**
     * The static panels and croppedBitmap outlive any single activity instance. Whatever is stored
     * here stays reachable after the activity is finished, until it is overwritten.
     */
    public static HorizontalScrollView colorPanel;
    public static Bitmap croppedBitmap;
    /**
     * Static and shared with other code. TouchHideListener and setActiveTextView only hide its
     * controls and never clear the reference.
     */
    public static ImageQuoteView activeOverlay;
    public static HorizontalScrollView filterPanel;
    ImageButton alignButton;
    TextView appTitle;
    HorizontalScrollView fontPanel;
    ImageButton backButton;
    ImageView previewImage;
    ImageButton saveButton;
    Context appContext;
    FilterAdapter filterAdapter;
    SeekBar alphaSeekBar;
    int canvasWidth;
    LinearLayout bottomBar;
    ImageButton shareButton;
    Uri cameraUri;
    Uri imageUri;
    HorizontalScrollView emojiPanel;
    HorizontalScrollView fontScroll;
    int shadowColor;
    int shadowWidth;
    TextView percentageText;
    ImageButton centerAlignButton;
    RelativeLayout overlayLayer;
    RelativeLayout bottomPanel;
    ImageButton rightAlignButton;
    RelativeLayout quoteLayout;
    HorizontalScrollView backImageScroll;
    int canvasHeight;
    int cropX;
    int cropY;
    Bitmap baseBitmap;
    ImageButton shadowButton;
    HorizontalScrollView colorScroll;
    SeekBar rotationSeekBar;
    ImageButton changeColorButton;
    ImageButton quotesButton;
    ImageButton closeButton;
    ImageButton effectButton;
    ImageButton addTextButton;
    ImageButton stickerButton;
    SeekBar opacitySeekBar;
    /**
     * The text that the three seek-bar listeners act on. setActiveTextView is the only method here
     * that assigns it.
     */
    QuoteTextView activeTextView;
    boolean isSaving;
    Uri defaultImageUri;
    LinearLayout fontRow;
    LinearLayout effectsPanel;
    LinearLayout colorRow;
    LinearLayout colorRow2;
    LinearLayout frameRow;
    LinearLayout lavaRow;
    LinearLayout row5Layout;
    ImageButton boldButton;
    RelativeLayout loadLayout;
    ProgressDialog loadingDialog;
    /**
     * Distinct from baseBitmap and cachedBitmap; nothing in this class reads or writes it, so its
     * role comes from code elsewhere.
     */
    Bitmap workingBitmap;
    String currentText;
    ArrayList<View> imageViews;
    HorizontalScrollView categoryPanel;
    HorizontalScrollView colorsPanel;
    RelativeLayout topBar;
    LayoutTransition addTransition;
    LayoutTransition disappearTransition;
    ArrayList<View> overlayViews;
    ArrayList<View> stickerViews;
    String appName;
    ImageButton italicButton;
    RelativeLayout bottomBarLayout;
    SeekBar fontSizeSeekBar;
    ImageButton underlineButton;
    ImageButton fontButton;
    LinearLayout containerLayout;
    ImageButton backgroundButton;
    View selectedView;
    int selectedIndex;
    QuoteManager quoteManager;
    Uri customImageUri;
    ImageButton letterSpaceButton;
    HorizontalScrollView backgroundPanel;
    Uri pickedImageUri;
    int imageMode;
    /**
     * Shared by loadTextImage, loadVentageImage and loadLovelyImage. Each successful lookup
     * replaces it, so it always holds the most recently decoded preset, whichever loader decoded
     * it.
     */
    Bitmap cachedBitmap;
    ImageButton lineSpacingButton;
    HorizontalScrollView effectsPanel2;
    int defaultTextSize = 10;
    /**
     * Boolean.parseBoolean(null) returns false, so this field starts out false.
     */
    boolean isEnabled = Boolean.parseBoolean(null);
    Typeface currentTypeface = null;
    /**
     * All of these style flags start out true. Nothing in this class changes them.
     */
    boolean isTextOutlineOn = true;
    boolean isTextGlowOn = true;
    boolean isTextItalicOn = true;
    boolean isTextBoldOn = true;
    boolean isTextUnderlineOn = true;
    boolean isTextShadowOn = true;
    boolean shouldSubtractHeight = true;
    /**
     * Writes the active text's letter spacing each time the bar moves, whether the move came from
     * the user or from code.
     */
    SeekBar.OnSeekBarChangeListener letterSpacingListener=new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Integer division happens before the call, so the value moves in whole steps of 20
            // progress units. For example, progress 0–19 gives 0, 20–39 gives 1 and 45 gives 2.
            // activeTextView is dereferenced directly, so a text must be active before the bar
            // moves.
            activeTextView.setletterspacing(progress/20);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Writes the active text's line spacing on every progress change. The two tracking callbacks
     * are deliberately empty.
     */
    SeekBar.OnSeekBarChangeListener lineSpacingListener=new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Uses the same integer step as letter spacing: progress 59 gives 2 and 60 gives 3. It
            // also requires a non-null activeTextView.
            activeTextView.setLinespacing(progress/20);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Drives the active text's alpha, not its size. Each change passes 150 minus the bar's
     * progress.
     */
    SeekBar.OnSeekBarChangeListener textSizeListener=new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The mapping is inverted, so raising the bar lowers the value. For example, progress
            // 0 gives 150, progress 50 gives 100 and progress 100 gives 50. activeTextView must be
            // non-null here.
            activeTextView.setTextAlpha(150-progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    boolean isPanelOpen = false;
    int maxLayers = 13;
    int currentTab = 0;
    int minFontSize = 10;
    float lastTouchX = 0;
    float lastTouchY = 0;

    /**
     * Converts dp to pixels using the system display metrics, not the passed context. The result
     * is truncated toward zero by the int cast.
     */
    public static int dpToPx(Context context, int i) {
        context.getResources();
        // For example, with density 2.75 and i = 70: 70 × 2.75 = 192.5, which truncates to 192 px.
        return (int) (((float) i) * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Adds a bitmap the caller already holds as a new sticker layer, centred on quoteLayout and
     * drawn with its border showing. The canvas must already be laid out; otherwise getWidth and
     * getHeight return 0 and the sticker lands at negative coordinates.
     */
    private void addStickerLayer(int i, Bitmap bitmap) {
        EffectComponent component = new EffectComponent();
        // Subtracting half of the 140 dp size centres the sticker. For example, with width 1080
        // and density 3: 70 dp is 210 px, so posX = 540 − 210 = 330, and the 420 px box spans 330
        // to 750 around the centre at 540.
        component.setPosX((float) ((quoteLayout.getWidth() / 2) - dpToPx(this, 70)));
        component.setPosY((float) ((quoteLayout.getHeight() / 2) - dpToPx(this, 70)));
        // Width and height are the same 140 dp, so every new sticker starts out square. Rotation
        // starts at 0.
        component.setWidth(dpToPx(this, 140));
        component.setHeight(dpToPx(this, 140));
        component.setRotation(0.0f);
        component.setEditableTypeId(i);
        component.setOriginalBitmap(bitmap);
        // "colored" and "STICKER" are stored as plain strings. BorderableView and other consumers
        // must match these exact spellings.
        component.setCurrentColor("colored");
        component.setComponentType("STICKER");

        BorderableView borderedView = new BorderableView(this);
        borderedView.setComponentInfo(component);
        // The view is added before its listener and border are set, so it sits on top of every
        // existing child of quoteLayout.
        quoteLayout.addView(borderedView);
        // Wiring the listener is what lets a tap on this sticker reach this activity's
        // SelectionListener callbacks.
        borderedView.setSelectionListener((BorderableView.SelectionListener) this);
        borderedView.setBorderVisibility(true);

    }

    // Registers the saved image with the media store so it shows up in the gallery.
    private void registerImageInGallery(File imageFile) {
        try {
            // Builds a media-store row that points at the file's absolute path and declares it as
            // PNG, whatever format the file was actually written in.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            // Any exception from the insert is caught and dropped, so the method returns normally
            // whether or not the row was created.
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        }
        catch (Exception e) {
        }
    }
    /**
     * Switches the control handles to a new text. Both the previous text and the shared overlay
     * are hidden first, and then only the new text is shown. Passing the already active text hides
     * it and shows it again, so it ends up visible. A null argument throws at the last line, after
     * the old controls are already hidden.
     */
    private void setActiveTextView(QuoteTextView textView) {
        // hide controls of the previously active text
        if (activeTextView != null)  activeTextView.setControlItemsHidden(true);
        // The overlay is hidden even though it is not being replaced. After this call, only one
        // item on the canvas shows controls.
        if (activeOverlay != null) activeOverlay.setControlItemsHidden1(true);

        // The new text is assigned before its controls are shown, so the seek-bar listeners act on
        // it from this point on.
        activeTextView = textView;
        activeTextView.setControlItemsHidden(false);
    }
    /**
     * Does the same as addStickerLayer, but first decodes the bitmap from resId. The same centring
     * and 140 dp sizing apply.
     */
    private void addStickerFromResource(int stickerType, int resId)  {
        // Decodes through appContext, not this activity, so appContext must be assigned before
        // this method is called.
        Bitmap bitmap = BitmapFactory.decodeResource(appContext.getResources(), resId);

        // Only the decode step differs from addStickerLayer. A change to sticker placement or type
        // strings has to be made in both methods.
        EffectComponent component = new EffectComponent();
        component.setPosX((float) ((quoteLayout.getWidth() / 2) - dpToPx(this, 70)));
        component.setPosY((float) ((quoteLayout.getHeight() / 2) - dpToPx(this, 70)));
        component.setWidth(dpToPx(this, 140));
        component.setHeight(dpToPx(this, 140));
        component.setRotation(0.0f);
        component.setEditableTypeId(stickerType);
        component.setOriginalBitmap(bitmap);
        component.setCurrentColor("colored");
        component.setComponentType("STICKER");

        BorderableView borderedView = new BorderableView(this);
        borderedView.setComponentInfo(component);
        quoteLayout.addView(borderedView);
        borderedView.setSelectionListener((BorderableView.SelectionListener) this);
        borderedView.setBorderVisibility(true);
    }
    // An index outside the known range keeps the previously loaded bitmap.
    private Bitmap loadTextImage(int index) {
        // Index n loads the drawable text_(n+1), so 0 gives text_1 and 20 gives text_21. Every hit
        // decodes a fresh bitmap; nothing is reused.
        switch (index) {
            case 0:
                // Each successful case overwrites the shared cachedBitmap. A bitmap returned by an
                // earlier call is not touched, but this field no longer refers to it.
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.text_1);
                break;
            case 1:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.text_2);
                break;
            case 2:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.text_3);
                break;
            case 3:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.text_4);
                break;
            case 4:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.text_5);
                break;
            case 5:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.text_6);
                break;
            case 6:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.text_7);
                break;
            case 7:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.text_8);
                break;
            case 8:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.text_9);
                break;
            case 9:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.text_10);
                break;
            case 10:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.text_11);
                break;
            case 11:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.text_12);
                break;
            case 12:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.text_13);
                break;
            case 13:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.text_14);
                break;
            case 14:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.text_15);
                break;
            case 15:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.text_16);
                break;
            case 16:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.text_17);
                break;
            case 17:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.text_18);
                break;
            case 18:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.text_19);
                break;
            case 19:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.text_20);
                break;
            case 20:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.text_21);
                break;
        }
        // For 21 or a negative index, no case matches. The call then returns whatever cachedBitmap
        // already held, which may come from another loader, or null if nothing has been decoded
        // yet.
        return cachedBitmap;
    }
    /**
     * Maps indices 0–30 onto ventage_1 through ventage_31. It shares cachedBitmap with the other
     * two loaders.
     */
    private Bitmap loadVentageImage(int index) {
        // Index n selects ventage_(n+1). For example, 9 gives ventage_10.
        switch (index) {
            case 0:
                // Decodes at call time with the activity's own resources, not appContext.
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ventage_1);
                break;
            case 1:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ventage_2);
                break;
            case 2:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ventage_3);
                break;
            case 3:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ventage_4);
                break;
            case 4:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ventage_5);
                break;
            case 5:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ventage_6);
                break;
            case 6:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ventage_7);
                break;
            case 7:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ventage_8);
                break;
            case 8:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ventage_9);
                break;
            case 9:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ventage_10);
                break;
            case 10:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ventage_11);
                break;
            case 11:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ventage_12);
                break;
            case 12:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ventage_13);
                break;
            case 13:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ventage_14);
                break;
            case 14:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ventage_15);
                break;
            case 15:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ventage_16);
                break;
            case 16:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ventage_17);
                break;
            case 17:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ventage_18);
                break;
            case 18:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ventage_19);
                break;
            case 19:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ventage_20);
                break;
            case 20:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ventage_21);
                break;
            case 21:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ventage_22);
                break;
            case 22:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ventage_23);
                break;
            case 23:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ventage_24);
                break;
            case 24:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ventage_25);
                break;
            case 25:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ventage_26);
                break;
            case 26:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ventage_27);
                break;
            case 27:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ventage_28);
                break;
            case 28:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ventage_29);
                break;
            case 29:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ventage_30);
                break;
            case 30:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ventage_31);
                break;
        }
        // An index outside 0–30 decodes nothing and returns the previously cached bitmap, or null
        // if none was ever loaded.
        return cachedBitmap;
    }

    /**
     * Maps indices 0–39 onto lovely_1 through lovely_40. It follows the same cache-and-return
     * pattern as the other two loaders.
     */
    private Bitmap loadLovelyImage(int index) {
        // Index n selects lovely_(n+1). For example, 39, the highest handled index, gives
        // lovely_40.
        switch (index) {
            case 0:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lovely_1);
                break;
            case 1:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lovely_2);
                break;
            case 2:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lovely_3);
                break;
            case 3:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lovely_4);
                break;
            case 4:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lovely_5);
                break;
            case 5:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lovely_6);
                break;
            case 6:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lovely_7);
                break;
            case 7:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lovely_8);
                break;
            case 8:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lovely_9);
                break;
            case 9:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lovely_10);
                break;
            case 10:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lovely_11);
                break;
            case 11:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lovely_12);
                break;
            case 12:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lovely_13);
                break;
            case 13:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lovely_14);
                break;
            case 14:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lovely_15);
                break;
            case 15:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lovely_16);
                break;
            case 16:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lovely_17);
                break;
            case 17:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lovely_18);
                break;
            case 18:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lovely_19);
                break;
            case 19:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lovely_20);
                break;
            case 20:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lovely_21);
                break;
            case 21:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lovely_22);
                break;
            case 22:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lovely_23);
                break;
            case 23:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lovely_24);
                break;
            case 24:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lovely_25);
                break;
            case 25:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lovely_26);
                break;
            case 26:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lovely_27);
                break;
            case 27:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lovely_28);
                break;
            case 28:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lovely_29);
                break;
            case 29:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lovely_30);
                break;
            case 30:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lovely_31);
                break;
            case 31:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lovely_32);
                break;
            case 32:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lovely_33);
                break;
            case 33:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lovely_34);
                break;
            case 34:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lovely_35);
                break;
            case 35:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lovely_36);
                break;
            case 36:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lovely_37);
                break;
            case 37:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lovely_38);
                break;
            case 38:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lovely_39);
                break;
            case 39:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lovely_40);
                break;
        }
        // Returns the shared field rather than a local variable. A call with an unmatched index
        // therefore hands back the last bitmap decoded by any of the three loaders.
        return cachedBitmap;
    }
}
