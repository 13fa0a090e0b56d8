/*
 * An Android activity for styling quote text: each handler reads the id of the view it is given
 * and applies a font, a bitmap pattern, a shadow colour, a format or a solid colour to the
 * QuoteTextView held in activeTextView. Every handler works only on that one field, so it must be
 * set before any of them runs, and only applycolor checks it for null. applyFonts records the
 * chosen typeface in currentTypeface, which apply_format later compares against to decide on bold.
 * getPatternBitmap sends a category and position to one of several loaders and keeps the result in
 * base_bitmap. onViewEvent tracks the selected view, and hideChildBorders walks the direct
 * children of canvasLayout.
 */
package turbo.quotes.instantquotes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

/**
 * Implements BorderableView.SelectionListener, so bordered views can report events back through
 * onViewEvent and onReady.
 */
public class Imageffect extends  android.support.v7.app.AppCompatActivity implements  BorderableView.SelectionListener {


    int defaultTextSize = 10;
    /**
     * The last typeface loaded by applyFonts, or null until a font button has been handled;
     * apply_format compares the view's font against this exact object.
     */
    Typeface currentTypeface = null;
    /**
     * Container whose direct children hideChildBorders visits; it must be non-null before that
     * method is called.
     */
    RelativeLayout canvasLayout;
    /**
     * Static, so one panel reference is shared by every instance of this activity;
     * applyShadowColor hides it and so needs it set first.
     */
    public static HorizontalScrollView filter_panel;
    /**
     * Holds the result of the latest getPatternBitmap call, and is returned again when a later
     * call has a category with no matching case.
     */
    Bitmap base_bitmap;
    /**
     * The single text view that every styling handler edits; all handlers except applycolor
     * dereference it without a null check.
     */
    QuoteTextView activeTextView;


    /**
     * Set to true by the underline action in apply_format; no shown code sets it back to false.
     */
    boolean isPanelOpen = false;
    /**
     * Starts at 0 and is passed as the first argument of setShadowParams in applyShadowColor.
     */
    int currentTab = 0;

    /**
     * The view most recently reported through a "gone" event in onViewEvent.
     */
    View selectedView;
    /**
     * Keeps the last shadow colour picked in applyShadowColor; it stays unchanged when the id is
     * not one of the shadow buttons.
     */
    int shadow_color;

    /**
     * Picks a loader by category and passes position through unchanged: 8 goes to Magic, 1 to
     * loadSticker, 2 to loadLovelyImage, 3 to loadVentageImage and 4 to loadTextImage. Any other
     * category, such as 0 or 5, matches no case, so the method returns whatever base_bitmap
     * already held, which is null if nothing has been loaded yet.
     */
    public Bitmap getPatternBitmap(int position, int category) {
        switch (category) {

            case 8:
                base_bitmap= Magic(position);
                break;
            case 1:

                    base_bitmap= loadSticker(position);


                break;

            case 2:

                base_bitmap =  loadLovelyImage(position);
                break;

            case 3:

                base_bitmap= loadVentageImage(position);
                break;

            case 4:
                base_bitmap=loadTextImage(position);
                break;

        }
        // Returns the field rather than a local, so the last loaded bitmap stays cached in
        // base_bitmap after the call.
        return base_bitmap;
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
     * is pressed again. An id with no case leaves both the view and currentTypeface unchanged.
     */
    public void applyFonts(View v) {
            switch (v.getId()) {

                case R.id.btn1:
                    // Storing the typeface before applying it lets apply_format later check
                    // whether the view still shows this exact object.
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/ALGER.TTF");
                    // Style 0 is Typeface.NORMAL, so picking a font always starts it without bold;
                    // apply_format can add bold afterwards.
                    activeTextView.setFontStyle(currentTypeface,0);

                    break;
                case R.id.btn2:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/arialbd.ttf");
                    activeTextView.setFontStyle(currentTypeface,0);


                    break;
                case R.id.btn3:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/arizonia_regular_0.ttf");
                    activeTextView.setFontStyle(currentTypeface,0);

                    break;
                case R.id.btn4:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(),
                            "fonts/BACK_TO_BLACK_DEMO_REGULAR.TTF");
                    activeTextView.setFontStyle(currentTypeface,0);

                    break;
                case R.id.btn5:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/BELL.TTF");
                    activeTextView.setFontStyle(currentTypeface,0);

                    break;
                case R.id.btn6:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/BELLB.TTF");
                    activeTextView.setFontStyle(currentTypeface,0);

                    break;
                case R.id.btn7:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/BELLI.TTF");
                    activeTextView.setFontStyle(currentTypeface,0);

                    break;
                case R.id.btn8:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/bernhc.TTF");
                    activeTextView.setFontStyle(currentTypeface,0);

                    break;
                case R.id.btn9:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/broadw.TTF");
                    activeTextView.setFontStyle(currentTypeface,0);

                    break;
                case R.id.btn10:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/brushsci.TTF");
                    activeTextView.setFontStyle(currentTypeface,0);

                    break;

                case R.id.btn11:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(),
                            "fonts/CalendaryHands_PERSONAL_USE_ONLY.ttf");

                    activeTextView.setFontStyle(currentTypeface,0);

                    break;
                case R.id.btn12:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/castelar.TTF");
                    activeTextView.setFontStyle(currentTypeface,0);

                    break;

                case R.id.btn13:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(),
                            "fonts/dancingScript-Regular.otf");
                    activeTextView.setFontStyle(currentTypeface,0);

