/*
 * Builds and toggles rows of sticker-picker buttons and tracks which on-screen view is currently
 * selected. Seven menu buttons each own one LinearLayout row and one boolean flag, where true
 * means the row is empty and ready to be filled. A click on a menu button fills its row with image
 * buttons, or empties it if it was already open, and then empties every other row and resets that
 * row's flag. Each generated button passes a drawable id, resolved by name, to
 * addStickerFromResource. Touch callbacks and the inner TouchHideListener hide selection borders
 * and the control items of the active text and overlay.
 */
package turbo.quotes.instantquotes;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Receives touch-down and touch-up callbacks from bordered views through
 * BorderableView.SelectionListener, and holds the picker rows and their open/closed flags as
 * instance state that the click handler reads and resets.
 */
public class Imageffect extends android.support.v7.app.c implements BorderableView.SelectionListener {
    /**
     * Static, so every instance of this class and any other class reads and writes the same
     * overlay reference; TouchHideListener hides its control items when it is non-null.
     */
    public static ImageQuoteView activeOverlay;
    public static HorizontalScrollView colorPanel;
    /**
     * Flag for colorRow. It starts true, meaning the row is closed. The mn1 branch fills the row
     * and sets it false, and every other branch resets it to true when it clears colorRow.
     */
    boolean colorOpen = true;
    View selectedView;
    Context appContext;
    LinearLayout colorRow;
    LinearLayout colorRow2;
    LinearLayout fontRow;
    LinearLayout row5Layout;
    LinearLayout frameRow;
    LinearLayout lavaRow;
    LinearLayout row7Layout;
    /**
     * With cropWidth, these are read to size each sticker button. Only cropWidth affects the width
     * actually applied; the height-based values are computed but not applied to any layout.
     */
    int cropHeight;
    /**
     * Hidden by the mn1 branch and made visible by every other menu branch.
     */
    HorizontalScrollView categoryPanel;

    int cropWidth;
    /**
     * Scrolled horizontally to a fixed offset when the mn2 to mn5 rows open, so that the newly
     * filled area comes into view.
     */
    HorizontalScrollView fontPanel;
    int defaultTextSize = 10;
    /**
     * These flags follow the same rule as colorOpen: true means the row is closed. isTextOutlineOn
     * pairs with colorRow2, isTextGlowOn with fontRow, isTextItalicOn with lavaRow, isTextBoldOn
     * with row5Layout, isTextUnderlineOn with frameRow and row7Open with row7Layout.
     */
    boolean isTextOutlineOn = true;
    /**
     * Boolean.parseBoolean(null) returns false, so this starts false and only becomes true once
     * the storage permission request reports a grant.
     */
    boolean isEnabled = Boolean.parseBoolean(null);
    boolean isTextItalicOn = true;
    boolean isTextGlowOn = true;
    boolean isTextBoldOn = true;
    boolean isTextUnderlineOn = true;
    /**
     * Set on the rows as they are filled so that added buttons animate. It is only applied if it
     * has been assigned before the row opens.
     */
    LayoutTransition addTransition;
    boolean row7Open = true;

