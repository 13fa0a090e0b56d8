/*
 * Builds and runs the quote image editor screen. onCreate inflates the layout, looks up every view
 * into fields, sizes a square canvas to the screen width and wires all click and seek-bar
 * listeners. Each toolbar button works like a radio button: it sets its own pressed drawable,
 * resets its siblings, hides every other tool panel and then toggles its own, so at most one tool
 * panel is visible. Seek bars write straight into the selected QuoteTextView (shadow radius, text
 * size) or the preview image's alpha. Saving runs saveCanvasAsPng off the main thread behind a
 * progress dialog, then hides selection controls, shows a toast and an ad, and finishes the
 * activity.
 */
package turbo.quotes.instantquotes;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;

/**
 * Editor activity that also serves as a BorderableView.SelectionListener; all of its visible
 * behaviour is set up once in onCreate, and every later change comes through the listeners
 * registered there.
 */
public class Imageffect extends android.support.v7.app.c implements BorderableView.SelectionListener {

    /**
     * Static so other classes can reach this panel without an instance; it is reassigned in each
     * onCreate, so the most recently created editor wins.
     */
    public static HorizontalScrollView filterPanel;
    /**
     * Overlay whose selection controls are hidden on save and on background touch; both places
     * check it for null, since onCreate never assigns it.
     */
    public static ImageQuoteView activeOverlay;
    public static HorizontalScrollView colorPanel;
    ImageButton addTextButton;
    TextView appTitle;
    HorizontalScrollView backImageScroll;
    ImageButton boldButton;
    ImageView previewImage;
    ImageButton centerAlignButton;
    Context appContext;
    FilterAdapter activeGroup;
    SeekBar opacitySeekBar;
    /**
     * Alpha given to previewImage, derived as 255 minus the opacity seek bar's progress.
     */
    int imageAlpha;
    LinearLayout bottomBar;
    ImageButton backgroundButton;
    HorizontalScrollView colorTestScroll;
    HorizontalScrollView fontScroll;
    /**
     * Screen height in pixels from DisplayMetrics, read once in onCreate.
     */
    int cropHeight;
    TextView percentageText;
    ImageButton categoryButton;
    RelativeLayout brushPanel;
    RelativeLayout bottomPanel;
    ImageButton rightAlignButton;
    RelativeLayout canvasLayout;
    HorizontalScrollView fontPanel;
    /**
     * Colour argument passed to setShadow together with the radius computed from alphaSeekBar.
     */
    int shadowColor;
    ImageButton shadowButton;
    HorizontalScrollView emojiPanel;
    SeekBar alphaSeekBar;
    ImageButton saveButton;
    ImageButton stickerButton;
    ImageButton changeColorButton;
    ImageButton alignButton;
    ImageButton boldButton2;
    ImageButton italicButton;
    SeekBar fontSizeSeekBar;
    /**
     * Target of the shadow and font-size seek bars and of the underline toggle; those handlers
     * call it without a null check, so they rely on a text view having been selected first.
     */
    QuoteTextView activeTextView;
    LinearLayout colorRow;
    LinearLayout colorRow2;
    LinearLayout fontRow;
    LinearLayout lavaRow;
    LinearLayout row5Layout;
    LinearLayout frameRow;
    LinearLayout row7Layout;
    ImageButton leftAlignButton;
    RelativeLayout overlayLayer;
    ProgressDialog loadingDialog;
    String appName;
    /**
     * Created empty in onCreate, like overlayViews and imageViews.
     */
    ArrayList<View> stickerViews;
    HorizontalScrollView colorScroll;
    HorizontalScrollView effectsPanel;
    RelativeLayout loadLayout;
    /**
     * Gets APPEARING disabled in onCreate, while disappearTransition gets DISAPPEARING disabled.
     */
    LayoutTransition addTransition;
    LayoutTransition disappearTransition;
    ArrayList<View> overlayViews;
    ArrayList<View> imageViews;
    /**
     * Holds Build.MANUFACTURER, which is only printed to standard output.
     */
    String currentText;
    ImageButton backButton;
    RelativeLayout bottomBarLayout;
    SeekBar rotationSeekBar;
    ImageButton lineSpacingButton;
    ImageButton letterSpaceButton;
    LinearLayout containerLayout;
    ImageButton shareButton;
    /**
     * Screen width in pixels; it sets both sides of the square canvas and is copied into
     * canvasSize.
     */
    int cropWidth;
    AdBannerHelper galleryAdapter;
    ImageButton effectButton;
    HorizontalScrollView backgroundPanel;
    Uri imageUri;
    int canvasSize;
    ImageButton quotesButton;
    HorizontalScrollView categoryPanel;

