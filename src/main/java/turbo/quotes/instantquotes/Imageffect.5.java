/*
 * Hosts the quote-image editor screen, where toolbar and adjustment buttons each switch the bottom
 * area to a single tool panel and touching the canvas hides selection handles. Results from other
 * screens drive the content: a new QuoteTextView is added to canvasLayout, a picked image goes
 * through a crop screen into previewImage, an edited image is loaded by Uri, or a pattern bitmap
 * is added as a sticker layer. Selection is tracked in activeTextView and the static
 * activeOverlay, and a text view's listener hides the handles of the previous selection before it
 * becomes active itself. Every listener dereferences the view fields, so those must be bound
 * before the setup methods run.
 */
package turbo.quotes.instantquotes;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import java.util.ArrayList;

/**
 * Editor activity whose listeners all reach into the same view fields, so one button's handler can
 * hide panels that another opened.
 */
public class Imageffect extends AppCompatActivity implements BorderableView.SelectionListener {

    /**
     * Request code checked against both requestCode and resultCode in onActivityResult for the
     * edited-image result.
     */
    private static int editorRequestCode = 2;
    /**
     * Static so the scaled image survives the round trip to the crop screen: it is set before that
     * screen starts and read when request 12 returns.
     */
    public static Bitmap croppedBitmap;
    /**
     * Selected overlay, hidden alongside activeTextView whenever a text view takes the selection
     * or the canvas is touched.
     */
    public static ImageQuoteView activeOverlay;
    public static HorizontalScrollView colorPanel, filterPanel;
    Context appContext;
    Uri imageUri, customImageUri;
    ImageButton quotesButton, alignButton, boldButton2, backButton, shadowButton, lineSpacingButton, letterSpaceButton, italicButton, changeColorButton;
    ImageButton categoryButton, addTextButton, backgroundButton, stickerButton, effectButton, saveButton;
    LinearLayout bottomBar;
    RelativeLayout canvasLayout, brushPanel, bottomBarLayout,
            bottomPanel;
    HorizontalScrollView backgroundPanel, fontPanel, emojiPanel, colorTestScroll,
            effectsPanel, categoryPanel, fontScroll, backImageScroll;
    ImageView previewImage;
    /**
     * defaultTextSize holds 10 and onActivityResult compares requestCode against it, so it also
     * acts as the request code for the first text branch.
     */
    int imageMode, defaultTextSize = 10;
    SeekBar opacitySeekBar, fontSizeSeekBar, alphaSeekBar, rotationSeekBar;
    /**
     * Currently selected text view; each new QuoteTextView's deselect callback hides this one's
     * handles before replacing it.
     */
    QuoteTextView activeTextView;
    boolean enabled = true;
    /**
     * Stacking order of overlays, where the last element counts as the topmost view.
     */
    ArrayList<View> overlayViews;
    Bitmap cachedBitmap;
    /**
     * maxLayers holds 13 and is compared against requestCode, so it names the second text branch;
     * canvasWidth is overwritten by the pattern result's selected grid.
     */
    int pickedImageIndex, maxLayers = 13, cropHeight, cropWidth, canvasWidth;

