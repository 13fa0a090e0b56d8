/*
 * Builds square cells 80 dp wide, reusing a recycled ImageView when the grid passes one and
 * otherwise creating it. getItem returns the boxed resource id, and getItemId returns the
 * position.
 */
package turbo.quotes.instantquotes;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Grid adapter for PickSticker: one image per drawable id, in the order of the array, so a
 * tapped position indexes the same array.
 */
public class StickerAdapter extends BaseAdapter {
    Context context;
    int[] stickerIds;

    public StickerAdapter(Context context, int[] stickerIds) {
        this.context = context;
        this.stickerIds = stickerIds;
    }

    public int getCount() {
        return this.stickerIds.length;
    }

    public Object getItem(int position) {
        return this.stickerIds[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            // 80 dp in pixels; at density 1.5 that is 120 px.
            int size = (int) (80 * this.context.getResources().getDisplayMetrics().density);
            imageView = new ImageView(this.context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // Set for recycled cells too, so a reused view never keeps the previous sticker's
        // drawable.
        imageView.setImageResource(this.stickerIds[position]);
        return imageView;
    }
}
