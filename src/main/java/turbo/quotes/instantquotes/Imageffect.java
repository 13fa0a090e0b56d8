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
import android.support.v7.app.AlertDialog;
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
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Environment;
import java.io.FileOutputStream;
import java.util.Random;
import android.view.Gravity;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AnimationUtils;
import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * Implements BorderableView.SelectionListener so that every sticker this activity creates can
 * report selection back to it. Most editor state lives in instance fields that several methods
 * read and write without locking, so all of these methods are expected to run on the UI thread.
 */
public class Imageffect extends AppCompatActivity implements BorderableView.SelectionListener, ColorPickerDialog.ColorListener {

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
     * Request code checked against both requestCode and resultCode in onActivityResult for the
     * edited-image result.
     */
    private static int editorRequestCode = 2;
    /**
     * The static panels and croppedBitmap outlive any single activity instance. Whatever is stored
     * here stays reachable after the activity is finished, until it is overwritten.
     */
    public static HorizontalScrollView colorPanel;
    /**
     * Static so the scaled image survives the round trip to the crop screen: it is set before that
     * screen starts and read when request 12 returns.
     */
    public static Bitmap croppedBitmap;
    /**
     * Static, so every instance of this class and any other class reads and writes the same
     * overlay reference; TouchHideListener hides its control items when it is non-null.
     */
    public static ImageQuoteView activeOverlay;

    /**
     * These four fields are static, so they are shared by every instance of the activity and can
     * be reached as Imageffect.colorPanel and so on by the nested listeners and by other classes.
     */
    public static HorizontalScrollView patternPanel;
    ImageButton fontButton;
    TextView appTitle;
    /**
     * Scrolled horizontally to a fixed offset when the mn2 to mn5 rows open, so that the newly
     * filled area comes into view.
     */
    HorizontalScrollView quotesPanel;
    ImageButton textSizeButton;

    /**
     * Target of the OVERLAY tint in ApplyImageColor; the filter changes how it is drawn, not the
     * pixels of its source image.
     */
    ImageView backgroundImage;

    // Miscellaneous buttons and panels
    ImageButton saveButton;
    Context appContext;
    SeekBar shadowSeekBar;
    LinearLayout formatBar;
    ImageButton underlineButton;
    Uri cameraUri;
    Uri imageUri;
    HorizontalScrollView shadowColorPanel;

    // Text panels and related elements
    HorizontalScrollView fontScroll;
    /**
     * Colour argument passed to setShadow together with the radius computed from shadowSeekBar.
     */
    int shadowColor;
    int shadowWidth;
    TextView percentageText;
    ImageButton centerAlignButton;
    RelativeLayout overlayLayer;

    // Bottom panels and related elements
    RelativeLayout fontSizeSeekBarLayout;
    ImageButton rightAlignButton;
    RelativeLayout quoteLayout;
    HorizontalScrollView backImageScroll;
    int canvasHeight;
    int cropX;
    int cropY;
    Bitmap baseBitmap;
    ImageButton shadowButton;
    HorizontalScrollView colorScroll;
    SeekBar commonSeekBar;
    ImageButton changeColorButton;
    ImageButton quotesButton;
    ImageButton closeButton;

    // Effect panels and related elements
    ImageButton effectButton;
    ImageButton addTextButton;
    ImageButton stickerButton;
    SeekBar opacitySeekBar;
    /**
     * The text sticker currently showing its control handles; each time a sticker reports
     * onItemDeselected it replaces the previous one, which is hidden first, so at most one text
     * sticker shows controls.
     */
    QuoteTextView activeTextView;
    QuoteTextView selectedTextSticker;
    boolean textAdded;
    Uri defaultImageUri;
    LinearLayout stickerRow3;
    HorizontalScrollView effectsPanel;
    LinearLayout stickerRow1;
    LinearLayout stickerRow2;
    LinearLayout stickerRow6;
    LinearLayout stickerRow4;
    LinearLayout stickerRow5;
    ImageButton boldButton;
    RelativeLayout loadLayout;
    ProgressDialog loadingDialog;
    /**
     * Holds the latest rendered copy of canvasLayout; saveCanvasAsPng recycles the previous one
     * before making a new one, so only one copy is held at a time.
     */
    Bitmap workingBitmap;
    /**
     * Holds Build.MANUFACTURER, which is only printed to standard output.
     */
    String manufacturer;
    ArrayList<View> imageViews;
    /**
     * Hidden by the mn1 branch and made visible by every other menu branch.
     */
    HorizontalScrollView categoryPanel;
    HorizontalScrollView colorsPanel;
    RelativeLayout topBar;
    /**
     * Set on the rows as they are filled so that added buttons animate. It is only applied if it
     * has been assigned before the row opens.
     */
    LayoutTransition addTransition;
    LayoutTransition disappearTransition;

    /**
     * Kept in stacking order: the last element is the topmost sticker, and onItemSelected relies
     * on that when it reorders.
     */
    ArrayList<View> overlayViews;
    /**
     * Created empty in onCreate, like overlayViews and imageViews.
     */
    ArrayList<View> stickerViews;
    String appName;
    ImageButton textOpacityButton;
    RelativeLayout commonSeekBarLayout;
    SeekBar fontSizeSeekBar;
    LinearLayout containerLayout;

    // Background image panels and related elements
    ImageButton backgroundButton;
    /**
     * The item that the colour handlers recolour; when it is null or not a BorderableView, those
     * handlers do nothing.
     */
    View selectedView;
    int selectedIndex;
    Uri customImageUri;
    ImageButton letterSpaceButton;
    HorizontalScrollView backgroundPanel;
    Uri pickedImageUri;
    /**
     * Package-private and not final, so other classes in turbo.quotes.instantquotes can read or
     * replace it directly. Replacing it changes what the next out-of-range call to Magic returns.
     * It starts as the Java default of null, and nothing shown sets it except the cases of Magic.
     */
    Bitmap cachedBitmap;
    ImageButton lineSpacingButton;
    HorizontalScrollView effectsPanel2;
    /**
     * imageMode holds 1 to 20 after a bundled background is chosen, matching the number of the
     * img_ drawable shown; left unchanged when back0 opens the gallery instead. quoteRequestCode
     * (10) starts the quote picker, and onActivityResult's first text branch answers it.
     */
    int imageMode, quoteRequestCode = 10;
    /**
     * Starts false and only becomes true once the storage permission request reports a grant.
     */
    boolean writePermissionGranted = false;
    /**
     * The last typeface loaded by applyFonts, or null until a font button has been handled;
     * apply_format compares the view's font against this exact object.
     */
    Typeface currentTypeface = null;
    /**
     * Like stickerRow1Empty, each of these flags is true while its sticker row is closed.
     */
    boolean stickerRow2Empty = true;
    boolean stickerRow3Empty = true;
    boolean stickerRow4Empty = true;
    boolean stickerRow5Empty = true;
    boolean stickerRow6Empty = true;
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
            // With no text selected yet, the bar changes nothing.
            if (activeTextView != null) activeTextView.setletterspacing(progress/20);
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
            // also changes nothing while no text is selected.
            if (activeTextView != null) activeTextView.setLinespacing(progress/20);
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
    SeekBar.OnSeekBarChangeListener textAlphaListener=new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The mapping is inverted, so raising the bar lowers the value. For example, progress
            // 0 gives 150, progress 50 gives 100 and progress 100 gives 50, on the selected text
            // if there is one.
            if (activeTextView != null) activeTextView.setTextAlpha(150-progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };


    /**
     * Set to true by the underline action in apply_format; no shown code sets it back to false.
     */
    boolean underlineUsed = false;
    /**
     * textRequestCode (13) names the second text branch of onActivityResult. screenWidth and
     * screenHeight are the screen's size in pixels: screenWidth sets both sides of the square
     * canvas, is copied into canvasSize and sizes each sticker button. selectedGrid holds the
     * sticker category of the latest PickSticker result.
     */
    int pickedImageIndex, textRequestCode = 13, screenHeight, screenWidth, selectedGrid;
    /**
     * The shadow radius that the shadow bar sets, twice its progress; adding a text sticker sets
     * it to that sticker's shadow width and pushes it into shadowSeekBar as its progress.
     */
    int shadowRadius = 0;
    /**
     * Last progress of fontSizeSeekBar, passed unchanged to setTextSize.
     */
    int fontSize = 10;
    float lastTouchX = 0;
    float lastTouchY = 0;

