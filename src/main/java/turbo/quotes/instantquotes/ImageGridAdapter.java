/*
 * Maps a list of file paths to square grid cells: getView reuses a recycled ImageView when it is
 * given one, otherwise builds a new one. It then asks the shared ImageLoader to display the file
 * with the activity's imageOptions. The path list is the caller's own, so removeItem changes it in
 * place and refreshes the grid.
 */
package turbo.quotes.instantquotes;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

// Grid of the saved pictures in MyCreationActivity; each cell loads its file through ImageLoader.
public class ImageGridAdapter extends BaseAdapter {
	MyCreationActivity activity;
	ArrayList<String> imagePaths;

	public ImageGridAdapter(MyCreationActivity activity, ArrayList<String> imagePaths) {
		this.activity = activity;
		this.imagePaths = imagePaths;
	}

	public String getImagePath(int position) {
		return imagePaths.get(position);
	}

	public void removeItem(int position) {
		// ArrayList removal by index; an out-of-range position throws IndexOutOfBoundsException.
		imagePaths.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return imagePaths.size();
	}

	@Override
	public Object getItem(int position) {
		return imagePaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so every item after a removed one gets a new id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(activity);
			// A third of the screen width, e.g. 360 px squares on a 1080 px wide screen.
			int size = activity.getResources().getDisplayMetrics().widthPixels / 3;
			imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		// Runs for recycled cells too, so a reused view is given the new path; the plain path
		// becomes a file URI.
		ImageLoader.getInstance().displayImage("file://" + imagePaths.get(position), imageView,
				activity.imageOptions);
		return imageView;
	}
}