                    break;
                case R.id.btn14:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/forte.TTF");
                    activeTextView.setFontStyle(currentTypeface,0);

                    break;
                case R.id.btn15:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(),
                            "fonts/Hugs & Kisses xoxo Demo.ttf");
                    activeTextView.setFontStyle(currentTypeface,0);

                    break;
                case R.id.btn16:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/kitten.swash.ttf");
                    activeTextView.setFontStyle(currentTypeface,0);

                    break;
                case R.id.btn17:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/magnet.TTF");
                    activeTextView.setFontStyle(currentTypeface,0);

                    break;
                case R.id.btn18:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/misteral.TTF");
                    activeTextView.setFontStyle(currentTypeface,0);

                    break;
                case R.id.btn19:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/rage.TTF");
                    activeTextView.setFontStyle(currentTypeface,0);

                    break;
                case R.id.btn20:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(),
                            "fonts/remachinescript_personal_use.ttf");
                    activeTextView.setFontStyle(currentTypeface,0);

                    break;
                case R.id.btn21:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/SCRIPTBL.TTF");
                    activeTextView.setFontStyle(currentTypeface,0);

                    break;

                case R.id.btn22:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/showg.TTF");
                    activeTextView.setFontStyle(currentTypeface,0);

                    break;
                case R.id.btn23:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/Sofia-Regular.otf");
                    activeTextView.setFontStyle(currentTypeface,0);

                    break;
                case R.id.btn24:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(),
                            "fonts/ufonts.com_matura-mt-script-capitals.ttf");
                    activeTextView.setFontStyle(currentTypeface,0);

                    break;
                case R.id.btn25:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/VINERITC.TTF");

                    activeTextView.setFontStyle(currentTypeface,0);

                    break;
                case R.id.btn26:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/VIVALDII.TTF");
                    activeTextView.setFontStyle(currentTypeface,0);

                    break;
                case R.id.btn27:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/VLADIMIR.TTF");
                    activeTextView.setFontStyle(currentTypeface,0);

                    break;
                case R.id.btn28:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/harangton.TTF");

                    activeTextView.setFontStyle(currentTypeface,0);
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
                    activeTextView.setFontStyle(currentTypeface,0);

                    break;
                case R.id.btn31:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/MTCORSVA.TTF");
                    activeTextView.setFontStyle(currentTypeface,0);

                    break;
                case R.id.btn32:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/NIAGENG.TTF");

                    activeTextView.setFontStyle(currentTypeface,0);
                    break;
                case R.id.btn33:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/BOD_BLAR.TTF");
                    this.activeTextView.setFontStyle(currentTypeface,0);


                    break;
                case R.id.btn34:
                    this.currentTypeface = Typeface.createFromAsset(
                            getAssets(), "fonts/mtscriptcapitals.ttf");
                    this.activeTextView.setFontStyle(currentTypeface,0);

                    break;

            }
    }

    /**
     * Decodes a drawable resource for the pattern button that was clicked and passes it to
     * setTextShader on activeTextView. The bitmap is decoded again on every click. Ids and
     * drawable numbers do not line up one to one: pattren1 to pattren8 use dis_1 to dis_8,
     * pattren9 uses dis_10, and pattren10 to pattren19 use dis_11 to dis_20. An unknown id returns
     * through default without decoding anything.
     */
    public void applyShade(View view) {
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
     * Hides filter_panel and then turns the clicked shadow button into a Color constant, which is
     * stored in shadow_color and applied with a fixed offset of -2 on both axes. For example,
     * shadow_color4 gives Color.BLACK, and with currentTab still 0 the call becomes
     * setShadowParams(0, -2.0F, -2.0F, Color.BLACK).
     */
    public void applyShadowColor(View view) {


        int color;

        // This runs before the switch, so the panel is hidden even when the id matches no shadow
        // button and the method then returns early.
        filter_panel.setVisibility(View.INVISIBLE);
        switch (view.getId()) {
            // The early return is what makes color definitely assigned at the line that stores it,
            // and it leaves shadow_color and the view unchanged.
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

        shadow_color = color;

        activeTextView.setShadowParams(currentTab, -2.0F, -2.0F, shadow_color);


    }



    /**
     * Applies bold, underline or alignment to activeTextView depending on which button was
     * clicked; other ids return without any change.
     */
    public void apply_format(View view) {
        switch (view.getId()) {

            case R.id.bold:
                 // Uses == to compare object identity, not font equality. Bold is applied only
                 // while the view still reports the exact Typeface last stored by applyFonts;
                 // otherwise currentTypeface is applied with the normal style. If no font has been
                 // picked yet, currentTypeface is null and that null is what gets passed on.
                 if(activeTextView.getFontType()==currentTypeface)
                     activeTextView.setFontStyle(currentTypeface, Typeface.BOLD);
                 else
                     activeTextView.setFontStyle(currentTypeface, 0);
                break;
            case R.id.underline:
                // Each press flips the underline through the view's own toggle, so two presses in
                // a row cancel out, while the panel flag is set to true both times.
                activeTextView.toggleUnderline();
                isPanelOpen=true;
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
     * Sets a solid text colour on activeTextView, and is the only handler here that does nothing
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
}