    /**
     * Only reacts to request code 51, and ignores every other code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 51 is the external storage permission request
        if (requestCode != 51) {
            return;
        }
        // The length check covers an empty result array. A value of 0 in the first slot is
        // PackageManager.PERMISSION_GRANTED, so isEnabled is set only when the first requested
        // permission was granted.
        if (grantResults.length > 0 && grantResults[0] == 0) {
            Environment.getExternalStorageDirectory().canWrite();
            this.isEnabled = true;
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
        // x is the width given to every generated button. y is computed in each case but never
        // applied to a layout.
        int x;
        ViewGroup.LayoutParams layoutParams;

        ImageButton[] imageButtons;
        // Each case toggles one row and then clears all the others, so that at most one sticker
        // row holds buttons after any click. Ids that match no case fall through and change
        // nothing.
        switch (imageButton.getId()) {
            // mn1 drives colorRow through the colorOpen flag and, unlike every other branch, hides
            // categoryPanel.
            case R.id.mn1:

                categoryPanel.setVisibility(View.INVISIBLE);

                // Wide crops fit seven buttons per crop width and narrower ones fit four. For
                // example, cropWidth 1440 gives 1440/7 = 205 after integer division, and cropWidth
                // 1080 gives 1080/4 = 270.
                x=cropWidth>1400?cropWidth/7:cropWidth/4;
                int y=cropHeight/3;
                // colorOpen false means colorRow is currently filled, so this click closes it.
                if (!this.colorOpen) {

                    if (!this.colorOpen) {
                        this.colorOpen = true;
                        this.colorRow.removeAllViews();
                        runGarbageCollection();
                    }
                    if (this.colorRow2.getChildCount() > 0) {
                        this.colorRow2.removeAllViews();
                        this.isTextOutlineOn = true;
                        runGarbageCollection();
                    }
                    if (this.fontRow.getChildCount() > 0) {
                        this.fontRow.removeAllViews();
                        this.isTextGlowOn = true;
                        runGarbageCollection();
                    }
                    if (this.lavaRow.getChildCount() > 0) {
                        this.lavaRow.removeAllViews();
                        this.isTextItalicOn = true;
                        runGarbageCollection();
                    }
                    if (this.row5Layout.getChildCount() > 0) {
                        this.row5Layout.removeAllViews();
                        this.isTextBoldOn = true;
                        runGarbageCollection();
                    }
                    if (this.frameRow.getChildCount() > 0) {
                        this.frameRow.removeAllViews();
                        this.isTextUnderlineOn = true;
                        runGarbageCollection();
                    }
                    if (this.row7Layout.getChildCount() > 0) {
                        this.row7Layout.removeAllViews();
                        this.row7Open = true;
                        runGarbageCollection();
                    }



                    // Leaves the switch after closing every row. Nothing follows the switch, so
                    // this has the same effect as the return statements used by the other cases.
                    break;
                }else if(colorOpen==true)
                {
                    // The flag is cleared before the buttons are built, so a second mn1 click
                    // takes the closing path above.
                    colorOpen = false;
                    // A single LayoutParams instance is shared by all twelve buttons. Only its
                    // width is overridden, with x, and the height stays WRAP_CONTENT.
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.width = x;
                    colorRow.setOrientation(LinearLayout.HORIZONTAL);

                    imageButtons= new ImageButton[12];
                    for (int i2 = 0; i2 < 12 ; i2++) {
                        imageButtons[i2] = new ImageButton(this);
                        // Resource names are built as prefix plus index. For index 3 the sticker
                        // id comes from "c3" and the thumbnail from "ci3". getIdentifier returns 0
                        // when no drawable has that name.
                        final int height=getResources().getIdentifier("c"+i2, "drawable", getPackageName());
                        imageButtons[i2].setImageResource(getResources().getIdentifier("ci"+i2, "drawable", getPackageName()));
                        imageButtons[i2].setLayoutParams(layoutParams);
                        imageButtons[i2].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        imageButtons[i2].setBackgroundColor(Color.TRANSPARENT);
                        imageButtons[i2].setTag(Integer.valueOf(i2));
                        imageButtons[i2].setId(i2);

                        // The listener captures the resolved id in a final local, so each button
                        // keeps the id computed in its own iteration rather than the loop's final
                        // value.
                        imageButtons[i2].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addStickerFromResource(0,height);
                            }
                        });
                        colorRow.addView(imageButtons[i2]);

                        // Re-applied on every iteration, so the row animates later additions with
                        // addTransition.
                        colorRow.setLayoutTransition(addTransition);
                    }

                }
                // Runs only after the opening path, because the closing path breaks out earlier.
                // Each other row is emptied only if it has children, and its flag is reset to true
                // so that its own menu button will refill it next time.
                if (this.colorRow2.getChildCount() > 0) {
                    this.colorRow2.removeAllViews();
                    this.isTextOutlineOn = true;
                    runGarbageCollection();
                }
                if (this.fontRow.getChildCount() > 0) {
                    this.fontRow.removeAllViews();
                    this.isTextGlowOn = true;
                    runGarbageCollection();
                }
                if (this.lavaRow.getChildCount() > 0) {
                    this.lavaRow.removeAllViews();
                    this.isTextItalicOn = true;
                    runGarbageCollection();
                }
                if (this.row5Layout.getChildCount() > 0) {
                    this.row5Layout.removeAllViews();
                    this.isTextBoldOn = true;
                    runGarbageCollection();
                }
                if (this.frameRow.getChildCount() > 0) {
                    this.frameRow.removeAllViews();
                    this.isTextUnderlineOn = true;
                    runGarbageCollection();
                }
                if (this.row7Layout.getChildCount() > 0) {
                    this.row7Layout.removeAllViews();
                    this.row7Open = true;
                    runGarbageCollection();
                }

                // Ends the mn1 handling after the other rows have been cleared.
                return;
            // mn2 drives colorRow2 through isTextOutlineOn, builds 22 buttons, and shows
            // categoryPanel.
            case R.id.mn2:
                categoryPanel.setVisibility(View.VISIBLE);
                ImageButton mn2=(ImageButton)findViewById(R.id.mn2);

                x=cropWidth>1400?cropWidth/7:cropWidth/4;
                y=cropHeight/10;
                // True means colorRow2 is empty. The flag is flipped before the loop, so the next
                // mn2 click takes the else path and empties the row.
                if (isTextOutlineOn) {
                    isTextOutlineOn = false;
                    // The orientation is set on colorRow, while the buttons below are added to
                    // colorRow2.
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.width = x;
                    colorRow.setOrientation(LinearLayout.HORIZONTAL);
                    imageButtons = new ImageButton[22];
                    for (int i3 = 0; i3 < 22; i3++) {
                        imageButtons[i3] = new ImageButton(this);
                        // The thumbnail name inserts a 0 before the index, so index 3 gives
                        // "text_03" for the image and "text_3" for the sticker id, and index 12
                        // gives "text_012" and "text_12".
                        final int identifier = getResources().getIdentifier(new StringBuilder("text_0").append(i3).toString(),"drawable",getPackageName());
                        final int height=getResources().getIdentifier(new StringBuilder("text_").append(i3).toString(),"drawable",getPackageName());
                        imageButtons[i3].setImageResource(identifier);
                        imageButtons[i3].setLayoutParams(layoutParams);
                        imageButtons[i3].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        imageButtons[i3].setBackgroundColor(Color.TRANSPARENT);
                        imageButtons[i3].setTag(Integer.valueOf(i3));
                        imageButtons[i3].setId(i3);
                        imageButtons[i3].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view1) {
                                Imageffect.this.addStickerFromResource(0, height);
                            }
                        });

                        colorRow2.addView(imageButtons[i3]);
                    }
                    // Scrolls fontPanel to x = 110 after the row is filled.
                    fontPanel.scrollTo(110,0);

                } else if (!isTextOutlineOn) {
                    isTextOutlineOn = true;
                    colorRow2.removeAllViews();
                    runGarbageCollection();
                }
                // colorRow is cleared here with colorOpen reset to true, which returns the mn1
                // button to its opening path.
                if (this.colorRow.getChildCount() > 0) {
                    this.colorRow.removeAllViews();
                    this.colorOpen = true;
                    runGarbageCollection();
                }
                if (this.fontRow.getChildCount() > 0) {
                    this.fontRow.removeAllViews();
                    this.isTextGlowOn = true;
                    runGarbageCollection();
                }
                if (this.lavaRow.getChildCount() > 0) {
                    this.lavaRow.removeAllViews();
                    this.isTextItalicOn = true;
                    runGarbageCollection();
                }
                if (this.row5Layout.getChildCount() > 0) {
                    this.row5Layout.removeAllViews();
                    this.isTextBoldOn = true;
                    runGarbageCollection();
                }
                if (this.frameRow.getChildCount() > 0) {
                    this.frameRow.removeAllViews();
                    this.isTextUnderlineOn = true;
                    runGarbageCollection();
                }
                if (this.row7Layout.getChildCount() > 0) {
                    this.row7Layout.removeAllViews();
                    this.row7Open = true;
                    runGarbageCollection();
                }



                return;




            // mn3 drives fontRow through isTextGlowOn, building 31 buttons from the "l" and "li"
            // prefixes.
            case R.id.mn3:
                ImageButton ftext=(ImageButton)findViewById(R.id.mn3);
                x=cropWidth>1400?cropWidth/7:cropWidth/4;
                y=cropHeight/10;
                categoryPanel.setVisibility(View.VISIBLE);
                // Unlike mn1 and mn2, this branch flips the flag after the loop. Until then the
                // flag still reads true.
                if (isTextGlowOn) {

                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.width = x;
                    colorRow.setOrientation(LinearLayout.HORIZONTAL);

                    imageButtons = new ImageButton[31];
                    for (int i4 = 0; i4 < 31; i4++) {
                        imageButtons[i4] = new ImageButton(this);
                        final int height=getResources().getIdentifier(new StringBuilder("l").append(i4).toString(),"drawable",getPackageName());
                        imageButtons[i4].setImageResource(getResources().getIdentifier(new StringBuilder("li").append(i4).toString(),"drawable",getPackageName()));
                        imageButtons[i4].setLayoutParams(layoutParams);
                        imageButtons[i4].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        imageButtons[i4].setBackgroundColor(Color.TRANSPARENT);
                        imageButtons[i4].setTag(Integer.valueOf(i4));
                        imageButtons[i4].setId(i4);
                        imageButtons[i4].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view1) {
                                Imageffect.this.addStickerFromResource(0, height);
                            }
                        });

                        fontRow.addView(imageButtons[i4]);
                        fontRow.setLayoutTransition(addTransition);
                    }
                    // From here on, isTextGlowOn is false, so the next mn3 click empties fontRow.
                    this.isTextGlowOn = false;

                    // Scrolls fontPanel to x = 300, further than mn2's 110.
                    fontPanel.scrollTo(300,0);
                } else if (!isTextGlowOn) {
                    isTextGlowOn = true;
                    fontRow.removeAllViews();
                    runGarbageCollection();
                }
                if (this.colorRow.getChildCount() > 0) {
                    this.colorRow.removeAllViews();
                    this.colorOpen = true;
                    runGarbageCollection();
                }
                if (this.colorRow2.getChildCount() > 0) {
                    this.colorRow2.removeAllViews();
                    this.isTextOutlineOn = true;
                    runGarbageCollection();
                }
                // This check tests for a non-null reference rather than for children, so lavaRow
                // is emptied and isTextItalicOn is reset on every mn3 click, even when the row is
                // already empty.
                if (this.lavaRow != null) {
                    this.lavaRow.removeAllViews();
                    this.isTextItalicOn = true;
                    runGarbageCollection();
                }
                if (this.row5Layout.getChildCount() > 0) {
                    this.row5Layout.removeAllViews();
                    this.isTextBoldOn = true;
                    runGarbageCollection();
                }
                if (this.frameRow.getChildCount() > 0) {
                    this.frameRow.removeAllViews();
                    this.isTextUnderlineOn = true;
                    runGarbageCollection();
                }
                if (this.row7Layout.getChildCount() > 0) {
                    this.row7Layout.removeAllViews();
                    this.row7Open = true;
                    runGarbageCollection();
                }




                return;


            // mn4 drives lavaRow through isTextItalicOn, building 24 buttons from the "lv" and
            // "lvi" prefixes.
            case R.id.mn4:
                ImageButton mn4=(ImageButton)findViewById(R.id.mn4);
                x=cropWidth>1400?cropWidth/7:cropWidth/4;
                y=cropHeight/10;
                categoryPanel.setVisibility(View.VISIBLE);
                if(isTextItalicOn) {

                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.width = x;
                    colorRow.setOrientation(LinearLayout.HORIZONTAL);

                    // The loop reuses the name i4, which is legal because each case's loop
                    // variable is scoped to its own for statement.
                    imageButtons = new ImageButton[24];
                    for (int i4 = 0; i4 < 24; i4++) {
                        imageButtons[i4] = new ImageButton(this);
                        final int height=getResources().getIdentifier(new StringBuilder("lv").append(i4).toString(),"drawable",getPackageName());
                        imageButtons[i4].setImageResource(getResources().getIdentifier(new StringBuilder("lvi").append(i4).toString(),"drawable",getPackageName()));
                        imageButtons[i4].setLayoutParams(layoutParams);
                        imageButtons[i4].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        imageButtons[i4].setBackgroundColor(Color.TRANSPARENT);
                        imageButtons[i4].setTag(Integer.valueOf(i4));
                        imageButtons[i4].setId(i4);
                        imageButtons[i4].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view1) {
                                Imageffect.this.addStickerFromResource(0, height);
                            }
                        });


                        lavaRow.addView(imageButtons[i4]);
                    }
                    this.isTextItalicOn = false;
                    // These three values are computed from the mn4 button and cropWidth but play
                    // no part in the scroll below.
                    int anchorX=mn4.getLeft();
                    int viewWidth=cropWidth/2;
                    int anchorWidth=mn4.getWidth()/2;
                    // Scrolls fontPanel to x = 540. The offsets grow from one menu to the next:
                    // 110, 300, 540 and then 800.
                    fontPanel.scrollTo(540,0);
                } else if (!this.isTextItalicOn) {
                    this.isTextItalicOn = true;
                    lavaRow.removeAllViews();
                    runGarbageCollection();
                }

                // Because the row just handled is lavaRow, it is left out of this clearing
                // sequence. Every other row is emptied only when it has children.
                if (this.colorRow.getChildCount() > 0) {
                    this.colorRow.removeAllViews();
                    this.colorOpen = true;
                    runGarbageCollection();
                }
                if (this.colorRow2.getChildCount() > 0) {
                    this.colorRow2.removeAllViews();
                    this.isTextOutlineOn = true;
                    runGarbageCollection();

                }
                if (this.fontRow.getChildCount() > 0) {
                    this.fontRow.removeAllViews();
                    this.isTextGlowOn = true;
                    runGarbageCollection();
                }

                if (this.row5Layout.getChildCount() > 0) {
                    this.row5Layout.removeAllViews();
                    this.isTextBoldOn = true;
                    runGarbageCollection();
                }
                if (this.frameRow.getChildCount() > 0) {
                    this.frameRow.removeAllViews();
                    this.isTextUnderlineOn = true;
                    runGarbageCollection();
                }
                if (this.row7Layout.getChildCount() > 0) {
                    this.row7Layout.removeAllViews();
                    this.row7Open = true;
                    runGarbageCollection();
                }



                return;




            // mn5 drives row5Layout through isTextBoldOn, building 19 buttons from the "s" and
            // "si" prefixes.
            case R.id.mn5:
                ImageButton mnBold=(ImageButton)findViewById(R.id.mn5);
                x=cropWidth>1400?cropWidth/7:cropWidth/4;
                y=cropHeight/10;
                categoryPanel.setVisibility(View.VISIBLE);
                if (isTextBoldOn) {
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.width = x;
                    row5Layout.setOrientation(LinearLayout.HORIZONTAL);

                    // Every button receives its loop index as both view id and tag, so ids 0 to 18
                    // repeat the ids already given to buttons in other rows.
                    imageButtons = new ImageButton[19];
                    for (int i3 = 0; i3 < 19; i3++) {
                        imageButtons[i3] = new ImageButton(this);
                        final int height=getResources().getIdentifier(new StringBuilder("s").append(i3).toString(),"drawable",getPackageName());
                        imageButtons[i3].setImageResource(getResources().getIdentifier(new StringBuilder("si").append(i3).toString(),"drawable",getPackageName()));
                        imageButtons[i3].setLayoutParams(layoutParams);
                        imageButtons[i3].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        imageButtons[i3].setBackgroundColor(Color.TRANSPARENT);
                        imageButtons[i3].setTag(Integer.valueOf(i3));
                        imageButtons[i3].setId(i3);
                        imageButtons[i3].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view1) {
                                Imageffect.this.addStickerFromResource(0, height);
                            }
                        });
                        row5Layout.addView(imageButtons[i3]);
                        row5Layout.setLayoutTransition(addTransition);
                    }
                    this.isTextBoldOn = false;
                    // Scrolls fontPanel to x = 800, the largest offset among the menus.
                    fontPanel.scrollTo(800,0);
                } else if (!this.isTextBoldOn) {
                    this.isTextBoldOn = true;
                    row5Layout.removeAllViews();
                    runGarbageCollection();
                }

                if (this.colorRow.getChildCount() > 0) {
                    this.colorRow.removeAllViews();
                    this.colorOpen = true;
                    runGarbageCollection();
                }
                if (this.colorRow2.getChildCount() > 0) {
                    this.colorRow2.removeAllViews();
                    this.isTextOutlineOn = true;
                    runGarbageCollection();
                }
                if (this.fontRow.getChildCount() > 0) {
                    this.fontRow.removeAllViews();
                    this.isTextGlowOn = true;
                    runGarbageCollection();
                }
                if (this.lavaRow.getChildCount() > 0) {
                    this.lavaRow.removeAllViews();
                    this.isTextItalicOn = true;
                    runGarbageCollection();
                }
                if (this.frameRow.getChildCount() > 0) {
                    this.frameRow.removeAllViews();
                    this.isTextUnderlineOn = true;
                    runGarbageCollection();
                }
                if (this.row7Layout.getChildCount() > 0) {
                    this.row7Layout.removeAllViews();
                    this.row7Open = true;
                    runGarbageCollection();
                }



                return;

            // mn6 is driven by isTextUnderlineOn and fills frameRow, even though its orientation
            // call targets row5Layout.
            case R.id.mn6:
                ImageButton mnItalic=(ImageButton)findViewById(R.id.mn6);
                x=cropWidth>1400?cropWidth/7:cropWidth/4;
                y=cropHeight/10;
                categoryPanel.setVisibility(View.VISIBLE);
                if (isTextUnderlineOn) {

                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.width = x;
                    row5Layout.setOrientation(LinearLayout.HORIZONTAL);

                    imageButtons = new ImageButton[26];
                    for (int i4 = 0; i4 < 26; i4++) {
                        imageButtons[i4] = new ImageButton(this);
                        final int height=getResources().getIdentifier(new StringBuilder("su").append(i4).toString(),"drawable",getPackageName());
                        // The thumbnail prefix carries an underscore and the sticker prefix does
                        // not, so index 5 gives "sui_5" for the image and "su5" for the id.
                        imageButtons[i4].setImageResource(getResources().getIdentifier(new StringBuilder("sui_").append(i4).toString(),"drawable",getPackageName()));
                        imageButtons[i4].setLayoutParams(layoutParams);
                        imageButtons[i4].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        imageButtons[i4].setBackgroundColor(Color.TRANSPARENT);
                        imageButtons[i4].setTag(Integer.valueOf(i4));
                        imageButtons[i4].setId(i4);
                        imageButtons[i4].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view1) {
                                Imageffect.this.addStickerFromResource(0, height);
                            }
                        });

                        frameRow.addView(imageButtons[i4]);
                        frameRow.setLayoutTransition(addTransition);
                    }
                    this.isTextUnderlineOn = false;
                    // Instead of a fixed scroll, this asks the mn6 button's parent to bring
                    // frameRow into focus, leaving the positioning to the view hierarchy.
                    mnItalic.getParent().requestChildFocus(frameRow,frameRow);
                } else if (!this.isTextUnderlineOn) {
                    this.isTextUnderlineOn = true;
                    frameRow.removeAllViews();
                    runGarbageCollection();
                }

                // frameRow is skipped here because it is the row this branch owns. The others are
                // emptied only when they have children.
                if (this.colorRow.getChildCount() > 0) {
                    this.colorRow.removeAllViews();
                    this.colorOpen = true;
                    runGarbageCollection();
                }
                if (this.colorRow2.getChildCount() > 0) {
                    this.colorRow2.removeAllViews();
                    this.isTextOutlineOn = true;
                    runGarbageCollection();
                }
                if (this.fontRow.getChildCount() > 0) {
                    this.fontRow.removeAllViews();
                    this.isTextGlowOn = true;
                    runGarbageCollection();
                }
                if (this.lavaRow.getChildCount() > 0) {
                    this.lavaRow.removeAllViews();
                    this.isTextItalicOn = true;
                    runGarbageCollection();
                }
                if (this.row5Layout.getChildCount() > 0) {
                    this.row5Layout.removeAllViews();
                    this.isTextBoldOn = true;
                    runGarbageCollection();
                }
                if (this.row7Layout.getChildCount() > 0) {
                    this.row7Layout.removeAllViews();
                    this.row7Open = true;
                    runGarbageCollection();
                }



                return;
            // mn7 drives row7Layout through row7Open, building 27 buttons from the "t" and "ti"
            // prefixes.
            case R.id.mn7:
                ImageButton mnBorder=(ImageButton)findViewById(R.id.mn7);
                x=cropWidth>1400?cropWidth/7:cropWidth/4;
                y=cropHeight/10;
                categoryPanel.setVisibility(View.VISIBLE);
                if (row7Open) {

                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.width = x;
                    row5Layout.setOrientation(LinearLayout.HORIZONTAL);

                    imageButtons = new ImageButton[27];
                    for (int i5 = 0; i5 < 27; i5++) {
                        imageButtons[i5] = new ImageButton(this);
                        final int height=getResources().getIdentifier(new StringBuilder("t").append(i5).toString(),"drawable",getPackageName());
                        imageButtons[i5].setImageResource(getResources().getIdentifier(new StringBuilder("ti").append(i5).toString(),"drawable",getPackageName()));
                        imageButtons[i5].setLayoutParams(layoutParams);
                        imageButtons[i5].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        imageButtons[i5].setBackgroundColor(Color.TRANSPARENT);
                        imageButtons[i5].setTag(Integer.valueOf(i5));
                        imageButtons[i5].setId(i5);
                        imageButtons[i5].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view1) {
                                Imageffect.this.addStickerFromResource(0, height);
                            }
                        });
                        row7Layout.addView(imageButtons[i5]);
                        row7Layout.setLayoutTransition(addTransition);
                    }
                    this.row7Open = false;
                    // As with mn6, the parent of the mn7 button is asked to focus the new row,
                    // rather than scrolling fontPanel.
                    mnBorder.getParent().requestChildFocus(row7Layout,row7Layout);
                } else if(!this.row7Open) {
                    row7Layout.removeAllViews();
                    runGarbageCollection();
                    this.row7Open = true;
                }

                // From this point, every other row is checked only for null, so each one is
                // emptied and its flag reset on every mn7 click, whatever its child count.
                if (this.colorRow != null) {
                    this.colorRow.removeAllViews();
                    this.colorOpen = true;
                    runGarbageCollection();
                }
                if (this.colorRow2 != null) {
                    this.colorRow2.removeAllViews();
                    this.isTextOutlineOn = true;
                    runGarbageCollection();
                }
                if (this.fontRow != null) {
                    this.fontRow.removeAllViews();
                    this.isTextGlowOn = true;
                    runGarbageCollection();
                }
                if (this.lavaRow != null) {
                    this.lavaRow.removeAllViews();
                    this.isTextItalicOn = true;
                    runGarbageCollection();
                }
                if (this.row5Layout != null) {
                    this.row5Layout.removeAllViews();
                    this.isTextBoldOn = true;
                    runGarbageCollection();
                }
                if (this.frameRow != null) {
                    this.frameRow.removeAllViews();
                    this.isTextUnderlineOn = true;
                    runGarbageCollection();
                }

                return;

        }
    }

    /**
     * The currently selected text view. showColorDialog passes it to the dialog, and
     * TouchHideListener hides its control items; either way it may be null.
     */
    QuoteTextView activeText;
    /**
     * Builds a ControlDialogFilter on appContext and hands it activeText before showing it.
     * appContext needs a value before this is called, and the dialog receives whatever activeText
     * holds at that moment, including null.
     */
    public void showColorDialog() {
        ControlDialogFilter fontDialog = new ControlDialogFilter(appContext);
        fontDialog.activeText = activeText;
        fontDialog.show();
    }



    /**
     * Builds a message with appContext, a title and body about a missing background image, and one
     * OK button, then calls c() on the builder.
     */
    public void showInvalidBackgroundDialog() {
        android.support.v7.app.b.a builder = new android.support.v7.app.b.a(appContext);
        builder.a("Invalid Background");
        builder.b("There is no image selected at the background");
        // The OK handler has an empty body, so pressing it does nothing beyond the builder's own
        // handling of the click.
        builder.a("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.c();
    }

    /**
     * Touch handler that clears every selection marker: child borders first, then the control
     * items on the active text and the active overlay.
     */
    class TouchHideListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View touchView, MotionEvent motionEvent) {
            hideChildBorders();
            // The outer test only skips the two inner checks when both references are null. Each
            // target is hidden independently, so one null does not stop the other from being
            // hidden.
            if (activeText != null || activeOverlay != null) {

                if (activeText != null) {
                    activeText.setControlItemsHidden(true);
                }
                if (activeOverlay != null) {
                    activeOverlay.setControlItemsHidden1(true);
                }
            }


            // Returning true consumes the touch, so the view this listener is attached to receives
            // no further handling of the event.
            return true;
        }
    }
}