    /**
     * Despite its name, it is used as the request code (10) when launching Quotespic for a result.
     */
    int defaultTextSize = 10;
    boolean firstRun = true;
    /**
     * Chooses the underline button's action: false calls apply_format, true toggles the underline
     * flag on activeTextView.
     */
    boolean enabled = false;
    /**
     * Last shadow radius, kept at twice the shadow seek bar's progress.
     */
    int currentTab = 0;
    /**
     * Last progress of fontSizeSeekBar, passed unchanged to setTextSize.
     */
    int minFontSize = 10;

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
        galleryAdapter = new AdBannerHelper();

        galleryAdapter.prepare(this);
        g().b();
        appName = this.getResources().getString(R.string.app_name);
        if (Build.VERSION.SDK_INT < 16) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        currentText = Build.MANUFACTURER;
        System.out.println("manufacturer" + currentText);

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

        activeGroup = new FilterAdapter(appContext);

        // colorPanel and filterPanel are the static fields; this activity assigns them here, and
        // every panel-toggle handler below relies on them being non-null.
        colorPanel = (HorizontalScrollView) findViewById(R.id.sticker_color);
        filterPanel = (HorizontalScrollView) findViewById(R.id.PatternScroll);
        categoryPanel = (HorizontalScrollView) findViewById(R.id.sticker1_color);
        stickerButton = (ImageButton) findViewById(R.id.stickers);
        categoryButton = (ImageButton) findViewById(R.id.quotes_id);
        backgroundButton = (ImageButton) findViewById(R.id.frame_btn);
        saveButton = (ImageButton) findViewById(R.id.save_image);
        effectsPanel = (HorizontalScrollView) findViewById(R.id.linear_modifytextButton);
        boldButton2 = (ImageButton) findViewById(R.id.font_alligment);
        changeColorButton = (ImageButton) findViewById(R.id.changeColor);
        alignButton = (ImageButton) findViewById(R.id.font_changing);
        backButton = (ImageButton) findViewById(R.id.seek_opacityId);
        shadowButton = (ImageButton) findViewById(R.id.shadow_btnID);
        letterSpaceButton = (ImageButton) findViewById(R.id.letterspace_btnID);
        lineSpacingButton = (ImageButton) findViewById(R.id.liningspacing_btnID);
        italicButton = (ImageButton) findViewById(R.id.textOpacity_btnID);
        previewImage = (ImageView) findViewById(R.id.bottom_img);
        opacitySeekBar = (SeekBar) findViewById(R.id.filterseek);
        // colorScroll looks up the same id as categoryPanel, so both fields point to one view and
        // hiding either hides both.
        colorScroll = (HorizontalScrollView) findViewById(R.id.sticker1_color);

        fontPanel = (HorizontalScrollView) findViewById(R.id.horizontalScroll);

