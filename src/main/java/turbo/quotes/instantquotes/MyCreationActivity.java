/*
 * Shows the pictures in the app-named folder on external storage as a grid, with an ad banner and
 * a back button. onCreate sets up the shared image loader. LoadImagesTask then lists the folder
 * off the main thread behind a progress dialog and fills an ImageGridAdapter when it finishes.
 * Tapping a picture records its position and opens ViewShareActivity with request code 101, and a
 * RESULT_OK reply removes that position from the grid.
 */
package turbo.quotes.instantquotes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

public class MyCreationActivity extends Activity {
	GridView gridView;
	ArrayList<String> imagePaths;
	ImageGridAdapter adapter;

	File[] imageFiles;
	/**
	 * -1 means no picture has been opened yet; onActivityResult removes nothing in that case.
	 */
	int selectedPosition = -1;
	DisplayImageOptions imageOptions;

	/**
	 * The loader settings are applied by the first onCreate; the shared ImageLoader ignores later inits.
	 */
	public static void initImageLoader(Context context) {

		// LIFO order serves the most recent requests first, MD5 hashes name the disk-cache files,
		// and only one size of each image is kept in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(3)
				.denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 101 && resultCode == RESULT_OK) {
			if (selectedPosition != -1 && adapter != null) {
				adapter.removeItem(selectedPosition);
			}
		}
	}

	/**
	 * Returns the absolute path of every entry in the folder, creating the folder first if needed.
	 * The paths come in listFiles order, which is not sorted. Any exception, including one caused
	 * by listFiles returning null, yields an empty list.
	 */
	public ArrayList<String> loadImagePaths() {
		ArrayList<String> imagesListTemp = new ArrayList<String>();

		try {
			File file = new File(
					Environment.getExternalStorageDirectory(),
					getResources().getString(R.string.app_name));
			if (!file.exists()) {
				file.mkdirs();
			}

			if (file.isDirectory()) {
				imageFiles = file.listFiles();
				for (int i = 0; i < imageFiles.length; i++) {

					imagesListTemp.add(imageFiles[i].getAbsolutePath());
				}
			}
		} catch (Exception e) {
			imagesListTemp.clear();
		}

		return imagesListTemp;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		selectedPosition = -1;

		initImageLoader(getApplicationContext());
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(0).showImageForEmptyUri(-16711936)
				.showImageOnFail(-16777216).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		setContentView(R.layout.activity_mycreation);
		new AdBannerHelper().loadAd((AdView) findViewById(R.id.adView));
		findViewById(R.id.btn_back_image).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {

						onBackPressed();
					}
				});

		gridView = (GridView) findViewById(R.id.gridView1);
		// From API 11 the task runs on the shared thread pool instead of the serial executor.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)

			new LoadImagesTask().executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR);
		else
			new LoadImagesTask().execute();
	}

	public class LoadImagesTask extends AsyncTask<Void, Void, Boolean> {

		@SuppressLint("NewApi")
		@Override
		protected Boolean doInBackground(Void... params) {

			// The paths are handed over through the imagePaths field; the returned Boolean is
			// always false and is only passed along.
			imagePaths = loadImagePaths();

			return false;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Boolean result) {
			showResults(result);
		}

		@SuppressLint("NewApi")
		protected void showResults(Boolean result) {
			super.onPostExecute(result);
			try {
				progressDialog.dismiss();
				// Any non-null list, even an empty one, installs a new adapter and the click
				// listener.
				if (imagePaths != null && imagePaths.size() >= 0) {
					adapter = new ImageGridAdapter(MyCreationActivity.this,
							imagePaths);
					gridView.setAdapter(adapter);
					gridView.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {

							// The position is kept so that the result from ViewShareActivity can
							// be matched back to this grid item.
							selectedPosition = position;
							Intent intent = new Intent(getApplicationContext(),
									ViewShareActivity.class);
							String imageID = adapter.getImagePath(position);
							intent.putExtra("imageID", imageID);
							startActivityForResult(intent,101);

						}
					});
				}
			} catch (Exception e) {
			}
		}

		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Runs on the main thread before the background listing starts; showResults dismisses
			// this dialog when the listing is done.
			progressDialog = new ProgressDialog(MyCreationActivity.this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
			progressDialog.setMessage("Please Wait...");
			progressDialog.show();
		}

	}
}
