/*
 * Wraps a StyledTextView in a text element that can be styled by color, alpha, size, font,
 * alignment, spacing, underline, shadow and a tiled bitmap fill. getMainView creates the view with
 * preset styles on its first call and then returns the same instance. Some setters skip their work
 * while the view is null. Others, such as setTextAlpha, setTextShader, setShadowParams,
 * setLinespacing and setletterspacing, use it directly, so getMainView must run first.
 */
package turbo.quotes.instantquotes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class QuoteTextView extends BaseTextElement {
    private StyledTextView textView;
    /**
     * Hold the last values passed to setShadow; setShadowParams does not update them, so the
     * getters report only what setShadow set.
     */
    int shadowColor = 0;
    int shadowWidth = 0;
    public QuoteTextView(Context context) {
        super(context);
    }

    // Clears the underline flag if it is set, else sets it; the other paint flags stay
    public void toggleUnderline(){
        if(textView == null){
            return;
        }
        if((textView.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0){
            textView.setPaintFlags(textView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        }
        else{
            textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }
    public void setShadowParams(float radius, float dx, float dy, int color) {
        textView.setShadowLayer(radius,dx,dy,color);
    }

    public void setTextAlpha(int value) {
        // withAlpha applies the alpha (0 to 255) to every state in the color list, so 128 on the
        // default white gives half-transparent white.
        textView.setTextColor(textView.getTextColors().withAlpha(value));
    }

    public void setShadow(int shadowColor, int shadowWidth) {
        if(textView != null){
            this.shadowColor = shadowColor;
            this.shadowWidth = shadowWidth;
            // The shadow width is used as the blur radius with zero offset, so the shadow spreads
            // evenly around the glyphs.
            textView.setShadowLayer(shadowWidth,0,0,shadowColor);

        }
    }

    public void setTextShader(final Bitmap bitmap) {
        // REPEAT on both axes tiles the bitmap, so text larger than the bitmap is still filled;
        // the view moves to a software layer before the paint gets the shader.
        Shader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        textView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        textView.getPaint().setShader(shader);
    }

    public void setFontStyle(Typeface fontFamily, int style) {
        if(textView != null){
            this.textView.setTypeface(fontFamily,style);
        }
    }

    @Override
    protected void onStateChanged(boolean z) {
            super.onStateChanged(z);
        }
    /**
     * XOR flips only the underline bit, so 0 becomes 8 and 8 becomes 0; unlike toggleUnderline,
     * there is no null check.
     */
    public void toggleUnderlineFlag(){
        int flags = textView.getPaintFlags();
        flags ^= Paint.UNDERLINE_TEXT_FLAG;
        textView.setPaintFlags(flags);
    }
    public void clearTextShader(){
        // With no shader, the glyphs are painted in the text color again.
        textView.getPaint().setShader(null);
    }

    @Override
    public QuoteTextView getCurrentTextView() {
        return this;
    }

    public Typeface getFontType() {
        return (textView != null) ? textView.getTypeface() : null;
    }

    @Override
    public View getMainView() {
        if (textView == null) {
            textView = new StyledTextView(getContext());
            textView.setTextColor(Color.WHITE);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            // The one-argument setTextSize reads the value in sp, so the default is 100sp.
            textView.setTextSize(100.0f);
            textView.setShadowLayer(10.0f, 0.0f, 0.0f, Color.BLACK);
            textView.setMaxLines(10);
            // The view fills its parent and is centered in it, while horizontal text placement
            // comes from the gravity set above.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            textView.setLayoutParams(layoutParams);
            return textView;
        }
        return textView;
    }
    public int getShadowColor(){
        // Both shadow getters return 0 until the view exists, even if values were stored before.
        return (textView != null)? shadowColor:0;
    }

    public int getShadowWidth(){
       return (textView != null)?shadowWidth:0;
    }

    public String getText() {
        return (textView != null) ? textView.getText().toString() : null;
    }

    public float getTextSixe() {
        return (textView != null) ? textView.getTextSize() : 0f;
    }

    public Paint getUnderline() {
        if(textView != null){
            textView.getPaintFlags();
        }
        return null;
    }

    public void setFontType(Typeface type) {
        if (textView != null) {
            textView.setTypeface(type);
        }
    }

    public void setLinespacing(int value) {
        // The first argument is extra spacing in pixels and the second is a multiplier, so 2 gives
        // double line height plus 3 pixels.
        textView.setLineSpacing(value + 1,value);
    }

    public void setText(String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void setTextColor(int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    public void setTextSize(float size) {
        if (textView != null) {
            textView.setTextSize(size);
        }
    }

    public void setText_Allignment(int value) {
        if(textView != null){
            // The value is a Gravity constant, and it replaces the CENTER_HORIZONTAL default.
            textView.setGravity(value);
        }
    }

    public void setletterspacing(float spacing) {
        // setLetterSpacing is only available from API 21 and takes a value in ems, so on older
        // devices the call is skipped without any effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            textView.setLetterSpacing(spacing);
    }
}