        colorRow = (LinearLayout) findViewById(R.id.l1);
        colorRow2 = (LinearLayout) findViewById(R.id.l2);
        fontRow = (LinearLayout) findViewById(R.id.l3);
        lavaRow = (LinearLayout) findViewById(R.id.l4);
        row5Layout = (LinearLayout) findViewById(R.id.l5);
        frameRow = (LinearLayout) findViewById(R.id.l6);
        row7Layout = (LinearLayout) findViewById(R.id.l7);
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
        rotationSeekBar = (SeekBar) findViewById(R.id.textcommon_seekbar);
        bottomBarLayout = (RelativeLayout) findViewById(R.id.textcommon_seekbar_layout);
        fontSizeSeekBar = (SeekBar) findViewById(R.id.textOpacoty_seek);
        alphaSeekBar = (SeekBar) findViewById(R.id.seek_shadowColor);
        colorTestScroll = (HorizontalScrollView) findViewById(R.id.color_test);
        fontScroll = (HorizontalScrollView) findViewById(R.id.font_test);
        emojiPanel = (HorizontalScrollView) findViewById(R.id.shadow_color_test);
        bottomBar = (LinearLayout) findViewById(R.id.format_allignment);
        addTextButton = (ImageButton) findViewById(R.id.addText);
        backgroundPanel = (HorizontalScrollView) findViewById(R.id.image_color);
        backImageScroll = (HorizontalScrollView) findViewById(R.id.back_imgScroolView);
        bottomPanel = (RelativeLayout) findViewById(R.id.relative_seekbar);
        brushPanel = (RelativeLayout) findViewById(R.id.relative_seekbar1);
        // Screen size in pixels, read once; a rotation recreates the activity and reads it again.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        cropWidth = metrics.widthPixels;
        cropHeight = metrics.heightPixels;