    /**
     * Converts dp to pixels using the system display metrics, not the passed context. The result
     * is truncated toward zero by the int cast.
     */
    public static int dpToPx(Context context, int dp) {
        // For example, with density 2.75 and dp = 70: 70 × 2.75 = 192.5, which truncates to 192 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Adds a bitmap the caller already holds as a new sticker layer, centred on quoteLayout and
     * drawn with its border showing. The canvas must already be laid out; otherwise getWidth and
     * getHeight return 0 and the sticker lands at negative coordinates.
     */
    private void addStickerLayer(int stickerType, Bitmap bitmap) {
        EffectComponent component = new EffectComponent();
        // Subtracting half of the 140 dp size centres the sticker. For example, with width 1080
        // and density 3: 70 dp is 210 px, so posX = 540 − 210 = 330, and the 420 px box spans 330
        // to 750 around the centre at 540.
        component.setPosX((quoteLayout.getWidth() / 2) - dpToPx(this, 70));
        component.setPosY((quoteLayout.getHeight() / 2) - dpToPx(this, 70));
        // Width and height are the same 140 dp, so every new sticker starts out square. Rotation
        // starts at 0.
        component.setWidth(dpToPx(this, 140));
        component.setHeight(dpToPx(this, 140));
        component.setRotation(0.0f);
        component.setEditableTypeId(stickerType);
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
        borderedView.setSelectionListener(this);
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
        component.setPosX((quoteLayout.getWidth() / 2) - dpToPx(this, 70));
        component.setPosY((quoteLayout.getHeight() / 2) - dpToPx(this, 70));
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
        borderedView.setSelectionListener(this);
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
    /**
     * The layout whose drawing cache becomes the saved PNG, so anything inside it, stickers and
     * text included, ends up in the file.
     */
    RelativeLayout canvasLayout;
    /**
     * Set by saveCanvasAsPng to a file URI for the save folder itself, not for the PNG inside it.
     */
    Uri tempUri;

    /**
     * Maps a zero-based index to the stickertext drawable one higher, so index 0 gives
     * stickertext_1 and index 34 gives stickertext_35. Every valid index decodes a new bitmap, and
     * it does so on each call, because nothing is reused. Indexes outside 0..34, negative ones
     * included, return the bitmap from the previous successful call, or null if there was none.
     */
    private Bitmap getStickerBitmap(int index) {
        switch (index) {
            case 0:
                // The bitmap is stored before it is returned, so the default branch can hand it
                // back later.
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stickertext_1);
                return cachedBitmap;
            case 1:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stickertext_2);
                return cachedBitmap;
            case 2:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stickertext_3);
                return cachedBitmap;
            case 3:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stickertext_4);
                return cachedBitmap;
            case 4:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stickertext_5);
                return cachedBitmap;
            case 5:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stickertext_6);
                return cachedBitmap;
            case 6:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stickertext_7);
                return cachedBitmap;
            case 7:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stickertext_8);
                return cachedBitmap;
            case 8:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stickertext_9);
                return cachedBitmap;
            case 9:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stickertext_10);
                return cachedBitmap;
            case 10:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stickertext_11);
                return cachedBitmap;
            case 11:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stickertext_12);
                return cachedBitmap;
            case 12:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stickertext_13);
                return cachedBitmap;
            case 13:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stickertext_14);
                return cachedBitmap;
            case 14:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stickertext_15);
                return cachedBitmap;
            case 15:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stickertext_16);
                return cachedBitmap;
            case 16:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stickertext_17);
                return cachedBitmap;
            case 17:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stickertext_18);
                return cachedBitmap;
            case 18:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stickertext_19);
                return cachedBitmap;
            case 19:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stickertext_20);
                return cachedBitmap;
            case 20:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stickertext_21);
                return cachedBitmap;
            case 21:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stickertext_22);
                return cachedBitmap;
            case 22:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stickertext_23);
                return cachedBitmap;
            case 23:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stickertext_24);
                return cachedBitmap;
            case 24:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stickertext_25);
                return cachedBitmap;
            case 25:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stickertext_26);
                return cachedBitmap;
            case 26:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stickertext_27);
                return cachedBitmap;
            case 27:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stickertext_28);
                return cachedBitmap;
            case 28:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stickertext_29);
                return cachedBitmap;
            case 29:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stickertext_30);
                return cachedBitmap;
            case 30:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stickertext_31);
                return cachedBitmap;
            case 31:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stickertext_32);
                return cachedBitmap;
            case 32:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stickertext_33);
                return cachedBitmap;
            case 33:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stickertext_34);
                return cachedBitmap;
            case 34:
                cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stickertext_35);
                return cachedBitmap;
            // An unknown index loads nothing, so the result depends on earlier calls rather than
            // on the index.
            default:
                return cachedBitmap;
        }
    }

    /**
     * Returns true when writing to external storage may go ahead at once; false means a request
     * was just shown, and the answer arrives later through the activity's permission-result
     * callback tagged with requestCode.
     */
    private boolean requestWritePermission(int requestCode) {
        // Below API 23 storage permissions are granted at install time, so no runtime check is
        // needed and the method returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Asking does not block; the caller gets false and must try the write again once
                // the user has answered.
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        requestCode);
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * Same pattern as requestWritePermission, but for READ_EXTERNAL_STORAGE: true means reading
     * may start now, false means a request with this requestCode is pending.
     */
    private boolean requestReadPermission(int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                        requestCode);
                return false;
            }
            return true;
        }
        return true;
    }

    // Renders the editing layout into a PNG in the app's folder on external storage, and tells
    // whether the picture was saved.
    private boolean saveCanvasAsPng() {
        // The folder is named after the app_name string and sits at the root of external storage,
        // so every save goes into the same shared folder.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name);
        File dir = new File(path);
        // tempUri is set before the folder is created and points at the folder, so it is valid
        // even when no image gets written.
        tempUri = Uri.parse("file://" + dir.getPath());

        if (!dir.exists()) {
            // The result of mkdirs is ignored; if the folder cannot be made, opening the output
            // stream below throws, the catch block takes over and nothing is saved.
            dir.mkdirs();
        }

        Random generator = new Random();
        int n = 10000;
        // nextInt(10000) gives 0 to 9999, so the name is for example "Image-4821.png".
        n = generator.nextInt(n);
        String fname = "Image-" + n + ".png";

        File file = new File(dir, fname);
        // A number an earlier picture already has is counted up to a free one, so no saved
        // picture is replaced.
        while (file.exists()) {
            file = new File(dir, "Image-" + (++n) + ".png");
        }
        try {

            // The previous render is recycled to free its pixel memory before a new full-size copy
            // of the layout is made; workingBitmap must not be used anywhere else after this
            // point.
            if (workingBitmap != null) {
                workingBitmap.recycle();
                workingBitmap = null;
            }

            // The cache has to be enabled and built before getDrawingCache can return the layout's
            // current pixels, including any colour changes made since the last save.
            canvasLayout.setDrawingCacheEnabled(true);
            canvasLayout.refreshDrawableState();
            canvasLayout.buildDrawingCache();

            // If the layout has not been measured yet, its width or height is 0, createBitmap
            // throws, and the exception is caught below, so no file is written.
            workingBitmap = Bitmap.createBitmap(canvasLayout.getWidth(), canvasLayout.getHeight(),
                    Bitmap.Config.RGB_565);
            // Copies the cache into its own bitmap, so the image stays valid after the drawing
            // cache is switched off below.
            workingBitmap = Bitmap.createBitmap(canvasLayout.getDrawingCache());
            // The stream is closed whether or not writing succeeds.
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value of 100 has no effect here; the output
                // size depends only on the image.
                workingBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            }
            // Runs only after the stream is closed, so the file is complete when it is handed on.
            registerImageInGallery(file);
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            // No half-written file is left.
            file.delete();
            return false;
        } finally {
            // Releases the drawing cache whether or not the file was written.
            canvasLayout.setDrawingCacheEnabled(false);
        }
    }

    /**
     * Click handler shared by the tint buttons: the clicked view's id picks one colour, which is
     * applied to backgroundImage with OVERLAY blending. Each new tint replaces the previous filter
     * rather than adding to it. An id that is not listed leaves the current tint as it is.
     */
    public void ApplyImageColor(View v) {
        switch (v.getId()) {
            case R.id.m1:
                // parseColor with a six-digit "#RRGGBB" string gives a fully opaque colour, so
                // "#B0171F" becomes 0xFFB0171F.
                backgroundImage.setColorFilter(Color.parseColor("#B0171F"), PorterDuff.Mode.OVERLAY);
                break;

            case R.id.m2:
                backgroundImage.setColorFilter(Color.parseColor("#DC143C"), PorterDuff.Mode.OVERLAY);
                break;
            case R.id.m3:
                backgroundImage.setColorFilter(Color.parseColor("#FFC0CB"), PorterDuff.Mode.OVERLAY);
                break;
            case R.id.m4:
                backgroundImage.setColorFilter(Color.parseColor("#EE799F"), PorterDuff.Mode.OVERLAY);
                break;

            case R.id.m5:
                backgroundImage.setColorFilter(Color.parseColor("#FF3E96"), PorterDuff.Mode.OVERLAY);
                break;

            case R.id.m6:
                backgroundImage.setColorFilter(Color.parseColor("#CD3278"), PorterDuff.Mode.OVERLAY);
                break;

            case R.id.m7:
                backgroundImage.setColorFilter(Color.parseColor("#836FFF"), PorterDuff.Mode.OVERLAY);
                break;

            case R.id.m8:
                backgroundImage.setColorFilter(Color.parseColor("#0000FF"), PorterDuff.Mode.OVERLAY);
                break;
            case R.id.m9:
                backgroundImage.setColorFilter(Color.parseColor("#00EE76"), PorterDuff.Mode.OVERLAY);
                break;

            case R.id.m10:
                backgroundImage.setColorFilter(Color.parseColor("#008B45"), PorterDuff.Mode.OVERLAY);
                break;

            case R.id.m11:
                backgroundImage.setColorFilter(Color.parseColor("#FFFF00"), PorterDuff.Mode.OVERLAY);
                break;

            case R.id.m12:
                backgroundImage.setColorFilter(Color.parseColor("#CDCD00"), PorterDuff.Mode.OVERLAY);
                break;

            case R.id.m13:
                backgroundImage.setColorFilter(Color.parseColor("#ED9121"), PorterDuff.Mode.OVERLAY);
                break;

            case R.id.m14:
                backgroundImage.setColorFilter(Color.parseColor("#CD6600"), PorterDuff.Mode.OVERLAY);
                break;

            case R.id.m15:
                backgroundImage.setColorFilter(Color.parseColor("#00FFFF"), PorterDuff.Mode.OVERLAY);
                break;
            case R.id.m17:
                backgroundImage.setColorFilter(Color.parseColor("#03A89E"), PorterDuff.Mode.OVERLAY);
                break;

            case R.id.m18:
                // With OVERLAY, white makes the preview lighter and black below makes it darker,
                // rather than painting it a flat colour.
                backgroundImage.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.OVERLAY);
                break;

            case R.id.m19:
                backgroundImage.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.OVERLAY);
                break;

        }

    }

    /**
     * Click handler for the col palette: the clicked button's id chooses the colour, and it is
     * applied only when selectedView is a BorderableView. The instanceof test is false for null,
     * so with nothing selected a tap does nothing. The palette and its order match
     * ApplyImageColor, so the same button position gives the same colour in both.
     */
    public void Applycolor(View v) {
        switch (v.getId()) {
            case R.id.col1:
                // This check must stay before the cast; without it, selecting any other kind of
                // view would cause a ClassCastException here.
                if (selectedView instanceof BorderableView) {
                    ((BorderableView) selectedView).setColor(Color.parseColor("#B0171F"));
                }
                break;

            case R.id.col2:
                if (selectedView instanceof BorderableView) {
                    ((BorderableView) selectedView).setColor(Color.parseColor("#DC143C"));
                }
                break;
            case R.id.col3:
                if (selectedView instanceof BorderableView) {
                    ((BorderableView) selectedView).setColor(Color.parseColor("#FFC0CB"));
                }
                break;
            case R.id.col4:
                if (selectedView instanceof BorderableView) {
                    ((BorderableView) selectedView).setColor(Color.parseColor("#EE799F"));
                }
                break;

            case R.id.col5:
                if (selectedView instanceof BorderableView) {
                    ((BorderableView) selectedView).setColor(Color.parseColor("#FF3E96"));
                }
                break;

            case R.id.col6:
                if (selectedView instanceof BorderableView) {
                    ((BorderableView) selectedView).setColor(Color.parseColor("#CD3278"));
                }
                break;

            case R.id.col7:
                if (selectedView instanceof BorderableView) {
                    ((BorderableView) selectedView).setColor(Color.parseColor("#836FFF"));
                }
                break;

            // For example, the col8 button gives parseColor("#0000FF"), that is 0xFF0000FF, which
            // is passed to setColor of the selected item.
            case R.id.col8:
                if (selectedView instanceof BorderableView) {
                    ((BorderableView) selectedView).setColor(Color.parseColor("#0000FF"));
                }
                break;
            case R.id.col9:
                if (selectedView instanceof BorderableView) {
                    ((BorderableView) selectedView).setColor(Color.parseColor("#00EE76"));
                }
                break;

            case R.id.col10:
                if (selectedView instanceof BorderableView) {
                    ((BorderableView) selectedView).setColor(Color.parseColor("#008B45"));
                }
                break;

            case R.id.col11:
                if (selectedView instanceof BorderableView) {
                    ((BorderableView) selectedView).setColor(Color.parseColor("#FFFF00"));
                }
                break;

            case R.id.col12:
                if (selectedView instanceof BorderableView) {
                    ((BorderableView) selectedView).setColor(Color.parseColor("#CDCD00"));
                }
                break;

            case R.id.col13:
                if (selectedView instanceof BorderableView) {
                    ((BorderableView) selectedView).setColor(Color.parseColor("#ED9121"));
                }
                break;

            case R.id.col14:
                if (selectedView instanceof BorderableView) {
                    ((BorderableView) selectedView).setColor(Color.parseColor("#CD6600"));
                }
                break;

            case R.id.col15:
                if (selectedView instanceof BorderableView) {
                    ((BorderableView) selectedView).setColor(Color.parseColor("#00FFFF"));
                }
                break;
            case R.id.col17:
                if (selectedView instanceof BorderableView) {
                    ((BorderableView) selectedView).setColor(Color.parseColor("#03A89E"));
                }
                break;

            case R.id.col18:
                if (selectedView instanceof BorderableView) {
                    ((BorderableView) selectedView).setColor(Color.parseColor("#FFFFFF"));
                }
                break;

            case R.id.col19:
                // Black is the last entry in this palette; an id that matches no case changes
                // nothing.
                if (selectedView instanceof BorderableView) {
                    ((BorderableView) selectedView).setColor(Color.parseColor("#000000"));
                }
                break;

        }

    }

    /**
     * Same as Applycolor, but it answers the colo-prefixed button ids, so a second palette in the
     * layout can recolour the same selectedView. The colours are the same and in the same order.
     * Any change to the palette has to be made in both handlers, or the two sets of buttons will
     * no longer match.
     */
    public void Applycolor1(View v) {
        switch (v.getId()) {
            case R.id.colo1:
                // Like Applycolor, this does nothing unless a BorderableView is currently
                // selected.
                if (selectedView instanceof BorderableView) {
                    ((BorderableView) selectedView).setColor(Color.parseColor("#B0171F"));
                }
                break;

            case R.id.colo2:
                if (selectedView instanceof BorderableView) {
                    ((BorderableView) selectedView).setColor(Color.parseColor("#DC143C"));
                }
                break;
            case R.id.colo3:
                if (selectedView instanceof BorderableView) {
                    ((BorderableView) selectedView).setColor(Color.parseColor("#FFC0CB"));
                }
                break;
            case R.id.colo4:
                if (selectedView instanceof BorderableView) {
                    ((BorderableView) selectedView).setColor(Color.parseColor("#EE799F"));
                }
                break;

            case R.id.colo5:
                if (selectedView instanceof BorderableView) {
                    ((BorderableView) selectedView).setColor(Color.parseColor("#FF3E96"));
                }
                break;

            case R.id.colo6:
                if (selectedView instanceof BorderableView) {
                    ((BorderableView) selectedView).setColor(Color.parseColor("#CD3278"));
                }
                break;

            case R.id.colo7:
                if (selectedView instanceof BorderableView) {
                    ((BorderableView) selectedView).setColor(Color.parseColor("#836FFF"));
                }
                break;

            case R.id.colo8:
                if (selectedView instanceof BorderableView) {
                    ((BorderableView) selectedView).setColor(Color.parseColor("#0000FF"));
                }
                break;
            case R.id.colo9:
                if (selectedView instanceof BorderableView) {
                    ((BorderableView) selectedView).setColor(Color.parseColor("#00EE76"));
                }
                break;

            case R.id.colo10:
                if (selectedView instanceof BorderableView) {
                    ((BorderableView) selectedView).setColor(Color.parseColor("#008B45"));
                }
                break;

            case R.id.colo11:
                if (selectedView instanceof BorderableView) {
                    ((BorderableView) selectedView).setColor(Color.parseColor("#FFFF00"));
                }
                break;

            case R.id.colo12:
                if (selectedView instanceof BorderableView) {
                    ((BorderableView) selectedView).setColor(Color.parseColor("#CDCD00"));
                }
                break;

            case R.id.colo13:
                if (selectedView instanceof BorderableView) {
                    ((BorderableView) selectedView).setColor(Color.parseColor("#ED9121"));
                }
                break;

            case R.id.colo14:
                if (selectedView instanceof BorderableView) {
                    ((BorderableView) selectedView).setColor(Color.parseColor("#CD6600"));
                }
                break;

            case R.id.colo15:
                if (selectedView instanceof BorderableView) {
                    ((BorderableView) selectedView).setColor(Color.parseColor("#00FFFF"));
                }
                break;
            case R.id.colo17:
                if (selectedView instanceof BorderableView) {
                    ((BorderableView) selectedView).setColor(Color.parseColor("#03A89E"));
                }
                break;

            case R.id.colo18:
                if (selectedView instanceof BorderableView) {
                    ((BorderableView) selectedView).setColor(Color.parseColor("#FFFFFF"));
                }
                break;

            // The last colour in this palette; setColor gets the opaque value 0xFF000000.
            case R.id.colo19:
                if (selectedView instanceof BorderableView) {
                    ((BorderableView) selectedView).setColor(Color.parseColor("#000000"));
                }
                break;

        }

    }

    // Decodes the magic overlay for the given index; any other index returns the last decoded bitmap.
    public Bitmap Magic(int index) {
        // Dispatches on the raw int with one case per value from 0 to 159, so the set of valid
        // indices is exactly that contiguous range. Any other value, including negatives, matches
        // no case and goes to default. Each case writes the field and breaks before the shared
        // return below, so every path ends at that single return.
        switch (index) {
            // Case n decodes magic_(n+1), so the index is zero-based and the resource names are
            // one-based: index 0 gives magic_1. The field is overwritten, never consulted first,
            // so calling with the same index twice decodes the resource twice and yields two
            // separate Bitmap objects. The break matters. Without it, index 0 would fall through
            // and decode magic_1 and then magic_2, stopping at the break of case 1 and returning
            // magic_2.
            case 0: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_1);break;
            // Trace for index 1: this case assigns the decoded magic_2 to cachedBitmap and breaks
            // to the return, so the caller receives magic_2. This is the same pattern every
            // following case repeats, with only the constant and the resource name changing.
            case 1: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_2);break;
            case 2: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_3);break;
            case 3: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_4);break;
            case 4: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_5);break;
            case 5: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_6);break;
            case 6: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_7);break;
            case 7: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_8);break;
            case 8: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_9);break;
            case 9: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_10);break;
            case 10: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_11);break;
            case 11: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_12);break;
            case 12: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_13);break;
            case 13: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_14);break;
            case 14: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_15);break;
            case 15: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_16);break;
            case 16: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_17);break;
            case 17: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_18);break;
            case 18: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_19);break;
            // Worked example of the offset: Magic(19) lands here and decodes R.drawable.magic_20,
            // not magic_19. Anyone computing an index from a displayed position numbered from 1
            // must subtract 1 first, or every pick shifts by one resource.
            case 19: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_20);break;
            case 20: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_21);break;
            case 21: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_22);break;
            case 22: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_23);break;
            case 23: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_24);break;
            case 24: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_25);break;
            case 25: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_26);break;
            case 26: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_27);break;
            case 27: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_28);break;
            case 28: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_29);break;
            case 29: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_30);break;
            case 30: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_31);break;
            case 31: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_32);break;
            case 32: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_33);break;
            case 33: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_34);break;
            case 34: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_35);break;
            case 35: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_36);break;
            case 36: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_37);break;
            case 37: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_38);break;
            case 38: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_39);break;
            case 39: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_40);break;
            case 40: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_41);break;
            case 41: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_42);break;
            case 42: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_43);break;
            case 43: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_44);break;
            case 44: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_45);break;
            case 45: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_46);break;
            case 46: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_47);break;
            case 47: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_48);break;
            case 48: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_49);break;
            // Midpoint of the table: Magic(49) decodes magic_50. BitmapFactory.decodeResource
            // returns null when a resource cannot be decoded. In that case the field becomes null
            // here, and that null is also what later out-of-range calls return until another case
            // succeeds.
            case 49: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_50);break;
            case 50: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_51);break;
            case 51: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_52);break;
            case 52: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_53);break;
            case 53: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_54);break;
            case 54: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_55);break;
            case 55: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_56);break;
            case 56: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_57);break;
            case 57: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_58);break;
            case 58: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_59);break;
            case 59: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_60);break;
            case 60: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_61);break;
            case 61: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_62);break;
            case 62: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_63);break;
            case 63: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_64);break;
            case 64: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_65);break;
            case 65: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_66);break;
            case 66: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_67);break;
            case 67: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_68);break;
            case 68: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_69);break;
            case 69: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_70);break;
            case 70: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_71);break;
            case 71: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_72);break;
            case 72: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_73);break;
            case 73: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_74);break;
            case 74: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_75);break;
            case 75: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_76);break;
            case 76: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_77);break;
            case 77: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_78);break;
            case 78: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_79);break;
            case 79: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_80);break;
            case 80: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_81);break;
            case 81: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_82);break;
            case 82: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_83);break;
            case 83: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_84);break;
            case 84: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_85);break;
            case 85: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_86);break;
            case 86: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_87);break;
            case 87: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_88);break;
            case 88: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_89);break;
            case 89: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_90);break;
            case 90: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_91);break;
            case 91: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_92);break;
            case 92: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_93);break;
            case 93: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_94);break;
            case 94: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_95);break;
            case 95: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_96);break;
            case 96: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_97);break;
            case 97: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_98);break;
            case 98: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_99);break;
            // Index 99 crosses into three-digit resource names with magic_100. The mapping rule of
            // resource number equals index plus one does not change, so the case labels and the
            // names stay exactly one apart all the way down.
            case 99: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_100);break;
            case 100: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_101);break;
            case 101: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_102);break;
            case 102: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_103);break;
            case 103: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_104);break;
            case 104: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_105);break;
            case 105: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_106);break;
            case 106: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_107);break;
            case 107: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_108);break;
            case 108: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_109);break;
            case 109: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_110);break;
            case 110: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_111);break;
            case 111: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_112);break;
            case 112: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_113);break;
            case 113: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_114);break;
            case 114: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_115);break;
            case 115: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_116);break;
            case 116: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_117);break;
            case 117: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_118);break;
            case 118: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_119);break;
            case 119: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_120);break;
            case 120: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_121);break;
            case 121: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_122);break;
            case 122: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_123);break;
            case 123: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_124);break;
            case 124: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_125);break;
            case 125: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_126);break;
            case 126: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_127);break;
            case 127: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_128);break;
            case 128: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_129);break;
            case 129: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_130);break;
            case 130: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_131);break;
            case 131: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_132);break;
            case 132: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_133);break;
            case 133: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_134);break;
            case 134: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_135);break;
            case 135: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_136);break;
            case 136: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_137);break;
            case 137: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_138);break;
            case 138: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_139);break;
            case 139: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_140);break;
            case 140: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_141);break;
            case 141: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_142);break;
            case 142: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_143);break;
            case 143: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_144);break;
            case 144: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_145);break;
            case 145: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_146);break;
            case 146: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_147);break;
            case 147: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_148);break;
            case 148: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_149);break;
            case 149: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_150);break;
            case 150: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_151);break;
            case 151: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_152);break;
            case 152: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_153);break;
            case 153: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_154);break;
            case 154: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_155);break;
            case 155: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_156);break;
            case 156: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_157);break;
            case 157: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_158);break;
            case 158: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_159);break;
            // Last valid index: 159 decodes magic_160, for 160 cases in all. To add another
            // resource, add case 160 for magic_161 above default. Without it, Magic(160) would
            // silently take the default path and return whatever bitmap was decoded last instead
            // of a new one.
            case 159: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_160);break;
            // Empty default: no assignment happens, so the field keeps its previous value. Traced:
            // on a fresh instance, Magic(200) returns null. After Magic(4) has decoded magic_5,
            // Magic(-1) returns that same magic_5 Bitmap object again rather than decoding
            // anything.
            default:
        }
        // Returns the reference held in the field, not a local, so the caller and the field share
        // one object. Two consecutive out-of-range calls return the identical instance, while two
        // in-range calls with the same index return distinct instances. A bitmap handed out
        // earlier stays valid for its holder even after a later call replaces the field.
        return this.cachedBitmap;
    }
    /**
     * Static, so one panel reference is shared by every instance of this activity; the same
     * panel is held and hidden as patternPanel.
     */
    public static HorizontalScrollView filter_panel;
    /**
     * Holds the result of the latest getPatternBitmap call, and is returned again when a later
     * call has a category with no matching case.
     */
    Bitmap patternBitmap;
    /**
     * Keeps the last shadow colour picked in applyShadowColor; it stays unchanged when the id is
     * not one of the shadow buttons.
     */
    int pickedShadowColor;

    /**
     * Picks a loader by category and passes position through unchanged: 8 goes to Magic, 1 to
     * loadSticker, 2 to loadLovelyImage, 3 to loadVentageImage and 4 to loadTextImage. Any other
     * category, such as 0 or 5, matches no case, so the method returns whatever patternBitmap
     * already held, which is null if nothing has been loaded yet.
     */
    public Bitmap getPatternBitmap(int position, int category) {
        switch (category) {

            case 8:
                patternBitmap= Magic(position);
                break;
            case 1:

                    patternBitmap= getStickerBitmap(position);


                break;

            case 2:

                patternBitmap =  loadLovelyImage(position);
                break;

            case 3:

                patternBitmap= loadVentageImage(position);
                break;

            case 4:
                patternBitmap=loadTextImage(position);
                break;

        }
        // Returns the field rather than a local, so the last loaded bitmap stays cached in
        // patternBitmap after the call.
        return patternBitmap;
    }

    /**
     * Acts only on the "gone" event and stores the reporting view in selectedView. Other event
     * strings are ignored, and event must not be null because equals is called on it.
     */
    @Override
    public void onViewEvent(View view, String event) {
        if (event.equals("gone")) {
            // The reference comparison skips the assignment when the same view reports "gone"
            // twice; the stored value is the same either way.
            if (view != selectedView) {
                selectedView = view;

            }

        }
    }

    /**
     * Maps each font button id to one font file in the app's assets and applies it to
     * activeTextView. A fresh Typeface object is created on every click, even when the same button
     * is pressed again. An id with no case, or no selected text, leaves both the view and
     * currentTypeface unchanged.
     */
    public void applyFonts(View v) {
            if (activeTextView == null) return;
            switch (v.getId()) {

                case R.id.btn1:
                    // Storing the typeface before applying it lets apply_format later check
                    // whether the view still shows this exact object.
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/ALGER.TTF");
                    // Picking a font always starts it without bold; apply_format can add bold
                    // afterwards.
                    activeTextView.setFontStyle(currentTypeface, Typeface.NORMAL);

                    break;
                case R.id.btn2:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/arialbd.ttf");
                    activeTextView.setFontStyle(currentTypeface, Typeface.NORMAL);


                    break;
                case R.id.btn3:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/arizonia_regular_0.ttf");
                    activeTextView.setFontStyle(currentTypeface, Typeface.NORMAL);

                    break;
                case R.id.btn4:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(),
                            "fonts/BACK_TO_BLACK_DEMO_REGULAR.TTF");
                    activeTextView.setFontStyle(currentTypeface, Typeface.NORMAL);

                    break;
                case R.id.btn5:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/BELL.TTF");
                    activeTextView.setFontStyle(currentTypeface, Typeface.NORMAL);

                    break;
                case R.id.btn6:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/BELLB.TTF");
                    activeTextView.setFontStyle(currentTypeface, Typeface.NORMAL);

                    break;
                case R.id.btn7:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/BELLI.TTF");
                    activeTextView.setFontStyle(currentTypeface, Typeface.NORMAL);

                    break;
                case R.id.btn8:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/bernhc.TTF");
                    activeTextView.setFontStyle(currentTypeface, Typeface.NORMAL);

                    break;
                case R.id.btn9:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/broadw.TTF");
                    activeTextView.setFontStyle(currentTypeface, Typeface.NORMAL);

                    break;
                case R.id.btn10:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/brushsci.TTF");
                    activeTextView.setFontStyle(currentTypeface, Typeface.NORMAL);

                    break;

                case R.id.btn11:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(),
                            "fonts/CalendaryHands_PERSONAL_USE_ONLY.ttf");

                    activeTextView.setFontStyle(currentTypeface, Typeface.NORMAL);

                    break;
                case R.id.btn12:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/castelar.TTF");
                    activeTextView.setFontStyle(currentTypeface, Typeface.NORMAL);

                    break;

                case R.id.btn13:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(),
                            "fonts/dancingScript-Regular.otf");
                    activeTextView.setFontStyle(currentTypeface, Typeface.NORMAL);

                    break;
                case R.id.btn14:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/forte.TTF");
                    activeTextView.setFontStyle(currentTypeface, Typeface.NORMAL);

                    break;
                case R.id.btn15:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(),
                            "fonts/Hugs & Kisses xoxo Demo.ttf");
                    activeTextView.setFontStyle(currentTypeface, Typeface.NORMAL);

                    break;
                case R.id.btn16:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/kitten.swash.ttf");
                    activeTextView.setFontStyle(currentTypeface, Typeface.NORMAL);

                    break;
                case R.id.btn17:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/magnet.TTF");
                    activeTextView.setFontStyle(currentTypeface, Typeface.NORMAL);

                    break;
                case R.id.btn18:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/misteral.TTF");
                    activeTextView.setFontStyle(currentTypeface, Typeface.NORMAL);

                    break;
                case R.id.btn19:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/rage.TTF");
                    activeTextView.setFontStyle(currentTypeface, Typeface.NORMAL);

                    break;
                case R.id.btn20:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(),
                            "fonts/remachinescript_personal_use.ttf");
                    activeTextView.setFontStyle(currentTypeface, Typeface.NORMAL);

                    break;
                case R.id.btn21:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/SCRIPTBL.TTF");
                    activeTextView.setFontStyle(currentTypeface, Typeface.NORMAL);

                    break;

                case R.id.btn22:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/showg.TTF");
                    activeTextView.setFontStyle(currentTypeface, Typeface.NORMAL);

                    break;
                case R.id.btn23:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/Sofia-Regular.otf");
                    activeTextView.setFontStyle(currentTypeface, Typeface.NORMAL);

                    break;
                case R.id.btn24:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(),
                            "fonts/ufonts.com_matura-mt-script-capitals.ttf");
                    activeTextView.setFontStyle(currentTypeface, Typeface.NORMAL);

                    break;
                case R.id.btn25:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/VINERITC.TTF");

                    activeTextView.setFontStyle(currentTypeface, Typeface.NORMAL);

                    break;
                case R.id.btn26:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/VIVALDII.TTF");
                    activeTextView.setFontStyle(currentTypeface, Typeface.NORMAL);

                    break;
                case R.id.btn27:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/VLADIMIR.TTF");
                    activeTextView.setFontStyle(currentTypeface, Typeface.NORMAL);

                    break;
                case R.id.btn28:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/harangton.TTF");

                    activeTextView.setFontStyle(currentTypeface, Typeface.NORMAL);
                    break;
                case R.id.btn29:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/GIGI.TTF");
                    // Unlike the other cases, this one calls setFontType and passes no style
                    // argument.
                    this.activeTextView.setFontType(currentTypeface);


                    break;
                case R.id.btn30:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/Mathlete-Bulky.otf");
                    activeTextView.setFontStyle(currentTypeface, Typeface.NORMAL);

                    break;
                case R.id.btn31:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/MTCORSVA.TTF");
                    activeTextView.setFontStyle(currentTypeface, Typeface.NORMAL);

                    break;
                case R.id.btn32:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/NIAGENG.TTF");

                    activeTextView.setFontStyle(currentTypeface, Typeface.NORMAL);
                    break;
                case R.id.btn33:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/BOD_BLAR.TTF");
                    this.activeTextView.setFontStyle(currentTypeface, Typeface.NORMAL);


                    break;
                case R.id.btn34:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/mtscriptcapitals.ttf");
                    this.activeTextView.setFontStyle(currentTypeface, Typeface.NORMAL);

                    break;

            }
    }

    /**
     * Decodes a drawable resource for the pattern button that was clicked and passes it to
     * setTextShader on activeTextView. The bitmap is decoded again on every click. Ids and
     * drawable numbers do not line up one to one: pattren1 to pattren8 use dis_1 to dis_8,
     * pattren9 uses dis_10, and pattren10 to pattren19 use dis_11 to dis_20. An unknown id, or no
     * selected text, returns without decoding anything.
     */
    public void applyShade(View view) {
        if (activeTextView == null) return;
        switch (view.getId()) {
            default:
                return;
            case R.id.pattren1:
                activeTextView.setTextShader(BitmapFactory.decodeResource(getResources(),R.drawable.dis_1));
                return;
            case R.id.pattren10:
                activeTextView.setTextShader(BitmapFactory.decodeResource(getResources(),R.drawable.dis_11));
                return;
            case R.id.pattren11:
                activeTextView.setTextShader(BitmapFactory.decodeResource(getResources(),R.drawable.dis_12));
                return;
            case R.id.pattren12:
                activeTextView.setTextShader(BitmapFactory.decodeResource(getResources(),R.drawable.dis_13));
                return;
            case R.id.pattren13:
                activeTextView.setTextShader(BitmapFactory.decodeResource(getResources(),R.drawable.dis_14));
                return;
            case R.id.pattren14:
                activeTextView.setTextShader(BitmapFactory.decodeResource(getResources(),R.drawable.dis_15));
                return;
            case R.id.pattren15:
                activeTextView.setTextShader(BitmapFactory.decodeResource(getResources(),R.drawable.dis_16));
                return;
            case R.id.pattren16:
                activeTextView.setTextShader(BitmapFactory.decodeResource(getResources(),R.drawable.dis_17));
                return;
            case R.id.pattren17:
                activeTextView.setTextShader(BitmapFactory.decodeResource(getResources(),R.drawable.dis_18));
                return;
            case R.id.pattren18:
                activeTextView.setTextShader(BitmapFactory.decodeResource(getResources(),R.drawable.dis_19));
                return;
            case R.id.pattren19:
                activeTextView.setTextShader(BitmapFactory.decodeResource(getResources(),R.drawable.dis_20));
                return;
            case R.id.pattren2:
                activeTextView.setTextShader(BitmapFactory.decodeResource(getResources(),R.drawable.dis_2));
                return;
            case R.id.pattren3:
                activeTextView.setTextShader(BitmapFactory.decodeResource(getResources(),R.drawable.dis_3));
                return;
            case R.id.pattren4:
                activeTextView.setTextShader(BitmapFactory.decodeResource(getResources(),R.drawable.dis_4));
                return;
            case R.id.pattren5:
                activeTextView.setTextShader(BitmapFactory.decodeResource(getResources(),R.drawable.dis_5));
                return;
            case R.id.pattren6:
                activeTextView.setTextShader(BitmapFactory.decodeResource(getResources(),R.drawable.dis_6));
                return;
            case R.id.pattren7:
                activeTextView.setTextShader(BitmapFactory.decodeResource(getResources(),R.drawable.dis_7));
                return;
            case R.id.pattren8:
                activeTextView.setTextShader(BitmapFactory.decodeResource(getResources(),R.drawable.dis_8));
                return;
            case R.id.pattren9:
                activeTextView.setTextShader(BitmapFactory.decodeResource(getResources(),R.drawable.dis_10));
                return;
        }



    }

    /**
     * Hides patternPanel and then turns the clicked shadow button into a Color constant, which is
     * stored in pickedShadowColor and in shadowColor, which the shadow bar uses, and applied with a
     * fixed offset of -2 on both axes. For example, shadow_color4 gives Color.BLACK, and with
     * shadowRadius still 0 the call becomes setShadowParams(0, -2.0F, -2.0F, Color.BLACK).
     */
    public void applyShadowColor(View view) {


        int color;

        // This runs before the switch, so the panel is hidden even when the id matches no shadow
        // button and the method then returns early.
        patternPanel.setVisibility(View.INVISIBLE);
        switch (view.getId()) {
            // The early return is what makes color definitely assigned at the line that stores it,
            // and it leaves pickedShadowColor and the view unchanged.
            default:
                return;
            case R.id.shadow_color1:
                color = Color.GREEN;
                break;
            case R.id.shadow_color10:
                color = Color.RED;
                break;
            case R.id.shadow_color2:
                color = Color.BLUE;
                break;
            case R.id.shadow_color3:
                color = Color.CYAN;
                break;
            case R.id.shadow_color4:
                color = Color.BLACK;
                break;
            case R.id.shadow_color5:
                color = Color.YELLOW;
                break;
            case R.id.shadow_color6:
                color = Color.DKGRAY;
                break;
            case R.id.shadow_color7:
                color = Color.GRAY;
                break;
            case R.id.shadow_color8:
                color = Color.LTGRAY;
                break;
            case R.id.shadow_color9:
                color = Color.MAGENTA;
                break;

        }

        shadowColor = pickedShadowColor = color;

        if (activeTextView != null) activeTextView.setShadowParams(shadowRadius, -2.0F, -2.0F, pickedShadowColor);


    }



    /**
     * Applies bold, underline or alignment to activeTextView depending on which button was
     * clicked; other ids, or no selected text, return without any change.
     */
    public void apply_format(View view) {
        if (activeTextView == null) return;
        switch (view.getId()) {

            case R.id.bold:
                 // Uses == to compare object identity, not font equality. Bold is applied only
                 // while the view still reports the exact Typeface last stored by applyFonts;
                 // otherwise currentTypeface is applied with the normal style. If no font has been
                 // picked yet, currentTypeface is null and that null is what gets passed on.
                 if(activeTextView.getFontType()==currentTypeface)
                     activeTextView.setFontStyle(currentTypeface, Typeface.BOLD);
                 else
                     activeTextView.setFontStyle(currentTypeface, Typeface.NORMAL);
                break;
            case R.id.underline:
                // Each press flips the underline through the view's own toggle, so two presses in
                // a row cancel out, while the panel flag is set to true both times.
                activeTextView.toggleUnderline();
                underlineUsed=true;
                 break;
            case R.id.right_align:
                // Alignment is given as android.view.Gravity constants, so exactly one of LEFT,
                // CENTER or RIGHT is in effect after each press.
                activeTextView.setText_Allignment(Gravity.RIGHT);

                break;

            case R.id.center_align:
                activeTextView.setText_Allignment(Gravity.CENTER);

                break;

            case R.id.leftAlign:
                activeTextView.setText_Allignment(Gravity.LEFT);

                break;

            default:
                return;
        }
    }

    /**
     * Sets a solid text colour on activeTextView; like the other text handlers, it does nothing
     * when that field is null.
     */
    public void applycolor(View view) {

        if (activeTextView != null) {
            // Runs before the id is checked, so the shader is cleared on every call that reaches
            // this point, even when the id has no colour and default returns.
            activeTextView.clearTextShader();

            switch (view.getId()) {

                case R.id.color10:
                    // Colours are given either with Color.argb at full alpha 255 or with
                    // Color.parseColor on a #RRGGBB string, which is also opaque; for example,
                    // color3 gives argb(255, 255, 0, 0), which is pure red.
                    activeTextView.setTextColor(Color.argb(255, 198, 113, 113));
                    return;
                case R.id.color11:
                    activeTextView.setTextColor(Color.argb(255, 255, 165, 0));
                    return;
                case R.id.color12:
                    activeTextView.setTextColor(Color.parseColor("#2e9f83"));
                    return;
                case R.id.color13:
                    activeTextView.setTextColor(Color.parseColor("#666633"));
                    return;
                case R.id.color14:
                    activeTextView.setTextColor(Color.parseColor("#ffcc66"));
                    return;
                case R.id.color15:
                    activeTextView.setTextColor(Color.parseColor("#006699"));
                    return;

                case R.id.color17:
                    activeTextView.setTextColor(Color.parseColor("#f58996"));
                    return;
                case R.id.color18:
                    activeTextView.setTextColor(Color.parseColor("#900c3e"));
                    return;
                case R.id.color19:
                    activeTextView.setTextColor(Color.parseColor("#FFFFFF"));
                    return;
                case R.id.color1_indian_red:
                    activeTextView.setTextColor(Color.argb(255, 176, 23, 31));

                    return;
                case R.id.color2:
                    activeTextView.setTextColor(Color.argb(255, 255, 255, 0));

                    return;

                case R.id.color20:
                    activeTextView.setTextColor(Color.parseColor("#000000"));
                    return;
                case R.id.color3:
                    activeTextView.setTextColor(Color.argb(255, 255, 0, 0));

                    return;
                case R.id.color4:
                    activeTextView.setTextColor(Color.argb(255, 0, 255, 255));

                    return;
                case R.id.color5:
                    activeTextView.setTextColor(Color.argb(255, 0, 0, 255));

                    return;

                case R.id.color6:

                    activeTextView.setTextColor(Color.argb(255, 255, 0, 255));
                    return;
                case R.id.color7:
                    activeTextView.setTextColor(Color.argb(255, 142, 56, 142));

                    return;
                case R.id.color8:
                    activeTextView.setTextColor(Color.argb(255, 113, 113, 198));


                    return;
                case R.id.color9:
                    activeTextView.setTextColor(Color.argb(255, 142, 142, 56));
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Part of the SelectionListener contract; this activity takes no action when a view reports
     * that it is ready.
     */
    @Override
    public void onReady() {

    }

    /**
     * Turns off the border on every direct child of canvasLayout that is a BorderableView. Other
     * children are skipped, and views nested deeper are not visited.
     */
    public void hideChildBorders() {

        // The child count is read once before the loop, so adding or removing children of
        // canvasLayout during the loop would make the indexes unreliable.
        int count = canvasLayout.getChildCount();

        for (int i = 0; i < count; i++) {
            // Hide the border of every child that can show one
            View currentView = canvasLayout.getChildAt(i);

            if (currentView instanceof BorderableView) {

                ((BorderableView) currentView).setBorderVisibility(false);
            }

        }

    }
    /**
     * Chooses the underline button's action: false calls apply_format, true toggles the underline
     * flag on activeTextView.
     */
    boolean useUnderlineFlag = false;

    /**
     * Each handler highlights its own button, resets the other adjustment buttons to their normal
     * icons, hides every other panel and seek bar, and shows commonSeekBarLayout, so at most one
     * adjustment tool looks active.
     */
    public void setupAdjustmentButtons()
    {
        textOpacityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pressed icon goes on first and the siblings are reset right after, which is
                // what keeps a single button highlighted.
                textOpacityButton.setBackgroundResource(R.drawable.opacity_press);
                changeColorButton.setBackgroundResource(R.drawable.color);
                formatButton.setBackgroundResource(R.drawable.format);
                fontButton.setBackgroundResource(R.drawable.stroke);
                textSizeButton.setBackgroundResource(R.drawable.text_size);
                shadowButton.setBackgroundResource(R.drawable.shadow);
                letterSpaceButton.setBackgroundResource(R.drawable.linesp);
                lineSpacingButton.setBackgroundResource(R.drawable.line_spcae);
                shadowSeekBarLayout.setVisibility(View.INVISIBLE);
                fontSizeSeekBarLayout.setVisibility(View.INVISIBLE);
                shadowSeekBar.setVisibility(View.INVISIBLE);
                shadowColorPanel.setVisibility(View.INVISIBLE);
                colorTestScroll.setVisibility(View.INVISIBLE);
                fontScroll.setVisibility(View.INVISIBLE);
                formatBar.setVisibility(View.INVISIBLE);
                fontSizeSeekBar.setVisibility(View.INVISIBLE);
                colorPanel.setVisibility(View.INVISIBLE);
                patternPanel.setVisibility(View.INVISIBLE);
                backgroundPanel.setVisibility(View.INVISIBLE);
                opacitySeekBar.setVisibility(View.INVISIBLE);
                // commonSeekBarLayout is the only panel shown, because it holds the shared
                // commonSeekBar that this tool reuses.
                commonSeekBarLayout.setVisibility(View.VISIBLE);

                // One seek bar serves several tools, so it gets this tool's listener before its
                // progress is set; setProgress then reports 5 to that listener whenever the bar
                // was at another value.
                commonSeekBar.setOnSeekBarChangeListener(textAlphaListener);
                commonSeekBar.setProgress(5);
            }
        });
        letterSpaceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same reset pattern as the italic handler, but the shared bar drives
                // letterSpacingListener from a starting progress of 5.
                letterSpaceButton.setBackgroundResource(R.drawable.linesp_press);
                changeColorButton.setBackgroundResource(R.drawable.color);
                formatButton.setBackgroundResource(R.drawable.format);
                fontButton.setBackgroundResource(R.drawable.stroke);
                textSizeButton.setBackgroundResource(R.drawable.text_size);
                shadowButton.setBackgroundResource(R.drawable.shadow);
                textOpacityButton.setBackgroundResource(R.drawable.opacity);
                lineSpacingButton.setBackgroundResource(R.drawable.line_spcae);
                shadowSeekBarLayout.setVisibility(View.INVISIBLE);
                fontSizeSeekBarLayout.setVisibility(View.INVISIBLE);
                shadowSeekBar.setVisibility(View.INVISIBLE);
                shadowColorPanel.setVisibility(View.INVISIBLE);
                colorTestScroll.setVisibility(View.INVISIBLE);
                formatBar.setVisibility(View.INVISIBLE);
                fontSizeSeekBar.setVisibility(View.INVISIBLE);
                colorPanel.setVisibility(View.INVISIBLE);
                patternPanel.setVisibility(View.INVISIBLE);
                fontScroll.setVisibility(View.INVISIBLE);
                backgroundPanel.setVisibility(View.INVISIBLE);
                opacitySeekBar.setVisibility(View.INVISIBLE);
                commonSeekBarLayout.setVisibility(View.VISIBLE);

                commonSeekBar.setOnSeekBarChangeListener(letterSpacingListener);
                commonSeekBar.setProgress(5);
            }
        });
        lineSpacingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same reset pattern again, with the shared bar driving lineSpacingListener.
                lineSpacingButton.setBackgroundResource(R.drawable.line_spcae_press);
                changeColorButton.setBackgroundResource(R.drawable.color);
                formatButton.setBackgroundResource(R.drawable.format);
                fontButton.setBackgroundResource(R.drawable.stroke);
                textSizeButton.setBackgroundResource(R.drawable.text_size);
                shadowButton.setBackgroundResource(R.drawable.shadow);
                letterSpaceButton.setBackgroundResource(R.drawable.linesp);
                textOpacityButton.setBackgroundResource(R.drawable.opacity);
                shadowSeekBarLayout.setVisibility(View.INVISIBLE);
                fontSizeSeekBarLayout.setVisibility(View.INVISIBLE);
                shadowSeekBar.setVisibility(View.INVISIBLE);
                shadowColorPanel.setVisibility(View.INVISIBLE);
                colorTestScroll.setVisibility(View.INVISIBLE);
                formatBar.setVisibility(View.INVISIBLE);
                fontSizeSeekBar.setVisibility(View.INVISIBLE);
                colorPanel.setVisibility(View.INVISIBLE);
                patternPanel.setVisibility(View.INVISIBLE);
                fontScroll.setVisibility(View.INVISIBLE);
                backgroundPanel.setVisibility(View.INVISIBLE);
                opacitySeekBar.setVisibility(View.INVISIBLE);
                commonSeekBarLayout.setVisibility(View.VISIBLE);

                commonSeekBar.setOnSeekBarChangeListener(lineSpacingListener);
                // Starts at 20 rather than 5, so the first value lineSpacingListener gets differs
                // from the other two tools.
                commonSeekBar.setProgress(20);
            }
        });
    }

    /**
     * Wires the quotes button of the main toolbar, which works as a toggle for quotesPanel and
     * closes every other panel.
     */
    public void setupMainToolbar()
    {
        quotesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides selection borders before switching tools, so no handles stay on the canvas
                // while the font panel is open.
                hideChildBorders();
                runGarbageCollection();
                // Pressed icon for this button, normal icons for the rest of the toolbar, so only
                // the quotes tool appears selected.
                quotesButton.setBackgroundResource(R.drawable.text_quotes_press);
                categoryButton.setBackgroundResource(R.drawable.category);
                addTextButton.setBackgroundResource(R.drawable.add_text_2);
                backgroundButton.setBackgroundResource(R.drawable.background);
                stickerButton.setBackgroundResource(R.drawable.sticker4);
                effectButton.setBackgroundResource(R.drawable.effect);
                saveButton.setBackgroundResource(R.drawable.save);


                // Toggle the font panel with a slide animation
                if (quotesPanel.getVisibility() == View.INVISIBLE) {
                    // The slide-up animation starts on the panel first and the panel is then made
                    // visible; the next click takes the else branch because the panel is now
                    // visible.
                    quotesPanel.startAnimation(AnimationUtils.loadAnimation(appContext,
                            R.anim.slide_up));
                    quotesPanel.setVisibility(View.VISIBLE);

                } else {
                    // When closing, the panel is hidden before slide_down starts, so the exit
                    // animation plays on a view already marked invisible.
                    quotesPanel.setVisibility(View.INVISIBLE);
                    quotesPanel.startAnimation(AnimationUtils.loadAnimation(appContext,
                            R.anim.slide_down));
                }
                // Every other panel is hidden on both open and close, commonSeekBarLayout included, so
                // quotesPanel is the only panel left that can be on screen.
                opacitySeekBar.setVisibility(View.INVISIBLE);
                categoryPanel.setVisibility(View.INVISIBLE);
                effectsPanel.setVisibility(View.INVISIBLE);
                shadowSeekBarLayout.setVisibility(View.INVISIBLE);
                fontSizeSeekBarLayout.setVisibility(View.INVISIBLE);
                shadowSeekBar.setVisibility(View.INVISIBLE);
                fontScroll.setVisibility(View.INVISIBLE);
                formatBar.setVisibility(View.INVISIBLE);
                shadowColorPanel.setVisibility(View.INVISIBLE);
                colorTestScroll.setVisibility(View.INVISIBLE);
                fontSizeSeekBar.setVisibility(View.INVISIBLE);
                patternPanel.setVisibility(View.INVISIBLE);
                backImageScroll.setVisibility(View.INVISIBLE);
                backgroundPanel.setVisibility(View.INVISIBLE);
                opacitySeekBar.setVisibility(View.INVISIBLE);
                commonSeekBarLayout.setVisibility(View.INVISIBLE);
                colorPanel.setVisibility(View.INVISIBLE);

            }
        });

    }

    /**
     * Tool changes trigger a full redraw of the editor canvas.
     */
    public void onToolsChanged() {
        canvasLayout.invalidate();
    }

    /**
     * Routes each result by request code: 10 and 13 add text, 9072 starts cropping, 12 shows the
     * cropped image, 22 the camera's picture, 2 loads an edited image and 3 adds a pattern sticker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == quoteRequestCode && resultCode == RESULT_OK) {
            // The quote text comes back under the "categoryData" extra; data is dereferenced
            // without a null check.
            String newText = data.getStringExtra("categoryData");
            // Built with a white shadow, size 24 and black text, and with the activity as its
            // context.
            final QuoteTextView qt = new QuoteTextView(this);
            qt.setText(newText);
            qt.setShadow(Color.WHITE, 0);
            qt.setTextSize(24);
            qt.setTextColor(Color.BLACK);

            // Selection callbacks for this view; qt is final so the anonymous listener can capture
            // it.
            BaseTextElement.OperationListener textOp = new BaseTextElement.OperationListener() {
                @Override
                public void onItemSelected(View.OnTouchListener itemSelectlistener) {
                    // Move the touched view to the top of the stack
                    int index = overlayViews.indexOf(qt);
                    // Moves qt to the end of overlayViews so it becomes the topmost entry, and
                    // leaves the list alone when qt is already last; with views [a, qt, b], index
                    // 1 is removed and appended, giving [a, b, qt].
                    if (index != overlayViews.size() - 1) {
                        View topView = overlayViews.remove(index);
                        overlayViews.add(overlayViews.size(), topView);
                    }
                }

                @Override
                public void onClick(MotionEvent motionEvent) {


                }

                @Override
                public void onItemDeselected(View.OnTouchListener itemSelectlistener) {

                    // Handles are hidden on both the overlay and the previous text view, so only
                    // one element shows controls once qt takes over.
                    if (activeOverlay != null) {
                        activeOverlay.setControlItemsHidden1(true);
                    }

                    if (activeTextView != null) {
                        activeTextView.setControlItemsHidden(true);
                    }
                    activeTextView = qt;
                    activeTextView.setControlItemsHidden(false);
                    // Selecting a text view opens the effects panel and closes the colour panel
                    // and its alpha bar if they were open.
                    effectsPanel.setVisibility(View.VISIBLE);
                    if (colorPanel.getVisibility() == View.VISIBLE) {
                        colorPanel.setVisibility(View.INVISIBLE);
                        shadowSeekBar.setVisibility(View.INVISIBLE);
                    }
                }
            };

            // The listener is attached before the view is added to the canvas, and
            // setActiveTextView then makes qt the current selection.
            qt.setOperationListener(textOp);
            canvasLayout.addView(qt);
            setActiveTextView(qt);
        } else if (requestCode == textRequestCode && resultCode == 11) {
            // Matches request code 13 only with result code 11; the view is built like the one
            // above but uses the application context and sets no shadow.
            String newText = data.getStringExtra("categoryData");
            final QuoteTextView qt = new QuoteTextView(getApplicationContext());
            qt.setText(newText);
            qt.setTextSize(24);
            qt.setTextColor(Color.BLACK);

            BaseTextElement.OperationListener textOp = new BaseTextElement.OperationListener() {
                @Override
                public void onItemSelected(View.OnTouchListener itemSelectlistener) {
                    // Move the touched view to the top of the stack
                    int index = overlayViews.indexOf(qt);
                    if (index != overlayViews.size() - 1) {
                        View topView = overlayViews.remove(index);
                        overlayViews.add(overlayViews.size(), topView);
                    }
                }

                @Override
                public void onClick(MotionEvent motionEvent) {

                }

                @Override
                public void onItemDeselected(View.OnTouchListener itemSelectlistener) {
                    if (activeOverlay != null) {
                        activeOverlay.setControlItemsHidden1(true);

                    }

                    if (activeTextView != null) {
                        activeTextView.setControlItemsHidden(true);
                    }
                    activeTextView = qt;
                    activeTextView.setControlItemsHidden(false);
                    effectsPanel.setVisibility(View.VISIBLE);
                    // This branch closes colorPanel when it is showing and leaves shadowSeekBar as
                    // it is.
                    if (colorPanel.getVisibility() == View.VISIBLE) {
                        colorPanel.setVisibility(View.INVISIBLE);
                    }

                }
            };

            qt.setOperationListener(textOp);
            canvasLayout.addView(qt);
            setActiveTextView(qt);
        } else if (requestCode == 9072) {
            // Scale the picked image and hand it to the crop screen
            try {

                // The picked image is decoded at screenWidth by screenHeight, and the result check is
                // skipped for this request code.
                croppedBitmap = BitmapLoader.decodeBitmap(this, data.getData(), screenWidth, screenHeight);

                // The crop screen is started for request 12, and its RESULT_OK puts croppedBitmap
                // into backgroundImage.
                Intent intent = new Intent(this, CropActivity.class);
                intent.putExtra("value", "image");
                startActivityForResult(intent, 12);
            } catch (Exception e) {
                // Any decode failure is printed and the crop screen is never started, so
                // backgroundImage stays unchanged.
                e.printStackTrace();
            }
        } else if (requestCode == 12 && resultCode == RESULT_OK) {
            // Shows whatever croppedBitmap held when the crop screen returned.
            backgroundImage.setImageBitmap(croppedBitmap);
        } else if (requestCode == 22 && resultCode == RESULT_OK) {
            imageMode = 22;
            backgroundImage.setImageURI(cameraUri);
        } else if ((requestCode == editorRequestCode) && (resultCode == 2)) {
            // The edited image comes back as a Uri string in the "Image" extra and is shown
            // straight away.
            imageUri = Uri.parse(data.getStringExtra("Image"));
            backgroundImage.setImageURI(imageUri);
            // imageMode is set to 21 and customImageUri keeps the loaded Uri, for code that reads
            // these fields.
            imageMode = 21;
            customImageUri = imageUri;
        } else if ((requestCode == 3) && (resultCode == RESULT_OK)) {
            Bundle b = data.getExtras();
            // The "pickimage" extra gives the pattern index and "selectedGrid" gives the grid
            // value, which is stored in selectedGrid.
            pickedImageIndex = b.getInt("pickimage");
            selectedGrid = b.getInt("selectedGrid");
            // getPatternBitmap runs before addStickerLayer, which receives cachedBitmap as it
            // stands after that call.
            getPatternBitmap(pickedImageIndex, selectedGrid);
            addStickerLayer(0, cachedBitmap);
        }
        // The superclass handler is called here as well as at the start of the method.
        super.onActivityResult(requestCode, resultCode, data);
    }
    ControlDialog textDialog;
    /**
     * Alpha given to backgroundImage, derived as 255 minus the opacity seek bar's progress.
     */
    int imageAlpha;
    HorizontalScrollView colorTestScroll;
    ImageButton categoryButton;
    RelativeLayout shadowSeekBarLayout;
    ImageButton formatButton;
    LinearLayout stickerRow7;
    ImageButton leftAlignButton;
    AdBannerHelper adManager;
    int canvasSize;
    boolean firstRun = true;

    /**
     * Sets up the whole screen in one pass: layout and views first, then canvas sizing, then
     * listeners. Every listener reads fields at click time, so all findViewById calls that a
     * listener depends on must run before the user can interact, which they do since everything
     * happens here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run before setContentView and before any window flags are changed.
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below; otherwise each lookup returns null and the
        // first listener registration throws.
        setContentView(R.layout.activity_imageffect);

        // Created and prepared at start-up so that the same helper can be shown once saving
        // completes.
        adManager = new AdBannerHelper();

        adManager.init(this);
        getSupportActionBar().hide();
        appName = this.getResources().getString(R.string.app_name);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        manufacturer = Build.MANUFACTURER;
        System.out.println("manufacturer" + manufacturer);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Both permission requests are issued on every creation with the codes 51 and 1; onCreate
        // does not wait for their outcome and carries on.
        requestWritePermission(51);
        requestReadPermission(1);
        overlayViews = new ArrayList<View>();
        imageViews = new ArrayList<View>();
        stickerViews = new ArrayList<View>();
        // The activity itself serves as the context, so FilterAdapter receives an activity context
        // rather than the application context.
        appContext = this;
        addTransition = new LayoutTransition();
        disappearTransition = new LayoutTransition();
        addTransition.disableTransitionType(LayoutTransition.APPEARING);
        disappearTransition.disableTransitionType(LayoutTransition.DISAPPEARING);

        textDialog = new ControlDialog(appContext);

        // colorPanel and patternPanel are the static fields; this activity assigns them here, and
        // every panel-toggle handler below relies on them being non-null.
        colorPanel = (HorizontalScrollView) findViewById(R.id.sticker_color);
        patternPanel = (HorizontalScrollView) findViewById(R.id.PatternScroll);
        categoryPanel = (HorizontalScrollView) findViewById(R.id.sticker1_color);
        stickerButton = (ImageButton) findViewById(R.id.stickers);
        categoryButton = (ImageButton) findViewById(R.id.quotes_id);
        backgroundButton = (ImageButton) findViewById(R.id.frame_btn);
        saveButton = (ImageButton) findViewById(R.id.save_image);
        effectsPanel = (HorizontalScrollView) findViewById(R.id.linear_modifytextButton);
        formatButton = (ImageButton) findViewById(R.id.font_alligment);
        changeColorButton = (ImageButton) findViewById(R.id.changeColor);
        fontButton = (ImageButton) findViewById(R.id.font_changing);
        textSizeButton = (ImageButton) findViewById(R.id.seek_opacityId);
        shadowButton = (ImageButton) findViewById(R.id.shadow_btnID);
        letterSpaceButton = (ImageButton) findViewById(R.id.letterspace_btnID);
        lineSpacingButton = (ImageButton) findViewById(R.id.liningspacing_btnID);
        textOpacityButton = (ImageButton) findViewById(R.id.textOpacity_btnID);
        backgroundImage = (ImageView) findViewById(R.id.bottom_img);
        opacitySeekBar = (SeekBar) findViewById(R.id.filterseek);
        // colorScroll looks up the same id as categoryPanel, so both fields point to one view and
        // hiding either hides both.
        colorScroll = (HorizontalScrollView) findViewById(R.id.sticker1_color);

        quotesPanel = (HorizontalScrollView) findViewById(R.id.horizontalScroll);

        stickerRow1 = (LinearLayout) findViewById(R.id.l1);
        stickerRow2 = (LinearLayout) findViewById(R.id.l2);
        stickerRow3 = (LinearLayout) findViewById(R.id.l3);
        stickerRow4 = (LinearLayout) findViewById(R.id.l4);
        stickerRow5 = (LinearLayout) findViewById(R.id.l5);
        stickerRow6 = (LinearLayout) findViewById(R.id.l6);
        stickerRow7 = (LinearLayout) findViewById(R.id.l7);
        containerLayout = (LinearLayout) findViewById(R.id.container);
        containerLayout.setOrientation(LinearLayout.HORIZONTAL);
        overlayLayer = (RelativeLayout) findViewById(R.id.parentrootlayout);
        appTitle = (TextView) findViewById(R.id.app);
        // createFromAsset throws a RuntimeException if the font file is missing from assets, which
        // would stop onCreate here.
        appTitle.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/remachinescript_personal_use.ttf"));
        loadLayout = (RelativeLayout) findViewById(R.id.load_layout1);
        percentageText = (TextView) findViewById(R.id.persentage1);
        // The loading overlay starts hidden.
        loadLayout.setVisibility(View.INVISIBLE);
        effectButton = (ImageButton) findViewById(R.id.effect);
        quotesButton = (ImageButton) findViewById(R.id.Q_stickers);
        commonSeekBar = (SeekBar) findViewById(R.id.textcommon_seekbar);
        commonSeekBarLayout = (RelativeLayout) findViewById(R.id.textcommon_seekbar_layout);
        fontSizeSeekBar = (SeekBar) findViewById(R.id.textOpacoty_seek);
        shadowSeekBar = (SeekBar) findViewById(R.id.seek_shadowColor);
        colorTestScroll = (HorizontalScrollView) findViewById(R.id.color_test);
        fontScroll = (HorizontalScrollView) findViewById(R.id.font_test);
        shadowColorPanel = (HorizontalScrollView) findViewById(R.id.shadow_color_test);
        formatBar = (LinearLayout) findViewById(R.id.format_allignment);
        addTextButton = (ImageButton) findViewById(R.id.addText);
        backgroundPanel = (HorizontalScrollView) findViewById(R.id.image_color);
        backImageScroll = (HorizontalScrollView) findViewById(R.id.back_imgScroolView);
        fontSizeSeekBarLayout = (RelativeLayout) findViewById(R.id.relative_seekbar);
        shadowSeekBarLayout = (RelativeLayout) findViewById(R.id.relative_seekbar1);
        // Screen size in pixels, read once; a rotation recreates the activity and reads it again.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        setupMainToolbar();
        effectButton.setOnClickListener(new EditorLaunchClick());
        backgroundButton.setOnClickListener(new PanelToggleClick());
        // canvasSize equals the screen width, for example 1080 on a 1080x1920 screen, giving a
        // 1080x1080 canvas.
        canvasSize = screenWidth;
        // Same id as overlayLayer, so both fields refer to the same root layout.
        canvasLayout = (RelativeLayout) findViewById(R.id.parentrootlayout);
        quoteLayout = canvasLayout;
        // Square canvas sized to the screen width, centred in its parent
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                screenWidth, screenWidth);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        canvasLayout.setLayoutParams(params);
        // Touches on the background image clear the selection controls; see TouchHideListener
        // below.
        backgroundImage.setOnTouchListener(new TouchHideListener());
        addTextButton.setOnClickListener(new AddTextClickListener());
        stickerButton.setOnClickListener(new StickerClickListener());

        // Category button: highlights itself, resets every other toolbar button, closes every tool
        // panel except effectsPanel, and opens the Quotespic picker.
        categoryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                hideChildBorders();


                effectsPanel.setVisibility(View.VISIBLE);

                categoryButton.setBackgroundResource(R.drawable.category_press);

                addTextButton.setBackgroundResource(R.drawable.add_text_2);

                backgroundButton.setBackgroundResource(R.drawable.background);

                stickerButton.setBackgroundResource(R.drawable.sticker4);

                effectButton.setBackgroundResource(R.drawable.effect);
                quotesButton.setBackgroundResource(R.drawable.text_quotes);
                saveButton.setBackgroundResource(R.drawable.save);
                colorPanel.setVisibility(View.INVISIBLE);

                backImageScroll.setVisibility(View.INVISIBLE);
                shadowSeekBarLayout.setVisibility(View.INVISIBLE);
                fontSizeSeekBarLayout.setVisibility(View.INVISIBLE);
                shadowSeekBar.setVisibility(View.INVISIBLE);
                fontScroll.setVisibility(View.INVISIBLE);
                shadowColorPanel.setVisibility(View.INVISIBLE);
                colorTestScroll.setVisibility(View.INVISIBLE);
                fontSizeSeekBar.setVisibility(View.INVISIBLE);
                patternPanel.setVisibility(View.INVISIBLE);
                formatBar.setVisibility(View.INVISIBLE);
                backgroundPanel.setVisibility(View.INVISIBLE);
                opacitySeekBar.setVisibility(View.INVISIBLE);
                quotesPanel.setVisibility(View.INVISIBLE);
                // A fully transparent filter removes any visible tint from quotesButton.
                quotesButton.setColorFilter(Color.TRANSPARENT);


                commonSeekBarLayout.setVisibility(View.INVISIBLE);

                categoryPanel.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(getApplicationContext(), Quotespic.class);
                // The request code is quoteRequestCode, 10, so any result for this launch comes
                // back with that code.
                startActivityForResult(intent, quoteRequestCode);
                overridePendingTransition(R.anim.slide_up, R.anim.no_change);

                runGarbageCollection();

            }
        });

        // Static reference to this activity for MainActivity
        MainActivity.ActivityHolder.activity = this;

        // Format button: resets the other text-tool buttons, hides their panels, then toggles the
        // alignment and format bar.
        formatButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideChildBorders();
                formatButton.setBackgroundResource(R.drawable.format_press);
                changeColorButton.setBackgroundResource(R.drawable.color);
                fontButton.setBackgroundResource(R.drawable.stroke);
                textSizeButton.setBackgroundResource(R.drawable.text_size);
                shadowButton.setBackgroundResource(R.drawable.shadow);
                letterSpaceButton.setBackgroundResource(R.drawable.linesp);
                textOpacityButton.setBackgroundResource(R.drawable.opacity);
                lineSpacingButton.setBackgroundResource(R.drawable.line_spcae);
                colorPanel.setVisibility(View.INVISIBLE);
                commonSeekBarLayout.setVisibility(View.INVISIBLE);
                shadowSeekBarLayout.setVisibility(View.INVISIBLE);
                fontSizeSeekBarLayout.setVisibility(View.INVISIBLE);
                shadowSeekBar.setVisibility(View.INVISIBLE);
                fontScroll.setVisibility(View.INVISIBLE);
                shadowColorPanel.setVisibility(View.INVISIBLE);
                colorTestScroll.setVisibility(View.INVISIBLE);
                fontSizeSeekBar.setVisibility(View.INVISIBLE);
                patternPanel.setVisibility(View.INVISIBLE);
                backgroundPanel.setVisibility(View.INVISIBLE);
                opacitySeekBar.setVisibility(View.INVISIBLE);
                quotesButton.setColorFilter(Color.TRANSPARENT);


                commonSeekBarLayout.setVisibility(View.INVISIBLE);

                categoryPanel.setVisibility(View.INVISIBLE);

                // Plain toggle: an invisible bar becomes visible and a visible one becomes
                // invisible.
                if (formatBar.getVisibility() == View.INVISIBLE) {
                    formatBar.setVisibility(View.VISIBLE);
                } else {
                    formatBar.setVisibility(View.INVISIBLE);
                }

            }
        });

        // Colour button: shows colorTestScroll and patternPanel together only when both are hidden;
        // if either one is showing, a press hides both.
        changeColorButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideChildBorders();
                changeColorButton.setBackgroundResource(R.drawable.color_press);
                formatButton.setBackgroundResource(R.drawable.format);
                fontButton.setBackgroundResource(R.drawable.stroke);
                textSizeButton.setBackgroundResource(R.drawable.text_size);
                shadowButton.setBackgroundResource(R.drawable.shadow);
                letterSpaceButton.setBackgroundResource(R.drawable.linesp);
                textOpacityButton.setBackgroundResource(R.drawable.opacity);
                lineSpacingButton.setBackgroundResource(R.drawable.line_spcae);
                colorPanel.setVisibility(View.INVISIBLE);
                shadowSeekBarLayout.setVisibility(View.INVISIBLE);
                fontSizeSeekBarLayout.setVisibility(View.INVISIBLE);
                shadowSeekBar.setVisibility(View.INVISIBLE);
                fontScroll.setVisibility(View.INVISIBLE);
                shadowColorPanel.setVisibility(View.INVISIBLE);
                formatBar.setVisibility(View.INVISIBLE);
                fontSizeSeekBar.setVisibility(View.INVISIBLE);
                commonSeekBarLayout.setVisibility(View.INVISIBLE);
                backgroundPanel.setVisibility(View.INVISIBLE);
                opacitySeekBar.setVisibility(View.INVISIBLE);
                quotesButton.setColorFilter(Color.TRANSPARENT);


                commonSeekBarLayout.setVisibility(View.INVISIBLE);

                categoryPanel.setVisibility(View.INVISIBLE);
                // For example, with colorTestScroll hidden and patternPanel visible, the condition
                // fails and both end up hidden.
                if (colorTestScroll.getVisibility() == View.INVISIBLE && patternPanel.getVisibility() == View.INVISIBLE) {
                    colorTestScroll.setVisibility(View.VISIBLE);
                    patternPanel.setVisibility(View.VISIBLE);

                } else {
                    colorTestScroll.setVisibility(View.INVISIBLE);
                    patternPanel.setVisibility(View.INVISIBLE);
                }

            }
        });


        // Text-size button: toggles fontSizeSeekBarLayout and fontSizeSeekBar as a pair, using the same
        // both-hidden rule as the colour button.
        textSizeButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                hideChildBorders();
                textSizeButton.setBackgroundResource(R.drawable.text_size_press);
                changeColorButton.setBackgroundResource(R.drawable.color);
                formatButton.setBackgroundResource(R.drawable.format);
                fontButton.setBackgroundResource(R.drawable.stroke);
                shadowButton.setBackgroundResource(R.drawable.shadow);
                letterSpaceButton.setBackgroundResource(R.drawable.linesp);
                textOpacityButton.setBackgroundResource(R.drawable.opacity);
                lineSpacingButton.setBackgroundResource(R.drawable.line_spcae);
                colorPanel.setVisibility(View.INVISIBLE);
                shadowSeekBarLayout.setVisibility(View.INVISIBLE);
                shadowSeekBar.setVisibility(View.INVISIBLE);
                shadowColorPanel.setVisibility(View.INVISIBLE);
                colorTestScroll.setVisibility(View.INVISIBLE);
                formatBar.setVisibility(View.INVISIBLE);
                fontScroll.setVisibility(View.INVISIBLE);
                patternPanel.setVisibility(View.INVISIBLE);
                commonSeekBarLayout.setVisibility(View.INVISIBLE);
                backgroundPanel.setVisibility(View.INVISIBLE);
                opacitySeekBar.setVisibility(View.INVISIBLE);
                commonSeekBarLayout.setVisibility(View.INVISIBLE);


                categoryPanel.setVisibility(View.INVISIBLE);
                if (fontSizeSeekBar.getVisibility() == View.INVISIBLE && fontSizeSeekBarLayout.getVisibility() == View.INVISIBLE) {
                    fontSizeSeekBarLayout.setVisibility(View.VISIBLE);
                    fontSizeSeekBar.setVisibility(View.VISIBLE);

                } else {
                    fontSizeSeekBarLayout.setVisibility(View.INVISIBLE);
                    fontSizeSeekBar.setVisibility(View.INVISIBLE);
                }


            }
        });


        // Stroke button: toggles the font scroll strip alone after closing the other panels.
        fontButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideChildBorders();
                fontButton.setBackgroundResource(R.drawable.stroke_press);
                changeColorButton.setBackgroundResource(R.drawable.color);
                formatButton.setBackgroundResource(R.drawable.format);
                textSizeButton.setBackgroundResource(R.drawable.text_size);
                shadowButton.setBackgroundResource(R.drawable.shadow);
                letterSpaceButton.setBackgroundResource(R.drawable.linesp);
                textOpacityButton.setBackgroundResource(R.drawable.opacity);
                lineSpacingButton.setBackgroundResource(R.drawable.line_spcae);
                shadowSeekBarLayout.setVisibility(View.INVISIBLE);
                fontSizeSeekBarLayout.setVisibility(View.INVISIBLE);
                shadowSeekBar.setVisibility(View.INVISIBLE);
                shadowColorPanel.setVisibility(View.INVISIBLE);
                colorTestScroll.setVisibility(View.INVISIBLE);
                formatBar.setVisibility(View.INVISIBLE);
                fontSizeSeekBar.setVisibility(View.INVISIBLE);
                colorPanel.setVisibility(View.INVISIBLE);
                patternPanel.setVisibility(View.INVISIBLE);
                commonSeekBarLayout.setVisibility(View.INVISIBLE);
                opacitySeekBar.setVisibility(View.INVISIBLE);
                categoryPanel.setVisibility(View.INVISIBLE);
                if (fontScroll.getVisibility() == View.INVISIBLE) {
                    fontScroll.setVisibility(View.VISIBLE);
                } else {
                    fontScroll.setVisibility(View.INVISIBLE);
                }


                // These two are hidden after the toggle; they are not part of the stroke panel, so
                // the order does not affect the result.
                backgroundPanel.setVisibility(View.INVISIBLE);
                opacitySeekBar.setVisibility(View.INVISIBLE);
            }
        });

        // Shadow slider: the radius is twice the progress, so progress 7 gives a radius of 14,
        // applied with shadowColor to the selected text, if any, at every change.
        shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                shadowRadius = progress * 2;
                System.out.println(shadowRadius);
                if (activeTextView != null) activeTextView.setShadow(shadowColor, shadowRadius);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {


            }
        });
        // Font-size slider: the progress value is used directly as the text size, so progress 24
        // calls setTextSize(24).
        fontSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                fontSize = progress;
                if (activeTextView != null) activeTextView.setTextSize(fontSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekBar.setProgress(fontSize);

            }
        });


        // Shadow button: toggles shadowColorPanel, shadowSeekBar and shadowSeekBarLayout together, and shows them
        // only when all three are hidden.
        shadowButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideChildBorders();
                shadowButton.setBackgroundResource(R.drawable.shadow_press);
                changeColorButton.setBackgroundResource(R.drawable.color);
                formatButton.setBackgroundResource(R.drawable.format);
                fontButton.setBackgroundResource(R.drawable.stroke);
                textSizeButton.setBackgroundResource(R.drawable.text_size);
                letterSpaceButton.setBackgroundResource(R.drawable.linesp);
                textOpacityButton.setBackgroundResource(R.drawable.opacity);
                lineSpacingButton.setBackgroundResource(R.drawable.line_spcae);
                colorPanel.setVisibility(View.INVISIBLE);
                fontSizeSeekBarLayout.setVisibility(View.INVISIBLE);
                colorTestScroll.setVisibility(View.INVISIBLE);
                fontScroll.setVisibility(View.INVISIBLE);
                formatBar.setVisibility(View.INVISIBLE);
                fontSizeSeekBar.setVisibility(View.INVISIBLE);
                commonSeekBarLayout.setVisibility(View.INVISIBLE);
                backgroundPanel.setVisibility(View.INVISIBLE);
                opacitySeekBar.setVisibility(View.INVISIBLE);
                patternPanel.setVisibility(View.INVISIBLE);

                // If any one of the three is visible, the else branch hides all three, which
                // brings them back in step.
                if (shadowColorPanel.getVisibility() == View.INVISIBLE && shadowSeekBar.getVisibility() == View.INVISIBLE && shadowSeekBarLayout.getVisibility() == View.INVISIBLE) {
                    shadowColorPanel.setVisibility(View.VISIBLE);
                    shadowSeekBar.setVisibility(View.VISIBLE);
                    shadowSeekBarLayout.setVisibility(View.VISIBLE);


                } else {
                    shadowColorPanel.setVisibility(View.INVISIBLE);
                    shadowSeekBar.setVisibility(View.INVISIBLE);
                    shadowSeekBarLayout.setVisibility(View.INVISIBLE);
                }

            }
        });

        // These buttons sit in the format bar and are looked up here, before their listeners are
        // attached below.
        rightAlignButton = (ImageButton) findViewById(R.id.right_align);
        leftAlignButton = (ImageButton) findViewById(R.id.leftAlign);
        centerAlignButton = (ImageButton) findViewById(R.id.center_align);
        boldButton = (ImageButton) findViewById(R.id.bold);
        underlineButton = (ImageButton) findViewById(R.id.underline);

        // The alignment and style buttons act as a radio group: each one passes the clicked view
        // to apply_format, then sets its own pressed drawable and resets the other four.
        rightAlignButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                apply_format(v);
                rightAlignButton.setBackgroundResource(R.drawable.right_alin_press);
                leftAlignButton.setBackgroundResource(R.drawable.left_alin);
                centerAlignButton.setBackgroundResource(R.drawable.centre_alin);
                boldButton.setBackgroundResource(R.drawable.bold);
                underlineButton.setBackgroundResource(R.drawable.underline);

            }
        });
        leftAlignButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                apply_format(v);
                leftAlignButton.setBackgroundResource(R.drawable.left_alin_press);
                rightAlignButton.setBackgroundResource(R.drawable.right_alin);
                centerAlignButton.setBackgroundResource(R.drawable.centre_alin);
                boldButton.setBackgroundResource(R.drawable.bold);
                underlineButton.setBackgroundResource(R.drawable.underline);

            }
        });

        centerAlignButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                apply_format(v);
                centerAlignButton.setBackgroundResource(R.drawable.centre_alin_press);
                leftAlignButton.setBackgroundResource(R.drawable.left_alin);
                rightAlignButton.setBackgroundResource(R.drawable.right_alin);
                boldButton.setBackgroundResource(R.drawable.bold);
                underlineButton.setBackgroundResource(R.drawable.underline);
            }
        });

        boldButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                apply_format(v);
                boldButton.setBackgroundResource(R.drawable.bold_press);
                centerAlignButton.setBackgroundResource(R.drawable.centre_alin);
                leftAlignButton.setBackgroundResource(R.drawable.left_alin);
                rightAlignButton.setBackgroundResource(R.drawable.right_alin);
                underlineButton.setBackgroundResource(R.drawable.underline);

            }
        });

        // Underline button: when useUnderlineFlag is false it goes through apply_format like its siblings;
        // when true it toggles the underline flag on activeTextView directly. It is highlighted in
        // both cases.
        underlineButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!useUnderlineFlag)
                    apply_format(v);
                else {
                    if (useUnderlineFlag) {
                        activeTextView.toggleUnderlineFlag();

                    }
                }
                underlineButton.setBackgroundResource(R.drawable.underline_press);
                boldButton.setBackgroundResource(R.drawable.bold);
                centerAlignButton.setBackgroundResource(R.drawable.centre_alin);
                leftAlignButton.setBackgroundResource(R.drawable.left_alin);
                rightAlignButton.setBackgroundResource(R.drawable.right_alin);
            }
        });


        applyButtonFonts();


        setupAdjustmentButtons();
        // Opacity slider: alpha is 255 minus the progress, so progress 0 leaves the image opaque
        // and progress 55 gives an alpha of 200.
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                imageAlpha = 255 - progress;
                // ImageView.setAlpha(int) takes a value from 0 to 255, which the subtraction
                // yields while the progress stays between 0 and 255.
                backgroundImage.setAlpha(imageAlpha);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Save button: each press starts a new AsyncTask, so the dialog field is replaced on every
        // run.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // onPreExecute and onPostExecute run on the main thread and doInBackground runs on
                // a worker thread, so all view changes stay in the two main-thread callbacks.
                new AsyncTask<Void, Void, Boolean>() {

                    @SuppressLint("InflateParams")
                    @Override
                    protected void onPreExecute() {

                        // Kept in a field so that onPostExecute can dismiss the same dialog it
                        // created.
                        loadingDialog = new ProgressDialog(Imageffect.this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
                        loadingDialog.setMessage("Please Wait...");
                        loadingDialog.show();

                        super.onPreExecute();
                    }

                    @Override
                    protected Boolean doInBackground(Void... params) {

                        // Runs off the main thread so that saving does not block the UI while the
                        // dialog is showing.
                        return saveCanvasAsPng();
                    }

                    @Override
                    protected void onPostExecute(Boolean saved) {
                        // Runs only after saving has returned, so any hiding of controls here
                        // cannot affect the saved output.
                        hideChildBorders();
                        saveButton.setBackgroundResource(R.drawable.save_press);
                        quotesButton.setBackgroundResource(R.drawable.text_quotes);
                        categoryButton.setBackgroundResource(R.drawable.category);
                        addTextButton.setBackgroundResource(R.drawable.add_text_2);
                        backgroundButton.setBackgroundResource(R.drawable.background);
                        stickerButton.setBackgroundResource(R.drawable.sticker4);
                        effectButton.setBackgroundResource(R.drawable.effect);
                        // Each control is hidden only if it exists; either one may be null when
                        // nothing was selected.
                        if (activeOverlay != null) {
                            activeOverlay.setControlItemsHidden1(true);
                        }
                        if (activeTextView != null) {
                            activeTextView.setControlItemsHidden(true);
                        }
                        Toast.makeText(getApplicationContext(), saved ? "Image Successfully Saved In " +
                                appName + "...!" : "Image could not be saved", Toast.LENGTH_SHORT).show();
                        // Dismissed before finish() so that the dialog is not still attached to a
                        // window that is going away.
                        loadingDialog.dismiss();
                        // A failed save keeps the editor open with the picture, to try again.
                        if (!saved) return;
                        // The ad is shown right before the editor closes, using the helper
                        // prepared in onCreate.
                        adManager.showAd();
                        finish();
                    }


                }.execute();

            }

        });

        // Header back button: clears the selection borders, then calls the superclass's
        // onBackPressed directly, skipping any override in this class.
        findViewById(R.id.btn_back_image).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideChildBorders();
                Imageffect.super.onBackPressed();
            }
        });
    }
    /**
     * Flag for stickerRow1. It starts true, meaning the row is closed. The mn1 branch fills the row
     * and sets it false, and every other branch resets it to true when it clears stickerRow1.
     */
    boolean stickerRow1Empty = true;
    boolean stickerRow7Empty = true;

    /**
     * Only reacts to request code 51, and ignores every other code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 51 is the external storage permission request
        if (requestCode != 51) {
            return;
        }
        // The length check covers an empty result array; writePermissionGranted is set only when
        // the first requested permission was granted.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Environment.getExternalStorageDirectory().canWrite();
            this.writePermissionGranted = true;
        }
    }

    /**
     * Only delegates to the superclass. onStart and onStop keep no state of their own.
     */
    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }


    /**
     * Borders are hidden and the selection replaced only when a different view is touched.
     * Touching the already-selected view again leaves its borders as they are.
     */
    @Override
    public void onTouchDown(View view) {
        if (view != selectedView) {
            hideChildBorders();
            selectedView = view;
        }
    }

    /**
     * Intentionally empty. Selection changes happen on touch-down only.
     */
    @Override
    public void onTouchUp(View view) {

    }

    // Toggles the sticker row of the tapped menu button and closes the other rows.
    public void oncliclk(View imageButton) {
        // buttonWidth is the width given to every generated button.
        int buttonWidth;
        ViewGroup.LayoutParams layoutParams;

        ImageButton[] imageButtons;
        // Each case toggles one row and then clears all the others, so that at most one sticker
        // row holds buttons after any click. Ids that match no case fall through and change
        // nothing.
        switch (imageButton.getId()) {
            // mn1 drives stickerRow1 through the stickerRow1Empty flag and, unlike every other branch, hides
            // categoryPanel.
            case R.id.mn1:

                categoryPanel.setVisibility(View.INVISIBLE);

                // Wide crops fit seven buttons per crop width and narrower ones fit four. For
                // example, screenWidth 1440 gives 1440/7 = 205 after integer division, and screenWidth
                // 1080 gives 1080/4 = 270.
                buttonWidth=screenWidth>1400?screenWidth/7:screenWidth/4;
                // stickerRow1Empty false means stickerRow1 is currently filled, so this click closes it.
                if (!this.stickerRow1Empty) {

                    if (!this.stickerRow1Empty) {
                        this.stickerRow1Empty = true;
                        this.stickerRow1.removeAllViews();
                        runGarbageCollection();
                    }
                    if (this.stickerRow2.getChildCount() > 0) {
                        this.stickerRow2.removeAllViews();
                        this.stickerRow2Empty = true;
                        runGarbageCollection();
                    }
                    if (this.stickerRow3.getChildCount() > 0) {
                        this.stickerRow3.removeAllViews();
                        this.stickerRow3Empty = true;
                        runGarbageCollection();
                    }
                    if (this.stickerRow4.getChildCount() > 0) {
                        this.stickerRow4.removeAllViews();
                        this.stickerRow4Empty = true;
                        runGarbageCollection();
                    }
                    if (this.stickerRow5.getChildCount() > 0) {
                        this.stickerRow5.removeAllViews();
                        this.stickerRow5Empty = true;
                        runGarbageCollection();
                    }
                    if (this.stickerRow6.getChildCount() > 0) {
                        this.stickerRow6.removeAllViews();
                        this.stickerRow6Empty = true;
                        runGarbageCollection();
                    }
                    if (this.stickerRow7.getChildCount() > 0) {
                        this.stickerRow7.removeAllViews();
                        this.stickerRow7Empty = true;
                        runGarbageCollection();
                    }



                    // Leaves the switch after closing every row. Nothing follows the switch, so
                    // this has the same effect as the return statements used by the other cases.
                    break;
                }else if(stickerRow1Empty==true)
                {
                    // The flag is cleared before the buttons are built, so a second mn1 click
                    // takes the closing path above.
                    stickerRow1Empty = false;
                    // A single LayoutParams instance is shared by all twelve buttons. Only its
                    // width is overridden, with buttonWidth, and the height stays WRAP_CONTENT.
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.width = buttonWidth;
                    stickerRow1.setOrientation(LinearLayout.HORIZONTAL);

                    imageButtons= new ImageButton[12];
                    for (int i = 0; i < 12 ; i++) {
                        imageButtons[i] = new ImageButton(this);
                        // Resource names are built as prefix plus index. For index 3 the sticker
                        // id comes from "c3" and the thumbnail from "ci3". getIdentifier returns 0
                        // when no drawable has that name.
                        final int stickerId=getResources().getIdentifier("c"+i, "drawable", getPackageName());
                        imageButtons[i].setImageResource(getResources().getIdentifier("ci"+i, "drawable", getPackageName()));
                        imageButtons[i].setLayoutParams(layoutParams);
                        imageButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        imageButtons[i].setBackgroundColor(Color.TRANSPARENT);
                        imageButtons[i].setTag(Integer.valueOf(i));
                        imageButtons[i].setId(i);

                        // The listener captures the resolved id in a final local, so each button
                        // keeps the id computed in its own iteration rather than the loop's final
                        // value.
                        imageButtons[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addStickerFromResource(0,stickerId);
                            }
                        });
                        stickerRow1.addView(imageButtons[i]);

                        // Re-applied on every iteration, so the row animates later additions with
                        // addTransition.
                        stickerRow1.setLayoutTransition(addTransition);
                    }

                }
                // Runs only after the opening path, because the closing path breaks out earlier.
                // Each other row is emptied only if it has children, and its flag is reset to true
                // so that its own menu button will refill it next time.
                if (this.stickerRow2.getChildCount() > 0) {
                    this.stickerRow2.removeAllViews();
                    this.stickerRow2Empty = true;
                    runGarbageCollection();
                }
                if (this.stickerRow3.getChildCount() > 0) {
                    this.stickerRow3.removeAllViews();
                    this.stickerRow3Empty = true;
                    runGarbageCollection();
                }
                if (this.stickerRow4.getChildCount() > 0) {
                    this.stickerRow4.removeAllViews();
                    this.stickerRow4Empty = true;
                    runGarbageCollection();
                }
                if (this.stickerRow5.getChildCount() > 0) {
                    this.stickerRow5.removeAllViews();
                    this.stickerRow5Empty = true;
                    runGarbageCollection();
                }
                if (this.stickerRow6.getChildCount() > 0) {
                    this.stickerRow6.removeAllViews();
                    this.stickerRow6Empty = true;
                    runGarbageCollection();
                }
                if (this.stickerRow7.getChildCount() > 0) {
                    this.stickerRow7.removeAllViews();
                    this.stickerRow7Empty = true;
                    runGarbageCollection();
                }

                // Ends the mn1 handling after the other rows have been cleared.
                return;
            // mn2 drives stickerRow2 through stickerRow2Empty, builds 22 buttons, and shows
            // categoryPanel.
            case R.id.mn2:
                categoryPanel.setVisibility(View.VISIBLE);

                buttonWidth=screenWidth>1400?screenWidth/7:screenWidth/4;
                // True means stickerRow2 is empty. The flag is flipped before the loop, so the next
                // mn2 click takes the else path and empties the row.
                if (stickerRow2Empty) {
                    stickerRow2Empty = false;
                    // The orientation is set on stickerRow1, while the buttons below are added to
                    // stickerRow2.
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.width = buttonWidth;
                    stickerRow1.setOrientation(LinearLayout.HORIZONTAL);
                    imageButtons = new ImageButton[22];
                    for (int i = 0; i < 22; i++) {
                        imageButtons[i] = new ImageButton(this);
                        // The thumbnail name inserts a 0 before the index, so index 3 gives
                        // "text_03" for the image and "text_3" for the sticker id, and index 12
                        // gives "text_012" and "text_12".
                        final int identifier = getResources().getIdentifier("text_0" + i,"drawable",getPackageName());
                        final int stickerId=getResources().getIdentifier("text_" + i,"drawable",getPackageName());
                        imageButtons[i].setImageResource(identifier);
                        imageButtons[i].setLayoutParams(layoutParams);
                        imageButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        imageButtons[i].setBackgroundColor(Color.TRANSPARENT);
                        imageButtons[i].setTag(Integer.valueOf(i));
                        imageButtons[i].setId(i);
                        imageButtons[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view1) {
                                Imageffect.this.addStickerFromResource(0, stickerId);
                            }
                        });

                        stickerRow2.addView(imageButtons[i]);
                    }
                    // Scrolls quotesPanel to x = 110 after the row is filled.
                    quotesPanel.scrollTo(110,0);

                } else if (!stickerRow2Empty) {
                    stickerRow2Empty = true;
                    stickerRow2.removeAllViews();
                    runGarbageCollection();
                }
                // stickerRow1 is cleared here with stickerRow1Empty reset to true, which returns the mn1
                // button to its opening path.
                if (this.stickerRow1.getChildCount() > 0) {
                    this.stickerRow1.removeAllViews();
                    this.stickerRow1Empty = true;
                    runGarbageCollection();
                }
                if (this.stickerRow3.getChildCount() > 0) {
                    this.stickerRow3.removeAllViews();
                    this.stickerRow3Empty = true;
                    runGarbageCollection();
                }
                if (this.stickerRow4.getChildCount() > 0) {
                    this.stickerRow4.removeAllViews();
                    this.stickerRow4Empty = true;
                    runGarbageCollection();
                }
                if (this.stickerRow5.getChildCount() > 0) {
                    this.stickerRow5.removeAllViews();
                    this.stickerRow5Empty = true;
                    runGarbageCollection();
                }
                if (this.stickerRow6.getChildCount() > 0) {
                    this.stickerRow6.removeAllViews();
                    this.stickerRow6Empty = true;
                    runGarbageCollection();
                }
                if (this.stickerRow7.getChildCount() > 0) {
                    this.stickerRow7.removeAllViews();
                    this.stickerRow7Empty = true;
                    runGarbageCollection();
                }



                return;




            // mn3 drives stickerRow3 through stickerRow3Empty, building 31 buttons from the "l" and "li"
            // prefixes.
            case R.id.mn3:
                buttonWidth=screenWidth>1400?screenWidth/7:screenWidth/4;
                categoryPanel.setVisibility(View.VISIBLE);
                // Unlike mn1 and mn2, this branch flips the flag after the loop. Until then the
                // flag still reads true.
                if (stickerRow3Empty) {

                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.width = buttonWidth;
                    stickerRow1.setOrientation(LinearLayout.HORIZONTAL);

                    imageButtons = new ImageButton[31];
                    for (int i = 0; i < 31; i++) {
                        imageButtons[i] = new ImageButton(this);
                        final int stickerId=getResources().getIdentifier("l" + i,"drawable",getPackageName());
                        imageButtons[i].setImageResource(getResources().getIdentifier("li" + i,"drawable",getPackageName()));
                        imageButtons[i].setLayoutParams(layoutParams);
                        imageButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        imageButtons[i].setBackgroundColor(Color.TRANSPARENT);
                        imageButtons[i].setTag(Integer.valueOf(i));
                        imageButtons[i].setId(i);
                        imageButtons[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view1) {
                                Imageffect.this.addStickerFromResource(0, stickerId);
                            }
                        });

                        stickerRow3.addView(imageButtons[i]);
                        stickerRow3.setLayoutTransition(addTransition);
                    }
                    // From here on, stickerRow3Empty is false, so the next mn3 click empties stickerRow3.
                    this.stickerRow3Empty = false;

                    // Scrolls quotesPanel to x = 300, further than mn2's 110.
                    quotesPanel.scrollTo(300,0);
                } else if (!stickerRow3Empty) {
                    stickerRow3Empty = true;
                    stickerRow3.removeAllViews();
                    runGarbageCollection();
                }
                if (this.stickerRow1.getChildCount() > 0) {
                    this.stickerRow1.removeAllViews();
                    this.stickerRow1Empty = true;
                    runGarbageCollection();
                }
                if (this.stickerRow2.getChildCount() > 0) {
                    this.stickerRow2.removeAllViews();
                    this.stickerRow2Empty = true;
                    runGarbageCollection();
                }
                // This check tests for a non-null reference rather than for children, so stickerRow4
                // is emptied and stickerRow4Empty is reset on every mn3 click, even when the row is
                // already empty.
                if (this.stickerRow4 != null) {
                    this.stickerRow4.removeAllViews();
                    this.stickerRow4Empty = true;
                    runGarbageCollection();
                }
                if (this.stickerRow5.getChildCount() > 0) {
                    this.stickerRow5.removeAllViews();
                    this.stickerRow5Empty = true;
                    runGarbageCollection();
                }
                if (this.stickerRow6.getChildCount() > 0) {
                    this.stickerRow6.removeAllViews();
                    this.stickerRow6Empty = true;
                    runGarbageCollection();
                }
                if (this.stickerRow7.getChildCount() > 0) {
                    this.stickerRow7.removeAllViews();
                    this.stickerRow7Empty = true;
                    runGarbageCollection();
                }




                return;


            // mn4 drives stickerRow4 through stickerRow4Empty, building 24 buttons from the "lv" and
            // "lvi" prefixes.
            case R.id.mn4:
                buttonWidth=screenWidth>1400?screenWidth/7:screenWidth/4;
                categoryPanel.setVisibility(View.VISIBLE);
                if(stickerRow4Empty) {

                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.width = buttonWidth;
                    stickerRow1.setOrientation(LinearLayout.HORIZONTAL);

                    imageButtons = new ImageButton[24];
                    for (int i = 0; i < 24; i++) {
                        imageButtons[i] = new ImageButton(this);
                        final int stickerId=getResources().getIdentifier("lv" + i,"drawable",getPackageName());
                        imageButtons[i].setImageResource(getResources().getIdentifier("lvi" + i,"drawable",getPackageName()));
                        imageButtons[i].setLayoutParams(layoutParams);
                        imageButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        imageButtons[i].setBackgroundColor(Color.TRANSPARENT);
                        imageButtons[i].setTag(Integer.valueOf(i));
                        imageButtons[i].setId(i);
                        imageButtons[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view1) {
                                Imageffect.this.addStickerFromResource(0, stickerId);
                            }
                        });


                        stickerRow4.addView(imageButtons[i]);
                    }
                    this.stickerRow4Empty = false;
                    // Scrolls quotesPanel to x = 540. The offsets grow from one menu to the next:
                    // 110, 300, 540 and then 800.
                    quotesPanel.scrollTo(540,0);
                } else if (!this.stickerRow4Empty) {
                    this.stickerRow4Empty = true;
                    stickerRow4.removeAllViews();
                    runGarbageCollection();
                }

                // Because the row just handled is stickerRow4, it is left out of this clearing
                // sequence. Every other row is emptied only when it has children.
                if (this.stickerRow1.getChildCount() > 0) {
                    this.stickerRow1.removeAllViews();
                    this.stickerRow1Empty = true;
                    runGarbageCollection();
                }
                if (this.stickerRow2.getChildCount() > 0) {
                    this.stickerRow2.removeAllViews();
                    this.stickerRow2Empty = true;
                    runGarbageCollection();

                }
                if (this.stickerRow3.getChildCount() > 0) {
                    this.stickerRow3.removeAllViews();
                    this.stickerRow3Empty = true;
                    runGarbageCollection();
                }

                if (this.stickerRow5.getChildCount() > 0) {
                    this.stickerRow5.removeAllViews();
                    this.stickerRow5Empty = true;
                    runGarbageCollection();
                }
                if (this.stickerRow6.getChildCount() > 0) {
                    this.stickerRow6.removeAllViews();
                    this.stickerRow6Empty = true;
                    runGarbageCollection();
                }
                if (this.stickerRow7.getChildCount() > 0) {
                    this.stickerRow7.removeAllViews();
                    this.stickerRow7Empty = true;
                    runGarbageCollection();
                }



                return;




            // mn5 drives stickerRow5 through stickerRow5Empty, building 19 buttons from the "s" and
            // "si" prefixes.
            case R.id.mn5:
                buttonWidth=screenWidth>1400?screenWidth/7:screenWidth/4;
                categoryPanel.setVisibility(View.VISIBLE);
                if (stickerRow5Empty) {
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.width = buttonWidth;
                    stickerRow5.setOrientation(LinearLayout.HORIZONTAL);

                    // Every button receives its loop index as both view id and tag, so ids 0 to 18
                    // repeat the ids already given to buttons in other rows.
                    imageButtons = new ImageButton[19];
                    for (int i = 0; i < 19; i++) {
                        imageButtons[i] = new ImageButton(this);
                        final int stickerId=getResources().getIdentifier("s" + i,"drawable",getPackageName());
                        imageButtons[i].setImageResource(getResources().getIdentifier("si" + i,"drawable",getPackageName()));
                        imageButtons[i].setLayoutParams(layoutParams);
                        imageButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        imageButtons[i].setBackgroundColor(Color.TRANSPARENT);
                        imageButtons[i].setTag(Integer.valueOf(i));
                        imageButtons[i].setId(i);
                        imageButtons[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view1) {
                                Imageffect.this.addStickerFromResource(0, stickerId);
                            }
                        });
                        stickerRow5.addView(imageButtons[i]);
                        stickerRow5.setLayoutTransition(addTransition);
                    }
                    this.stickerRow5Empty = false;
                    // Scrolls quotesPanel to x = 800, the largest offset among the menus.
                    quotesPanel.scrollTo(800,0);
                } else if (!this.stickerRow5Empty) {
                    this.stickerRow5Empty = true;
                    stickerRow5.removeAllViews();
                    runGarbageCollection();
                }

                if (this.stickerRow1.getChildCount() > 0) {
                    this.stickerRow1.removeAllViews();
                    this.stickerRow1Empty = true;
                    runGarbageCollection();
                }
                if (this.stickerRow2.getChildCount() > 0) {
                    this.stickerRow2.removeAllViews();
                    this.stickerRow2Empty = true;
                    runGarbageCollection();
                }
                if (this.stickerRow3.getChildCount() > 0) {
                    this.stickerRow3.removeAllViews();
                    this.stickerRow3Empty = true;
                    runGarbageCollection();
                }
                if (this.stickerRow4.getChildCount() > 0) {
                    this.stickerRow4.removeAllViews();
                    this.stickerRow4Empty = true;
                    runGarbageCollection();
                }
                if (this.stickerRow6.getChildCount() > 0) {
                    this.stickerRow6.removeAllViews();
                    this.stickerRow6Empty = true;
                    runGarbageCollection();
                }
                if (this.stickerRow7.getChildCount() > 0) {
                    this.stickerRow7.removeAllViews();
                    this.stickerRow7Empty = true;
                    runGarbageCollection();
                }



                return;

            // mn6 is driven by stickerRow6Empty and fills stickerRow6, even though its orientation
            // call targets stickerRow5.
            case R.id.mn6:
                ImageButton mn6Button=(ImageButton)findViewById(R.id.mn6);
                buttonWidth=screenWidth>1400?screenWidth/7:screenWidth/4;
                categoryPanel.setVisibility(View.VISIBLE);
                if (stickerRow6Empty) {

                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.width = buttonWidth;
                    stickerRow5.setOrientation(LinearLayout.HORIZONTAL);

                    imageButtons = new ImageButton[26];
                    for (int i = 0; i < 26; i++) {
                        imageButtons[i] = new ImageButton(this);
                        final int stickerId=getResources().getIdentifier("su" + i,"drawable",getPackageName());
                        // The thumbnail prefix carries an underscore and the sticker prefix does
                        // not, so index 5 gives "sui_5" for the image and "su5" for the id.
                        imageButtons[i].setImageResource(getResources().getIdentifier("sui_" + i,"drawable",getPackageName()));
                        imageButtons[i].setLayoutParams(layoutParams);
                        imageButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        imageButtons[i].setBackgroundColor(Color.TRANSPARENT);
                        imageButtons[i].setTag(Integer.valueOf(i));
                        imageButtons[i].setId(i);
                        imageButtons[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view1) {
                                Imageffect.this.addStickerFromResource(0, stickerId);
                            }
                        });

                        stickerRow6.addView(imageButtons[i]);
                        stickerRow6.setLayoutTransition(addTransition);
                    }
                    this.stickerRow6Empty = false;
                    // Instead of a fixed scroll, this asks the mn6 button's parent to bring
                    // stickerRow6 into focus, leaving the positioning to the view hierarchy.
                    mn6Button.getParent().requestChildFocus(stickerRow6,stickerRow6);
                } else if (!this.stickerRow6Empty) {
                    this.stickerRow6Empty = true;
                    stickerRow6.removeAllViews();
                    runGarbageCollection();
                }

                // stickerRow6 is skipped here because it is the row this branch owns. The others are
                // emptied only when they have children.
                if (this.stickerRow1.getChildCount() > 0) {
                    this.stickerRow1.removeAllViews();
                    this.stickerRow1Empty = true;
                    runGarbageCollection();
                }
                if (this.stickerRow2.getChildCount() > 0) {
                    this.stickerRow2.removeAllViews();
                    this.stickerRow2Empty = true;
                    runGarbageCollection();
                }
                if (this.stickerRow3.getChildCount() > 0) {
                    this.stickerRow3.removeAllViews();
                    this.stickerRow3Empty = true;
                    runGarbageCollection();
                }
                if (this.stickerRow4.getChildCount() > 0) {
                    this.stickerRow4.removeAllViews();
                    this.stickerRow4Empty = true;
                    runGarbageCollection();
                }
                if (this.stickerRow5.getChildCount() > 0) {
                    this.stickerRow5.removeAllViews();
                    this.stickerRow5Empty = true;
                    runGarbageCollection();
                }
                if (this.stickerRow7.getChildCount() > 0) {
                    this.stickerRow7.removeAllViews();
                    this.stickerRow7Empty = true;
                    runGarbageCollection();
                }



                return;
            // mn7 drives stickerRow7 through stickerRow7Empty, building 27 buttons from the "t" and "ti"
            // prefixes.
            case R.id.mn7:
                ImageButton mn7Button=(ImageButton)findViewById(R.id.mn7);
                buttonWidth=screenWidth>1400?screenWidth/7:screenWidth/4;
                categoryPanel.setVisibility(View.VISIBLE);
                if (stickerRow7Empty) {

                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.width = buttonWidth;
                    stickerRow5.setOrientation(LinearLayout.HORIZONTAL);

                    imageButtons = new ImageButton[27];
                    for (int i = 0; i < 27; i++) {
                        imageButtons[i] = new ImageButton(this);
                        final int stickerId=getResources().getIdentifier("t" + i,"drawable",getPackageName());
                        imageButtons[i].setImageResource(getResources().getIdentifier("ti" + i,"drawable",getPackageName()));
                        imageButtons[i].setLayoutParams(layoutParams);
                        imageButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        imageButtons[i].setBackgroundColor(Color.TRANSPARENT);
                        imageButtons[i].setTag(Integer.valueOf(i));
                        imageButtons[i].setId(i);
                        imageButtons[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view1) {
                                Imageffect.this.addStickerFromResource(0, stickerId);
                            }
                        });
                        stickerRow7.addView(imageButtons[i]);
                        stickerRow7.setLayoutTransition(addTransition);
                    }
                    this.stickerRow7Empty = false;
                    // As with mn6, the parent of the mn7 button is asked to focus the new row,
                    // rather than scrolling quotesPanel.
                    mn7Button.getParent().requestChildFocus(stickerRow7,stickerRow7);
                } else if(!this.stickerRow7Empty) {
                    stickerRow7.removeAllViews();
                    runGarbageCollection();
                    this.stickerRow7Empty = true;
                }

                // From this point, every other row is checked only for null, so each one is
                // emptied and its flag reset on every mn7 click, whatever its child count.
                if (this.stickerRow1 != null) {
                    this.stickerRow1.removeAllViews();
                    this.stickerRow1Empty = true;
                    runGarbageCollection();
                }
                if (this.stickerRow2 != null) {
                    this.stickerRow2.removeAllViews();
                    this.stickerRow2Empty = true;
                    runGarbageCollection();
                }
                if (this.stickerRow3 != null) {
                    this.stickerRow3.removeAllViews();
                    this.stickerRow3Empty = true;
                    runGarbageCollection();
                }
                if (this.stickerRow4 != null) {
                    this.stickerRow4.removeAllViews();
                    this.stickerRow4Empty = true;
                    runGarbageCollection();
                }
                if (this.stickerRow5 != null) {
                    this.stickerRow5.removeAllViews();
                    this.stickerRow5Empty = true;
                    runGarbageCollection();
                }
                if (this.stickerRow6 != null) {
                    this.stickerRow6.removeAllViews();
                    this.stickerRow6Empty = true;
                    runGarbageCollection();
                }

                return;

        }
    }

    /**
     * The text whose edit button was pressed last; showTextDialog passes it to the dialog, and
     * it may be null.
     */
    QuoteTextView activeText;
    /** A colour picked in a ColorPickerDialog colours the selected text. */
    public void onColorSelected(int color) {
        if (activeTextView != null) {
            activeTextView.setTextColor(color);
        }
    }

    /** Opens the text editor on the element whose edit button was pressed. */
    public void openTextEditor() {
        activeText = selectedTextSticker;
        showTextDialog();
    }

    /**
     * Builds a ControlDialog on appContext and hands it activeText before showing it.
     * appContext needs a value before this is called, and the dialog receives whatever activeText
     * holds at that moment, including null.
     */
    public void showTextDialog() {
        ControlDialog dialog = new ControlDialog(appContext);
        dialog.activeText = activeText;
        dialog.show();
    }



    /**
     * Builds a message with appContext, a title and body about a missing background image, and one
     * OK button, then shows it.
     */
    public void showInvalidBackgroundDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
        builder.setTitle("Invalid Background");
        builder.setMessage("There is no image selected at the background");
        // The OK handler has an empty body, so pressing it does nothing beyond the builder's own
        // handling of the click.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }
    public static Bitmap currentBitmap;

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
            textAdded=true;
            // Highlights the add-text icon and restores the normal icons of every other toolbar
            // button.
            addTextButton.setBackgroundResource(R.drawable.add_text_2_press);
            categoryButton.setBackgroundResource(R.drawable.category);
            backgroundButton.setBackgroundResource(R.drawable.background);
            stickerButton.setBackgroundResource(R.drawable.sticker4);
            effectButton.setBackgroundResource(R.drawable.effect);
            quotesButton.setBackgroundResource(R.drawable.text_quotes);
            saveButton.setBackgroundResource(R.drawable.save);
            // A fully transparent filter leaves these icons drawn in their own colors.
            effectButton.setColorFilter(Color.TRANSPARENT);
            categoryButton.setColorFilter(Color.TRANSPARENT);
            backgroundButton.setColorFilter(Color.TRANSPARENT);
            stickerButton.setColorFilter(Color.TRANSPARENT);
            quotesButton.setColorFilter(Color.TRANSPARENT);

            Imageffect.colorPanel.setVisibility(View.INVISIBLE);
            Imageffect.patternPanel.setVisibility(View.INVISIBLE);
            Imageffect.this.backImageScroll.setVisibility(View.INVISIBLE);
            Imageffect.this.formatBar.setVisibility(View.INVISIBLE);
            Imageffect.this.backgroundPanel.setVisibility(View.INVISIBLE);
            Imageffect.this.opacitySeekBar.setVisibility(View.INVISIBLE);
            Imageffect.this.quotesPanel.setVisibility(View.INVISIBLE);

            // Built with the application context rather than the activity.
            final QuoteTextView sticker = new QuoteTextView(Imageffect.this.getApplicationContext());
            sticker.setText("Double tap to Edit");
            sticker.setTextColor(Color.BLACK);
            sticker.setShadow(Color.WHITE, 0);
            sticker.setTextSize(24.0F);
            // Shadow color and width are read back from the sticker, so the alpha seek bar starts
            // at the new sticker's own shadow width.
            Imageffect.this.shadowColor = sticker.getShadowColor();
            Imageffect.this.shadowRadius = sticker.getShadowWidth();
            Imageffect.this.shadowSeekBar.setProgress(Imageffect.this.shadowRadius);
            Imageffect.this.commonSeekBarLayout.setVisibility(View.INVISIBLE);
            Imageffect.this.categoryPanel.setVisibility(View.INVISIBLE);
            sticker.setOperationListener(new BaseTextElement.OperationListener() {
                // moves the sticker to the end of the list so it is drawn on top
                public void onItemSelected(View.OnTouchListener v) {
                    // The sticker must already be in overlayViews: otherwise indexOf gives -1 and
                    // remove(-1) throws. Example: with [a, b, s, c], pos is 2, not 3, so s is
                    // removed and appended, giving [a, b, c, s]; if s is already last, nothing
                    // changes.
                    int pos = Imageffect.this.overlayViews.indexOf(sticker);
                    if (pos != Imageffect.this.overlayViews.size() - 1) {
                        Imageffect.this.overlayViews.add(Imageffect.this.overlayViews.size(), Imageffect.this.overlayViews.remove(pos));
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

                // A tap hands this sticker to the textDialog dialog and shows it, so textDialog
                // must be created before any text sticker can be tapped.
                public void onClick(MotionEvent event) {
                    textDialog.setTargetView(sticker);
                    textDialog.show();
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
     * imageMode to n and show img_n, for example back7 gives imageMode 7 and img_7; camera takes a
     * picture for imageMode 22. Any other id except back0 changes nothing more.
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
                    this.backgroundImage.setImageResource(R.drawable.img_1);
                    break;
                case R.id.back2:

                    this.imageMode = 2;
                    this.backgroundImage.setImageResource(R.drawable.img_2);
                    break;
                case R.id.back3:

                    this.imageMode = 3;
                    this.backgroundImage.setImageResource(R.drawable.img_3);
                    break;
                case R.id.back4:

                    this.imageMode = 4;
                    this.backgroundImage.setImageResource(R.drawable.img_4);
                    break;
                case R.id.back5:

                    this.imageMode = 5;
                    this.backgroundImage.setImageResource(R.drawable.img_5);
                    break;
                case R.id.back6:

                    this.imageMode = 6;
                    this.backgroundImage.setImageResource(R.drawable.img_6);
                    break;
                case R.id.back7:

                    this.imageMode = 7;
                    this.backgroundImage.setImageResource(R.drawable.img_7);
                    break;
                case R.id.back8:

                    this.imageMode = 8;
                    this.backgroundImage.setImageResource(R.drawable.img_8);
                    break;
                case R.id.back9:

                    this.imageMode = 9;
                    this.backgroundImage.setImageResource(R.drawable.img_9);
                    break;
                case R.id.back10:

                    this.imageMode = 10;
                    this.backgroundImage.setImageResource(R.drawable.img_10);
                    break;
                case R.id.back11:

                    this.imageMode = 11;
                    this.backgroundImage.setImageResource(R.drawable.img_11);
                    break;
                case R.id.back12:
                    this.imageMode = 12;
                    this.backgroundImage.setImageResource(R.drawable.img_12);
                    break;
                case R.id.back13:
                    this.imageMode = 13;
                    this.backgroundImage.setImageResource(R.drawable.img_13);
                    break;
                case R.id.back14:
                    this.imageMode = 14;
                    this.backgroundImage.setImageResource(R.drawable.img_14);
                    break;
                case R.id.back15:
                    this.imageMode = 15;
                    this.backgroundImage.setImageResource(R.drawable.img_15);
                    break;
                case R.id.back16:
                    this.imageMode = 16;
                    this.backgroundImage.setImageResource(R.drawable.img_16);
                    break;
                case R.id.back17:
                    this.imageMode = 17;
                    this.backgroundImage.setImageResource(R.drawable.img_17);
                    break;
                case R.id.back18:
                    this.imageMode = 18;
                    this.backgroundImage.setImageResource(R.drawable.img_18);
                    break;
                case R.id.back19:
                    this.imageMode = 19;
                    this.backgroundImage.setImageResource(R.drawable.img_19);
                    break;
                case R.id.back20:
                    this.imageMode = 20;
                    this.backgroundImage.setImageResource(R.drawable.img_20);
                    break;
                case R.id.camera:
                    // The camera writes its picture into a new media store entry, shown as mode 22.
                    cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri), 22);
                    break;
            }
        } else {
            Intent photoPickerIntent = new Intent();
            photoPickerIntent.setType("image/*");
            photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
            // The chosen image comes back through onActivityResult with request code 9072.
            startActivityForResult(Intent.createChooser(photoPickerIntent, getString(R.string.select_picture)), 9072);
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
            Imageffect.this.shadowSeekBarLayout.setVisibility(View.INVISIBLE);
            Imageffect.this.fontSizeSeekBarLayout.setVisibility(View.INVISIBLE);
            Imageffect.this.shadowSeekBar.setVisibility(View.INVISIBLE);
            Imageffect.this.fontScroll.setVisibility(View.INVISIBLE);
            Imageffect.this.shadowColorPanel.setVisibility(View.INVISIBLE);
            Imageffect.this.colorTestScroll.setVisibility(View.INVISIBLE);
            Imageffect.this.fontSizeSeekBar.setVisibility(View.INVISIBLE);
            Imageffect.this.backgroundPanel.setVisibility(View.INVISIBLE);
            Imageffect.this.opacitySeekBar.setVisibility(View.INVISIBLE);
            Imageffect.this.quotesPanel.setVisibility(View.INVISIBLE);
            Imageffect.this.commonSeekBarLayout.setVisibility(View.INVISIBLE);
            Imageffect.this.categoryPanel.setVisibility(View.INVISIBLE);
            // The color panel is the only panel left visible. The slide_up animation is loaded
            // from appContext, so that field must be set before this button can be pressed.
            Imageffect.colorPanel.setVisibility(View.VISIBLE);
            Imageffect.colorPanel.startAnimation(AnimationUtils.loadAnimation(appContext, R.anim.slide_up));
            Imageffect.patternPanel.setVisibility(View.INVISIBLE);
            // PickSticker is started with request code 3, and its result comes back through
            // onActivityResult under that code.
            Imageffect.this.startActivityForResult(new Intent(Imageffect.this, PickSticker.class), 3);
            Imageffect.this.formatBar.setVisibility(View.INVISIBLE);
            // Only the quotes icon has its tint cleared here; the other buttons keep whatever
            // color filter they already had.
            quotesButton.setColorFilter(Color.TRANSPARENT);
        }
    }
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
            effectsPanel.setVisibility(View.INVISIBLE);     shadowSeekBarLayout.setVisibility(View.INVISIBLE);
            // Everything outside the background trio is hidden on every click, including the
            // bottom bar and its layout, so opening background options never leaves another tool
            // visible.
            fontSizeSeekBarLayout.setVisibility(View.INVISIBLE);      shadowSeekBar.setVisibility(View.INVISIBLE);
            fontScroll.setVisibility(View.INVISIBLE);       formatBar.setVisibility(View.INVISIBLE);
            shadowColorPanel.setVisibility(View.INVISIBLE);       colorTestScroll.setVisibility(View.INVISIBLE);
            fontSizeSeekBar.setVisibility(View.INVISIBLE);  patternPanel.setVisibility(View.INVISIBLE);
            quotesPanel.setVisibility(View.INVISIBLE);        opacitySeekBar.setVisibility(View.INVISIBLE);
            categoryPanel.setVisibility(View.INVISIBLE);    commonSeekBarLayout.setVisibility(View.INVISIBLE);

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
            quotesPanel.setVisibility(View.INVISIBLE);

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