    /**
     * Each handler highlights its own button, resets the other adjustment buttons to their normal
     * icons, hides every other panel and seek bar, and shows bottomBarLayout, so at most one
     * adjustment tool looks active.
     */
    public void setupAdjustmentButtons()
    {
        italicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pressed icon goes on first and the siblings are reset right after, which is
                // what keeps a single button highlighted.
                italicButton.setBackgroundResource(R.drawable.opacity_press);
                changeColorButton.setBackgroundResource(R.drawable.color);
                boldButton2.setBackgroundResource(R.drawable.format);
                alignButton.setBackgroundResource(R.drawable.stroke);
                backButton.setBackgroundResource(R.drawable.text_size);
                shadowButton.setBackgroundResource(R.drawable.shadow);
                letterSpaceButton.setBackgroundResource(R.drawable.linesp);
                lineSpacingButton.setBackgroundResource(R.drawable.line_spcae);
                brushPanel.setVisibility(View.INVISIBLE);
                bottomPanel.setVisibility(View.INVISIBLE);
                alphaSeekBar.setVisibility(View.INVISIBLE);
                emojiPanel.setVisibility(View.INVISIBLE);
                colorTestScroll.setVisibility(View.INVISIBLE);
                fontScroll.setVisibility(View.INVISIBLE);
                bottomBar.setVisibility(View.INVISIBLE);
                fontSizeSeekBar.setVisibility(View.INVISIBLE);
                colorPanel.setVisibility(View.INVISIBLE);
                filterPanel.setVisibility(View.INVISIBLE);
                backgroundPanel.setVisibility(View.INVISIBLE);
                opacitySeekBar.setVisibility(View.INVISIBLE);
                // bottomBarLayout is the only panel shown, because it holds the shared
                // rotationSeekBar that this tool reuses.
                bottomBarLayout.setVisibility(View.VISIBLE);

                // One seek bar serves several tools, so it gets this tool's listener before its
                // progress is set; setProgress then reports 5 to that listener whenever the bar
                // was at another value.
                rotationSeekBar.setOnSeekBarChangeListener(textSizeListener);
                rotationSeekBar.setProgress(5);
            }
        });
        letterSpaceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same reset pattern as the italic handler, but the shared bar drives
                // letterSpacingListener from a starting progress of 5.
                letterSpaceButton.setBackgroundResource(R.drawable.linesp_press);
                changeColorButton.setBackgroundResource(R.drawable.color);
                boldButton2.setBackgroundResource(R.drawable.format);
                alignButton.setBackgroundResource(R.drawable.stroke);
                backButton.setBackgroundResource(R.drawable.text_size);
                shadowButton.setBackgroundResource(R.drawable.shadow);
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
                fontScroll.setVisibility(View.INVISIBLE);
                backgroundPanel.setVisibility(View.INVISIBLE);
                opacitySeekBar.setVisibility(View.INVISIBLE);
                bottomBarLayout.setVisibility(View.VISIBLE);

                rotationSeekBar.setOnSeekBarChangeListener(letterSpacingListener);
                rotationSeekBar.setProgress(5);
            }
        });
        lineSpacingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same reset pattern again, with the shared bar driving lineSpacingListener.
                lineSpacingButton.setBackgroundResource(R.drawable.line_spcae_press);
                changeColorButton.setBackgroundResource(R.drawable.color);
                boldButton2.setBackgroundResource(R.drawable.format);
                alignButton.setBackgroundResource(R.drawable.stroke);
                backButton.setBackgroundResource(R.drawable.text_size);
                shadowButton.setBackgroundResource(R.drawable.shadow);
                letterSpaceButton.setBackgroundResource(R.drawable.linesp);
                italicButton.setBackgroundResource(R.drawable.opacity);
                brushPanel.setVisibility(View.INVISIBLE);
                bottomPanel.setVisibility(View.INVISIBLE);
                alphaSeekBar.setVisibility(View.INVISIBLE);
                emojiPanel.setVisibility(View.INVISIBLE);
                colorTestScroll.setVisibility(View.INVISIBLE);
                bottomBar.setVisibility(View.INVISIBLE);
                fontSizeSeekBar.setVisibility(View.INVISIBLE);
                colorPanel.setVisibility(View.INVISIBLE);
                filterPanel.setVisibility(View.INVISIBLE);
                colorTestScroll.setVisibility(View.INVISIBLE);
                backgroundPanel.setVisibility(View.INVISIBLE);
                opacitySeekBar.setVisibility(View.INVISIBLE);
                bottomBarLayout.setVisibility(View.VISIBLE);

                rotationSeekBar.setOnSeekBarChangeListener(lineSpacingListener);
                // Starts at 20 rather than 5, so the first value lineSpacingListener gets differs
                // from the other two tools.
                rotationSeekBar.setProgress(20);
            }
        });
    }

    /**
     * Wires the quotes button of the main toolbar, which works as a toggle for fontPanel and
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
                if (fontPanel.getVisibility() == View.INVISIBLE) {
                    // The slide-up animation starts on the panel first and the panel is then made
                    // visible; the next click takes the else branch because the panel is now
                    // visible.
                    fontPanel.startAnimation(AnimationUtils.loadAnimation(appContext,
                            R.anim.slide_up));
                    fontPanel.setVisibility(View.VISIBLE);

                } else {
                    // When closing, the panel is hidden before slide_down starts, so the exit
                    // animation plays on a view already marked invisible.
                    fontPanel.setVisibility(View.INVISIBLE);
                    fontPanel.startAnimation(AnimationUtils.loadAnimation(appContext,
                            R.anim.slide_down));
                }
                // Every other panel is hidden on both open and close, bottomBarLayout included, so
                // fontPanel is the only panel left that can be on screen.
                opacitySeekBar.setVisibility(View.INVISIBLE);
                categoryPanel.setVisibility(View.INVISIBLE);
                effectsPanel.setVisibility(View.INVISIBLE);
                brushPanel.setVisibility(View.INVISIBLE);
                bottomPanel.setVisibility(View.INVISIBLE);
                alphaSeekBar.setVisibility(View.INVISIBLE);
                fontScroll.setVisibility(View.INVISIBLE);
                bottomBar.setVisibility(View.INVISIBLE);
                emojiPanel.setVisibility(View.INVISIBLE);
                colorTestScroll.setVisibility(View.INVISIBLE);
                fontSizeSeekBar.setVisibility(View.INVISIBLE);
                filterPanel.setVisibility(View.INVISIBLE);
                backImageScroll.setVisibility(View.INVISIBLE);
                backgroundPanel.setVisibility(View.INVISIBLE);
                opacitySeekBar.setVisibility(View.INVISIBLE);
                bottomBarLayout.setVisibility(View.INVISIBLE);
                colorPanel.setVisibility(View.INVISIBLE);

            }
        });

    }

    /**
     * Tool changes trigger a full redraw of the editor through refreshEditor.
     */
    public void onToolsChanged() {
        refreshEditor();
    }

    /**
     * Touch listener that clears every selection: borders go through hideChildBorders, then the
     * handles of the active text view and active overlay are hidden where those exist.
     */
    class TouchHideListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            hideChildBorders();
            if (activeTextView != null || activeOverlay != null) {
                if (activeTextView != null)
                    activeTextView.setControlItemsHidden(true);
                if (activeOverlay != null)
                    activeOverlay.setControlItemsHidden1(true);
            }
            // Returning true consumes the event, so views beneath the one carrying this listener
            // never receive the touch.
            return true;
        }
    }

    /**
     * Routes each result by request code: 10 and 13 add text, 9072 starts cropping, 12 shows the
     * cropped image, 2 loads an edited image and 3 adds a pattern sticker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == defaultTextSize && resultCode == RESULT_OK) {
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
                        QuoteTextView sma = (QuoteTextView) overlayViews.remove(index);
                        overlayViews.add(overlayViews.size(), sma);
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
                        alphaSeekBar.setVisibility(View.INVISIBLE);
                    }
                }
            };

            // The listener is attached before the view is added to the canvas, and
            // setActiveTextView then makes qt the current selection.
            qt.setOperationListener(textOp);
            canvasLayout.addView(qt);
            setActiveTextView(qt);
        } else if (requestCode == maxLayers && resultCode == 11) {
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
                        QuoteTextView sma = (QuoteTextView) overlayViews.remove(index);
                        overlayViews.add(overlayViews.size(), sma);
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
                    // This branch closes colorPanel when it is showing and leaves alphaSeekBar as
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

                // The picked image is decoded at cropWidth by cropHeight, and the result check is
                // skipped for this request code.
                croppedBitmap = ImageLoader.decodeBitmap(this, data.getData(), cropWidth, cropHeight);

                // The crop screen is started for request 12, and its RESULT_OK puts croppedBitmap
                // into previewImage.
                Intent intent = new Intent(this, CropActivity.class);
                intent.putExtra("value", "image");
                startActivityForResult(intent, 12);
            } catch (Exception e) {
                // Any decode failure is printed and the crop screen is never started, so
                // previewImage stays unchanged.
                e.printStackTrace();
            }
        } else if (requestCode == 12 && resultCode == RESULT_OK) {
            // Shows whatever croppedBitmap held when the crop screen returned.
            previewImage.setImageBitmap(croppedBitmap);
        } else if ((requestCode == editorRequestCode) && (resultCode == 2)) {
            // The edited image comes back as a Uri string in the "Image" extra and is shown
            // straight away.
            imageUri = Uri.parse(data.getStringExtra("Image"));
            previewImage.setImageURI(imageUri);
            // imageMode is set to 21 and customImageUri keeps the loaded Uri, for code that reads
            // these fields.
            imageMode = 21;
            customImageUri = imageUri;
        } else if ((requestCode == 3) && (resultCode == RESULT_OK)) {
            Bundle b = data.getExtras();
            // The "pickimage" extra gives the pattern index and "selectedGrid" gives the grid
            // value, which is stored in canvasWidth.
            pickedImageIndex = b.getInt("pickimage");
            canvasWidth = b.getInt("selectedGrid");
            // getPatternBitmap runs before addStickerLayer, which receives cachedBitmap as it
            // stands after that call.
            getPatternBitmap(pickedImageIndex, canvasWidth);
            addStickerLayer(0, cachedBitmap);
        }
        // The superclass handler is called here as well as at the start of the method.
        super.onActivityResult(requestCode, resultCode, data);
    }


}