        setupMainToolbar();
        effectButton.setOnClickListener(new EditorLaunchClick());
        backgroundButton.setOnClickListener(new PanelToggleClick());
        // canvasSize equals the screen width, for example 1080 on a 1080x1920 screen, giving a
        // 1080x1080 canvas.
        canvasSize = cropWidth;
        // Same id as overlayLayer, so both fields refer to the same root layout.
        canvasLayout = (RelativeLayout) findViewById(R.id.parentrootlayout);
        // Square canvas sized to the screen width, centred in its parent
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                cropWidth, cropWidth);
        // -1 is RelativeLayout.TRUE, the value addRule expects for a verb rule such as
        // CENTER_IN_PARENT.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        canvasLayout.setLayoutParams(params);
        // Touches on the background image clear the selection controls; see TouchHideListener
        // below.
        previewImage.setOnTouchListener(new TouchHideListener());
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
                brushPanel.setVisibility(View.INVISIBLE);
                bottomPanel.setVisibility(View.INVISIBLE);
                alphaSeekBar.setVisibility(View.INVISIBLE);
                fontScroll.setVisibility(View.INVISIBLE);
                emojiPanel.setVisibility(View.INVISIBLE);
                colorTestScroll.setVisibility(View.INVISIBLE);
                fontSizeSeekBar.setVisibility(View.INVISIBLE);
                filterPanel.setVisibility(View.INVISIBLE);
                bottomBar.setVisibility(View.INVISIBLE);
                backgroundPanel.setVisibility(View.INVISIBLE);
                opacitySeekBar.setVisibility(View.INVISIBLE);
                fontPanel.setVisibility(View.INVISIBLE);
                // Colour 0 is fully transparent, so this removes any visible tint from
                // quotesButton.
                quotesButton.setColorFilter(0);


                bottomBarLayout.setVisibility(View.INVISIBLE);

                categoryPanel.setVisibility(View.INVISIBLE);
                overridePendingTransition(R.anim.slide_up, R.anim.no_change);
                Intent intent = new Intent(getApplicationContext(), Quotespic.class);
                // The request code is defaultTextSize, 10, so any result for this launch comes
                // back with that code.
                startActivityForResult(intent, defaultTextSize);

                runGarbageCollection();

            }
        });

        // Static reference to this activity for MainActivity
        MainActivity.ActivityHolder.activity = this;

        // Format button: resets the other text-tool buttons, hides their panels, then toggles the
        // alignment and format bar.
        boldButton2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideChildBorders();
                boldButton2.setBackgroundResource(R.drawable.format_press);
                changeColorButton.setBackgroundResource(R.drawable.color);
                alignButton.setBackgroundResource(R.drawable.stroke);
                backButton.setBackgroundResource(R.drawable.text_size);
                shadowButton.setBackgroundResource(R.drawable.shadow);
                letterSpaceButton.setBackgroundResource(R.drawable.linesp);
                italicButton.setBackgroundResource(R.drawable.opacity);
                lineSpacingButton.setBackgroundResource(R.drawable.line_spcae);
                colorPanel.setVisibility(View.INVISIBLE);
                bottomBarLayout.setVisibility(View.INVISIBLE);
                brushPanel.setVisibility(View.INVISIBLE);
                bottomPanel.setVisibility(View.INVISIBLE);
                alphaSeekBar.setVisibility(View.INVISIBLE);
                fontScroll.setVisibility(View.INVISIBLE);
                emojiPanel.setVisibility(View.INVISIBLE);
                colorTestScroll.setVisibility(View.INVISIBLE);
                fontSizeSeekBar.setVisibility(View.INVISIBLE);
                filterPanel.setVisibility(View.INVISIBLE);
                backgroundPanel.setVisibility(View.INVISIBLE);
                opacitySeekBar.setVisibility(View.INVISIBLE);
                quotesButton.setColorFilter(0);


                bottomBarLayout.setVisibility(View.INVISIBLE);

                categoryPanel.setVisibility(View.INVISIBLE);

                // Plain toggle: an invisible bar becomes visible and a visible one becomes
                // invisible.
                if (bottomBar.getVisibility() == View.INVISIBLE) {
                    bottomBar.setVisibility(View.VISIBLE);
                } else {
                    bottomBar.setVisibility(View.INVISIBLE);
                }

            }
        });

        // Colour button: shows colorTestScroll and filterPanel together only when both are hidden;
        // if either one is showing, a press hides both.
        changeColorButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideChildBorders();
                changeColorButton.setBackgroundResource(R.drawable.color_press);
                boldButton2.setBackgroundResource(R.drawable.format);
                alignButton.setBackgroundResource(R.drawable.stroke);
                backButton.setBackgroundResource(R.drawable.text_size);
                shadowButton.setBackgroundResource(R.drawable.shadow);
                letterSpaceButton.setBackgroundResource(R.drawable.linesp);
                italicButton.setBackgroundResource(R.drawable.opacity);
                lineSpacingButton.setBackgroundResource(R.drawable.line_spcae);
                colorPanel.setVisibility(View.INVISIBLE);
                brushPanel.setVisibility(View.INVISIBLE);
                bottomPanel.setVisibility(View.INVISIBLE);
                alphaSeekBar.setVisibility(View.INVISIBLE);
                fontScroll.setVisibility(View.INVISIBLE);
                emojiPanel.setVisibility(View.INVISIBLE);
                bottomBar.setVisibility(View.INVISIBLE);
                fontSizeSeekBar.setVisibility(View.INVISIBLE);
                bottomBarLayout.setVisibility(View.INVISIBLE);
                backgroundPanel.setVisibility(View.INVISIBLE);
                opacitySeekBar.setVisibility(View.INVISIBLE);
                quotesButton.setColorFilter(0);


                bottomBarLayout.setVisibility(View.INVISIBLE);

                categoryPanel.setVisibility(View.INVISIBLE);
                // For example, with colorTestScroll hidden and filterPanel visible, the condition
                // fails and both end up hidden.
                if (colorTestScroll.getVisibility() == View.INVISIBLE && filterPanel.getVisibility() == View.INVISIBLE) {
                    colorTestScroll.setVisibility(View.VISIBLE);
                    filterPanel.setVisibility(View.VISIBLE);

                } else {
                    colorTestScroll.setVisibility(View.INVISIBLE);
                    filterPanel.setVisibility(View.INVISIBLE);
                }

            }
        });


        // Text-size button: toggles bottomPanel and fontSizeSeekBar as a pair, using the same
        // both-hidden rule as the colour button.
        backButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                hideChildBorders();
                backButton.setBackgroundResource(R.drawable.text_size_press);
                changeColorButton.setBackgroundResource(R.drawable.color);
                boldButton2.setBackgroundResource(R.drawable.format);
                alignButton.setBackgroundResource(R.drawable.stroke);
                shadowButton.setBackgroundResource(R.drawable.shadow);
                letterSpaceButton.setBackgroundResource(R.drawable.linesp);
                italicButton.setBackgroundResource(R.drawable.opacity);
                lineSpacingButton.setBackgroundResource(R.drawable.line_spcae);
                colorPanel.setVisibility(View.INVISIBLE);
                brushPanel.setVisibility(View.INVISIBLE);
                alphaSeekBar.setVisibility(View.INVISIBLE);
                emojiPanel.setVisibility(View.INVISIBLE);
                colorTestScroll.setVisibility(View.INVISIBLE);
                bottomBar.setVisibility(View.INVISIBLE);
                fontScroll.setVisibility(View.INVISIBLE);
                filterPanel.setVisibility(View.INVISIBLE);
                bottomBarLayout.setVisibility(View.INVISIBLE);
                backgroundPanel.setVisibility(View.INVISIBLE);
                opacitySeekBar.setVisibility(View.INVISIBLE);
                bottomBarLayout.setVisibility(View.INVISIBLE);


                categoryPanel.setVisibility(View.INVISIBLE);
                if (fontSizeSeekBar.getVisibility() == View.INVISIBLE && bottomPanel.getVisibility() == View.INVISIBLE) {
                    bottomPanel.setVisibility(View.VISIBLE);
                    fontSizeSeekBar.setVisibility(View.VISIBLE);

                } else {
                    bottomPanel.setVisibility(View.INVISIBLE);
                    fontSizeSeekBar.setVisibility(View.INVISIBLE);
                }


            }
        });


        // Stroke button: toggles the font scroll strip alone after closing the other panels.
        alignButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideChildBorders();
                alignButton.setBackgroundResource(R.drawable.stroke_press);
                changeColorButton.setBackgroundResource(R.drawable.color);
                boldButton2.setBackgroundResource(R.drawable.format);
                backButton.setBackgroundResource(R.drawable.text_size);
                shadowButton.setBackgroundResource(R.drawable.shadow);
                letterSpaceButton.setBackgroundResource(R.drawable.linesp);
                italicButton.setBackgroundResource(R.drawable.opacity);
                lineSpacingButton.setBackgroundResource(R.drawable.line_spcae);
                brushPanel.setVisibility(View.INVISIBLE);
                bottomPanel.setVisibility(View.INVISIBLE);
                alphaSeekBar.setVisibility(View.INVISIBLE);
                emojiPanel.setVisibility(View.INVISIBLE);
                colorTestScroll.setVisibility(View.INVISIBLE);
                bottomBar.setVisibility(View.INVISIBLE);
                fontSizeSeekBar.setVisibility(View.INVISIBLE);
                colorPanel.setVisibility(View.INVISIBLE);
                filterPanel.setVisibility(View.INVISIBLE);
                bottomBarLayout.setVisibility(View.INVISIBLE);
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
        // applied with shadowColor at every change.
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                currentTab = progress * 2;
                System.out.println(currentTab);
                activeTextView.setShadow(shadowColor, currentTab);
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
                minFontSize = progress;
                activeTextView.setTextSize(minFontSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekBar.setProgress(minFontSize);

            }
        });


        // Shadow button: toggles emojiPanel, alphaSeekBar and brushPanel together, and shows them
        // only when all three are hidden.
        shadowButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideChildBorders();
                shadowButton.setBackgroundResource(R.drawable.shadow_press);
                changeColorButton.setBackgroundResource(R.drawable.color);
                boldButton2.setBackgroundResource(R.drawable.format);
                alignButton.setBackgroundResource(R.drawable.stroke);
                backButton.setBackgroundResource(R.drawable.text_size);
                letterSpaceButton.setBackgroundResource(R.drawable.linesp);
                italicButton.setBackgroundResource(R.drawable.opacity);
                lineSpacingButton.setBackgroundResource(R.drawable.line_spcae);
                colorPanel.setVisibility(View.INVISIBLE);
                bottomPanel.setVisibility(View.INVISIBLE);
                colorTestScroll.setVisibility(View.INVISIBLE);
                fontScroll.setVisibility(View.INVISIBLE);
                bottomBar.setVisibility(View.INVISIBLE);
                fontSizeSeekBar.setVisibility(View.INVISIBLE);
                bottomBarLayout.setVisibility(View.INVISIBLE);
                backgroundPanel.setVisibility(View.INVISIBLE);
                opacitySeekBar.setVisibility(View.INVISIBLE);
                filterPanel.setVisibility(View.INVISIBLE);

                // If any one of the three is visible, the else branch hides all three, which
                // brings them back in step.
                if (emojiPanel.getVisibility() == View.INVISIBLE && alphaSeekBar.getVisibility() == View.INVISIBLE && brushPanel.getVisibility() == View.INVISIBLE) {
                    emojiPanel.setVisibility(View.VISIBLE);
                    alphaSeekBar.setVisibility(View.VISIBLE);
                    brushPanel.setVisibility(View.VISIBLE);


                } else {
                    emojiPanel.setVisibility(View.INVISIBLE);
                    alphaSeekBar.setVisibility(View.INVISIBLE);
                    brushPanel.setVisibility(View.INVISIBLE);
                }

            }
        });

        // These buttons sit in the format bar and are looked up here, before their listeners are
        // attached below.
        rightAlignButton = (ImageButton) findViewById(R.id.right_align);
        leftAlignButton = (ImageButton) findViewById(R.id.leftAlign);
        centerAlignButton = (ImageButton) findViewById(R.id.center_align);
        boldButton = (ImageButton) findViewById(R.id.bold);
        shareButton = (ImageButton) findViewById(R.id.underline);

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
                shareButton.setBackgroundResource(R.drawable.underline);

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
                shareButton.setBackgroundResource(R.drawable.underline);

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
                shareButton.setBackgroundResource(R.drawable.underline);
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
                shareButton.setBackgroundResource(R.drawable.underline);

            }
        });

        // Underline button: when enabled is false it goes through apply_format like its siblings;
        // when true it toggles the underline flag on activeTextView directly. It is highlighted in
        // both cases.
        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!enabled)
                    apply_format(v);
                else {
                    if (enabled) {
                        activeTextView.toggleUnderlineFlag();

                    }
                }
                shareButton.setBackgroundResource(R.drawable.underline_press);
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
                int alpha = imageAlpha;
                ColorFilter c = previewImage.getColorFilter();
                // ImageView.setAlpha(int) takes a value from 0 to 255, which the subtraction
                // yields while the progress stays between 0 and 255.
                previewImage.setAlpha(imageAlpha);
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
                new AsyncTask<Void, Void, Void>() {

                    @SuppressLint("InflateParams")
                    @Override
                    protected void onPreExecute() {

                        // Kept in a field so that onPostExecute can dismiss the same dialog it
                        // created.
                        loadingDialog = new ProgressDialog(Imageffect.this, 5);
                        loadingDialog.setMessage("Please Wait...");
                        loadingDialog.show();

                        super.onPreExecute();
                    }

                    @Override
                    protected Void doInBackground(Void... params) {

                        // Runs off the main thread so that saving does not block the UI while the
                        // dialog is showing.
                        saveCanvasAsPng();
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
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
                        Toast.makeText(getApplicationContext(), "Image Successfully Saved In " +
                                appName + "...!", Toast.LENGTH_SHORT).show();
                        // Dismissed before finish() so that the dialog is not still attached to a
                        // window that is going away.
                        loadingDialog.dismiss();
                        // The ad is shown right before the editor closes, using the helper
                        // prepared in onCreate.
                        galleryAdapter.show();
                        finish();
                    }


                }.execute();

            }

        });

        // Header back button: clears the selection borders, then calls the superclass's
        // onBackPressed directly, skipping any override in this class.
        findViewById(R.id.btn_back_image).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                hideChildBorders();
                Imageffect.super.onBackPressed();
            }
        });
    }

    // Touching the background image hides the selection controls of text and overlays
    class TouchHideListener implements View.OnTouchListener {
        /**
         * Returning true consumes the touch, so previewImage receives the rest of the gesture and
         * no other handler sees it; hideChildBorders runs on every event, including moves.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            hideChildBorders();
            // Each reference is checked separately, because only the text view or only the overlay
            // may be set.
            if ((activeTextView != null) || (activeOverlay != null)) {
                if (activeTextView != null) {
                    activeTextView.setControlItemsHidden(true);
                }
                if (activeOverlay != null) {
                    activeOverlay.setControlItemsHidden1(true);
                }
            }
            return true;
        }
    }
}
