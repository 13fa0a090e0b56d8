/*
 * Builds quote images: a preview image is tinted from a fixed palette, movable BorderableView
 * items on a layout are recoloured, and the whole layout is saved as a PNG on external storage.
 * Palette buttons all call into three click handlers, which pick a colour by the clicked view's id
 * and apply it either to previewImage or to selectedView. Sticker bitmaps are decoded on demand
 * from numbered drawables, and the last one decoded is kept in cachedBitmap. Saving reads the
 * layout's drawing cache into workingBitmap, writes it to a file, then hands the file to
 * registerImageInGallery. The two permission helpers report whether storage access is granted now,
 * and ask for it when it is not.
 */
package turbo.quotes.instantquotes;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

/**
 * Implementing BorderableView.SelectionListener lets BorderableView items report selection back to
 * this activity, and the colour handlers below act on selectedView.
 */
public class Imageffect extends AppCompatActivity implements BorderableView.SelectionListener {

    /**
     * Target of the OVERLAY tint in ApplyImageColor; the filter changes how it is drawn, not the
     * pixels of its source image.
     */
    ImageView previewImage;
    /**
     * The layout whose drawing cache becomes the saved PNG, so anything inside it, stickers and
     * text included, ends up in the file.
     */
    RelativeLayout canvasLayout;
    /**
     * Holds the latest rendered copy of canvasLayout; saveCanvasAsPng recycles the previous one
     * before making a new one, so only one copy is held at a time.
     */
    Bitmap workingBitmap;
    /**
     * The item that the colour handlers recolour; when it is null or not a BorderableView, those
     * handlers do nothing.
     */
    View selectedView;
    /**
     * Set by saveCanvasAsPng to a file URI for the save folder itself, not for the PNG inside it.
     */
    Uri tempUri;
    Uri imageUri;
    /**
     * Last bitmap decoded by getStickerBitmap, which returns it again for any index it does not
     * recognise.
     */
    Bitmap cachedBitmap;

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
        if (Build.VERSION.SDK_INT >= 23) {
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
        if (Build.VERSION.SDK_INT >= 23) {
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

    // Renders the editing layout into a PNG in the app's folder on external storage.
    private void saveCanvasAsPng() {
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
        // nextInt(10000) gives 0 to 9999, so the name is for example "Image-4821.png"; with only
        // 10,000 names, two saves can pick the same one.
        n = generator.nextInt(n);
        String fname = "Image-" + n + ".png";

        File file = new File(dir, fname);
        // A file that already has the chosen name is deleted first, so a repeated number replaces
        // the earlier image instead of failing.
        if (file.exists()) {
            file.delete();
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
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect here; the output size
            // depends only on the image.
            workingBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            // Releases the drawing cache once the file is written; it only gets here when every
            // step above has succeeded.
            canvasLayout.setDrawingCacheEnabled(false);
            // Runs only after the stream is closed, so the file is complete when it is handed on.
            registerImageInGallery(file);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Click handler shared by the tint buttons: the clicked view's id picks one colour, which is
     * applied to previewImage with OVERLAY blending. Each new tint replaces the previous filter
     * rather than adding to it. An id that is not listed leaves the current tint as it is.
     */
    public void ApplyImageColor(View v) {
        switch (v.getId()) {
            case R.id.m1:
                // parseColor with a six-digit "#RRGGBB" string gives a fully opaque colour, so
                // "#B0171F" becomes 0xFFB0171F.
                previewImage.setColorFilter(Color.parseColor("#B0171F"), PorterDuff.Mode.OVERLAY);
                break;

            case R.id.m2:
                previewImage.setColorFilter(Color.parseColor("#DC143C"), PorterDuff.Mode.OVERLAY);
                break;
            case R.id.m3:
                previewImage.setColorFilter(Color.parseColor("#FFC0CB"), PorterDuff.Mode.OVERLAY);
                break;
            case R.id.m4:
                previewImage.setColorFilter(Color.parseColor("#EE799F"), PorterDuff.Mode.OVERLAY);
                break;

            case R.id.m5:
                previewImage.setColorFilter(Color.parseColor("#FF3E96"), PorterDuff.Mode.OVERLAY);
                break;

            case R.id.m6:
                previewImage.setColorFilter(Color.parseColor("#CD3278"), PorterDuff.Mode.OVERLAY);
                break;

            case R.id.m7:
                previewImage.setColorFilter(Color.parseColor("#836FFF"), PorterDuff.Mode.OVERLAY);
                break;

            case R.id.m8:
                previewImage.setColorFilter(Color.parseColor("#0000FF"), PorterDuff.Mode.OVERLAY);
                break;
            case R.id.m9:
                previewImage.setColorFilter(Color.parseColor("#00EE76"), PorterDuff.Mode.OVERLAY);
                break;

            case R.id.m10:
                previewImage.setColorFilter(Color.parseColor("#008B45"), PorterDuff.Mode.OVERLAY);
                break;

            case R.id.m11:
                previewImage.setColorFilter(Color.parseColor("#FFFF00"), PorterDuff.Mode.OVERLAY);
                break;

            case R.id.m12:
                previewImage.setColorFilter(Color.parseColor("#CDCD00"), PorterDuff.Mode.OVERLAY);
                break;

            case R.id.m13:
                previewImage.setColorFilter(Color.parseColor("#ED9121"), PorterDuff.Mode.OVERLAY);
                break;

            case R.id.m14:
                previewImage.setColorFilter(Color.parseColor("#CD6600"), PorterDuff.Mode.OVERLAY);
                break;

            case R.id.m15:
                previewImage.setColorFilter(Color.parseColor("#00FFFF"), PorterDuff.Mode.OVERLAY);
                break;
            case R.id.m17:
                previewImage.setColorFilter(Color.parseColor("#03A89E"), PorterDuff.Mode.OVERLAY);
                break;

            case R.id.m18:
                // With OVERLAY, white makes the preview lighter and black below makes it darker,
                // rather than painting it a flat colour.
                previewImage.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.OVERLAY);
                break;

            case R.id.m19:
                previewImage.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.OVERLAY);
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

}
