/*
 * Shows an image in an ImageView that is created on the first call to getMainView and stretched to
 * fill its bounds, and also holds an owner id string. The image setters and getImageBitmap use
 * that view, so getMainView must run before them. The text accessors pass through to a styled text
 * field and do nothing, or return null or 0, while that field is null.
 */
package turbo.quotes.instantquotes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public class ImageQuoteView extends BaseTextElement {



    private ImageView imageView;
    private StyledTextView textView;
    private String ownerId;
    public ImageQuoteView(Context context) {
        super(context);
    }
    public QuoteTextView getCurrentClass() {
        return null;
    }

    @Override
    public QuoteTextView getCurrentTextView() {
        return null;
    }
    /**
     * The cast only works when the current drawable is a non-null BitmapDrawable, which
     * setImageBitmap gives, but a drawable set through setImageDrawable or setImageResource may be
     * of another type.
     */
    public Bitmap getImageBitmap(){
       return ((BitmapDrawable)imageView.getDrawable()).getBitmap();
    }
    @Override
    public View getMainView() {
        if(imageView == null){
            imageView = new ImageView(getContext());
            // FIT_XY scales each axis separately, so the image fills the view exactly and can lose
            // its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        return imageView;
    }
    public String getOwnerId(){
        return ownerId;
    }
    public String getText(){
        if(textView != null){
            return textView.getText().toString();
        }
        return null;
    }
    /**
     * Gives the size in pixels as reported by the text view, or 0 when there is no text view.
     */
    public float getTextSixe(){
        if(textView != null){
            return textView.getTextSize();
        }
        return 0f;
    }
    public void setImageBitmap(Bitmap bitmap){
        imageView.setImageBitmap(bitmap);
    }
    public void setImageDrawable(Drawable drawable){
        imageView.setImageDrawable(drawable);
    }
    public void setImageResource(int resId){
        imageView.setImageResource(resId);
    }
    public void setControlItemsHidden1(boolean hidden){
        setControlItemsHidden(hidden);
    }
    public void setOwnerId(String value){
        ownerId = value;
    }
    public void setText(String text){
        if(textView != null){
            textView.setText(text);
        }
    }
    public void setTextColor(int color){
        if(textView != null){
            textView.setTextColor(color);
        }
    }
    public void setTextSize(float value){
        if(textView != null){
            textView.setTextSize(value);
        }
    }
}
