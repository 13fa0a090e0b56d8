/*
 * Lets the user edit one picture, passed in as a URI string under the "Bitmap" extra, inside a
 * square frame as wide as the screen, and returns the result as a PNG saved to external storage.
 * onCreate decodes the picture, shrinks it in steps of 0.8 when it is much larger than the screen,
 * shows it, and wires the toolbar buttons and the two seek bars. The Effects, Blur and Overlay
 * buttons each hide the other tools' panels and toggle their own. The blur bar, the effect
 * thumbnails handled by applyFilter and the overlay thumbnails handled by onClick then redraw
 * either the main image or the overlay image on top of it. Done captures the whole frame, saves it
 * through saveBitmap and hands the saved URI back to the caller, while Cancel just closes.
 */
package turbo.quotes.instantquotes;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ToneCurveSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.VignetteSubfilter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class ImageEditor extends Activity {

	// Declaring global variabled
	ImageView editedImageView, topImage, blurImageView;
	RelativeLayout rootLayout;
	/**
	 * sourceUri is parsed from the intent in onCreate and is read again by loadSourceBitmap for
	 * every effect; savedUri stays null until saveBitmap runs.
	 */
	Uri sourceUri, savedUri;
	SeekBar blurSeekBar, opacitySeekBar;
	// Scroll views
	HorizontalScrollView grungeScroll, effectsScroll; // it scroll the image
														// horizontally slide by
														// slide
	// Text views
	TextView titleText; // title text, changed according to the selected tool
	// Buttons
	ImageButton effectButton, blurButton, overlayButton, cancelButton,
			doneButton;
	/**
	 * opacity is the overlay alpha on the 0 to 255 scale used by setImageAlpha. It starts at 150,
	 * follows the opacity bar and is reapplied each time an overlay is picked. screenWidth and
	 * screenHeight are the display size in pixels, read in onCreate.
	 */
	int opacity = 150, screenWidth, screenHeight;
	/**
	 * Holds the decoded picture, or a scaled copy when onCreate shrinks it; the blur listeners use
	 * it as their input when no effect has been applied.
	 */
	public Bitmap originalBitmap;
	private int bitmapWidth, bitmapHeight; // size of the loaded bitmap, scaled
											// down when it is too large
	// Listeners
	SeekBar.OnSeekBarChangeListener opacityListener = new OpacityListener();

	// Overriding the method that are called on activity creation
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_editor);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;

		titleText = (TextView) findViewById(R.id.textView1);
		rootLayout = (RelativeLayout) findViewById(R.id.rootRelative1);
		editedImageView = (ImageView) findViewById(R.id.imageView1);
		topImage = (ImageView) findViewById(R.id.top);
		blurImageView = (ImageView) findViewById(R.id.blurimgae);
		// Both sides are set to the screen width, so the editing frame, and with it the picture
		// that captureView saves, is a square.
		rootLayout.getLayoutParams().width = screenWidth;
		rootLayout.getLayoutParams().height = screenWidth;

		// Getting source Uri and loading image from it

		sourceUri = Uri.parse(getIntent().getStringExtra("Bitmap"));
		// The URI is shown at once, then replaced further down by the decoded bitmap, which may be
		// a scaled copy.
		editedImageView.setImageURI(sourceUri);
		InputStream stream = null;
		try {
			stream = getContentResolver().openInputStream(sourceUri);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			// Without a picture there is nothing to edit, so the editor closes.
			finish();
			return;
		}

		originalBitmap = BitmapFactory.decodeStream(stream);
		try {
			// The stream is closed right after decoding; a failure to close is only logged.
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		bitmapHeight = originalBitmap.getHeight();
		bitmapWidth = originalBitmap.getWidth();
		// Scaling happens only when the picture exceeds the screen by at least 100 pixels in both
		// directions; if either side is within that margin the bitmap stays as decoded. Otherwise
		// both sides shrink together by 0.8 until the width drops below screenWidth + 100 for a
		// portrait picture, or the height below screenHeight + 100 otherwise. On a 1080 by 1920
		// screen, a 3000 by 4000 picture is portrait and goes 2400x3200, 1920x2560, 1536x2048,
		// 1228x1638, 982x1310, stopping once 982 is below 1180.
		if (bitmapWidth < screenWidth + 100 || bitmapHeight < screenHeight + 100) {
		} else {
			if (bitmapWidth < bitmapHeight) {
				while (bitmapWidth >= screenWidth + 100) {
					bitmapWidth = (int) (bitmapWidth * .8);
					bitmapHeight = (int) (bitmapHeight * .8);
				}
			} else {
				while (bitmapHeight >= screenHeight + 100) {
					bitmapWidth = (int) (bitmapWidth * .8);
					bitmapHeight = (int) (bitmapHeight * .8);
				}
			}
			// Passing false turns off bilinear filtering, so the scaled copy is sampled faster but
			// more roughly.
			originalBitmap = Bitmap.createScaledBitmap(originalBitmap,
					bitmapWidth, bitmapHeight, false);
		}
		editedImageView.setImageBitmap(originalBitmap);

		grungeScroll = (HorizontalScrollView) findViewById(R.id.grunge_Scroll);
		effectsScroll = (HorizontalScrollView) findViewById(R.id.effectsscroll);
		opacitySeekBar = (SeekBar) findViewById(R.id.opacity);
		blurSeekBar = (SeekBar) findViewById(R.id.blurbar);
		topImage = (ImageView) findViewById(R.id.top);
		effectButton = (ImageButton) findViewById(R.id.Effect);
		blurButton = (ImageButton) findViewById(R.id.Blur);
		overlayButton = (ImageButton) findViewById(R.id.Overlay);
		opacitySeekBar.setVisibility(View.INVISIBLE);
		cancelButton = (ImageButton) findViewById(R.id.cancel);
		doneButton = (ImageButton) findViewById(R.id.done);
		cancelButton.setOnClickListener(new CancelClickListener());
		doneButton.setOnClickListener(new DoneClickListener());
		effectButton.setOnClickListener(new EffectsClickListener());
		// setScrollBarFadeDuration and setImageAlpha exist only from API 16, so both calls are
		// skipped on older devices.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			topImage.setScrollBarFadeDuration(10);
		// The overlay first takes the starting progress set in the layout, before the bar is moved
		// to the opacity value.
		int progress = opacitySeekBar.getProgress();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			topImage.setImageAlpha(progress);
		opacitySeekBar.setOnSeekBarChangeListener(opacityListener);
		opacitySeekBar.setVisibility(View.INVISIBLE);
		// The listener is attached before this call, so when the layout's starting progress
		// differs from 150, moving the bar also runs OpacityListener and gives the overlay the
		// matching alpha.
		opacitySeekBar.setProgress(opacity);
		overlayButton.setOnClickListener(new OverlayClickListener());
		blurSeekBar.setVisibility(View.INVISIBLE);
		blurButton.setOnClickListener(new BlurClickListener());
		// This listener is swapped for an EffectSeekListener whenever the Effects strip is opened,
		// and nothing in this class sets it again.
		blurSeekBar.setOnSeekBarChangeListener(new BlurSeekListener());

	}

	/**
	 * Returns the frame, picture plus overlay, as a new ARGB_8888 bitmap. The drawing-cache copy
	 * only supplies the width and height, and the cache is switched off right after it. The pixels
	 * themselves come from drawing the view onto a fresh canvas.
	 */
	@SuppressLint("NewApi")
	public Bitmap captureView() {
		View v = this.findViewById(R.id.rootRelative1);
		v.setDrawingCacheEnabled(true);
		Bitmap bmp = Bitmap.createBitmap(v.getDrawingCache());
		v.setDrawingCacheEnabled(false);
		Bitmap bitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);
		v.draw(c);
		return bitmap;
	}

	/**
	 * Writes the bitmap as a PNG into a Quotopic folder on external storage and stores the file's
	 * URI in savedUri for the Done handler. A null or recycled bitmap makes the method return at
	 * once, so nothing is written and savedUri keeps its previous value.
	 */
	public void saveBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return;
		} else if (bitmap.isRecycled()) {
			return;
		}
		File saveDir = new File(Environment.getExternalStorageDirectory()
				+ "/Quotopic");
		if (!saveDir.exists()) {
			saveDir.mkdirs();
		}
		Random random = new Random();
		// The name starts at a random Quotopic_0.png to Quotopic_999.png and counts up past the
		// files already saved, so an earlier picture is never replaced.
		int randomNumber = random.nextInt(1000);
		File file = new File(saveDir, String.format("%s_%d.png", "Quotopic",
				randomNumber));
		// For example, if Quotopic_42.png and Quotopic_43.png exist and 42 is drawn, the loop
		// settles on Quotopic_44.png; numbers can go past 999.
		while (file.exists())
			file = new File(saveDir, String.format("%s_%d.png", "Quotopic", ++randomNumber));
		FileOutputStream fos = null;
		// the saved file is registered in the media store on every path
		try {
			fos = new FileOutputStream(file);
			// PNG is lossless, so the quality argument of 100 does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Media.DATA gives the store the file path. The row URI returned by insert is not
			// kept, and savedUri is a plain file URI instead.
			ContentValues image = new ContentValues(3);
			image.put(Media.TITLE, "Quotopic");
			image.put(Media.MIME_TYPE, "image/png");
			image.put(Media.DATA, file.getAbsolutePath());
			savedUri = Uri.fromFile(file.getAbsoluteFile());
			getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, image);
		}
	}

	@Override
	protected void onDestroy() {
		// releaseMemory only asks the runtime for finalization and garbage collection before the
		// activity is torn down.
		releaseMemory();
		super.onDestroy();
	}

	// function for cancel
	class CancelClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}

	// function for done
	class DoneClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Capturing and saving run on the click's thread before the result is set. The caller
			// receives result code 2 and the saved file's URI under the "Image" extra.
			Bitmap bmp = captureView();
			saveBitmap(bmp);
			Intent sendIntent = new Intent();
			sendIntent.putExtra("Image", savedUri.toString());
			setResult(2, sendIntent);
			finish();
		}
	}

	// function for effects
	class EffectsClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Only one tool panel is shown at a time: the overlay strip and both bars are hidden
			// first, then the effects strip is toggled.
			titleText.setText("Effects");
			grungeScroll.setVisibility(View.INVISIBLE);
			opacitySeekBar.setVisibility(View.INVISIBLE);
			blurSeekBar.setVisibility(View.INVISIBLE);

			if (effectsScroll.getVisibility() == View.INVISIBLE) {
				// Each time the strip opens, the blur bar gets a new EffectSeekListener. From then
				// on, blurring starts from the filtered picture once an effect has been applied.
				effectsScroll.setVisibility(View.VISIBLE);
				blurSeekBar
						.setOnSeekBarChangeListener(new EffectSeekListener());
			} else
				effectsScroll.setVisibility(View.INVISIBLE);

		}

		class EffectSeekListener implements SeekBar.OnSeekBarChangeListener {
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// The progress argument is replaced with the blur bar's own value. The input is
				// always a stored bitmap, never the one on screen, so repeated moves of the bar do
				// not build on each other.
				progress = blurSeekBar.getProgress();
				if (filterApplied) {
					editedImageView.setImageBitmap(com.b.a.a.a(
							filteredBitmap, progress));
				} else
					editedImageView.setImageBitmap(com.b.a.a.a(
							originalBitmap, progress));
			}
		}
	}

	// function for blur click

	private int blurAmount = 25;

	class BlurClickListener implements OnClickListener {
		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View v) {
			// Hides the effects strip, the overlay strip and the opacity bar, then toggles the
			// blur bar between visible and invisible.
			titleText.setText("Blur");
			grungeScroll.setVisibility(View.INVISIBLE);
			effectsScroll.setVisibility(View.INVISIBLE);
			opacitySeekBar.setVisibility(View.INVISIBLE);
			if (blurSeekBar.getVisibility() == View.INVISIBLE) {
				blurSeekBar.setVisibility(View.VISIBLE);
			} else if (blurSeekBar.getVisibility() == View.VISIBLE) {
				blurSeekBar.setVisibility(View.INVISIBLE);
			}
		}

	}

	// seek listner for blur
	class BlurSeekListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Each change works from originalBitmap afresh, so an applied effect disappears from
			// the screen while this listener is active. blurAmount keeps the last value.
			progress = blurSeekBar.getProgress();
			blurAmount = progress;
			editedImageView.setImageBitmap(com.b.a.a.a(originalBitmap,
					progress));
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

	}

	// function for overlay click
	class OverlayClickListener implements OnClickListener {
		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View v) {
			// The overlay strip and the opacity bar are shown and hidden together, based on the
			// strip's current visibility.
			titleText.setText("Overlay");
			effectsScroll.setVisibility(View.INVISIBLE);
			blurSeekBar.setVisibility(View.INVISIBLE);
			if (grungeScroll.getVisibility() == View.INVISIBLE) {
				grungeScroll.setVisibility(View.VISIBLE);
				opacitySeekBar.setVisibility(View.VISIBLE);
			} else {
				opacitySeekBar.setVisibility(View.INVISIBLE);
				grungeScroll.setVisibility(View.INVISIBLE);
			}
		}
	}

	// Function for onClick method that checks which image is selected
	@SuppressWarnings("deprecation")
	public void onClick(View v) {
		// Maps each grunge thumbnail id to its overlay drawable on topImage. An id that is not
		// listed leaves the overlay as it was but still reapplies the alpha.
		switch (v.getId()) {
		case R.id.grunge1:
			topImage.setImageResource(R.drawable.g_img1);
			break;
		case R.id.grunge2:
			topImage.setImageResource(R.drawable.g_img2);
			break;
		case R.id.grunge3:
			topImage.setImageResource(R.drawable.g_img3);
			break;
		case R.id.grunge4:
			topImage.setImageResource(R.drawable.g_img4);
			break;
		case R.id.grunge5:
			topImage.setImageResource(R.drawable.g_img5);
			break;
		case R.id.grunge6:
			topImage.setImageResource(R.drawable.g_img6);
			break;
		case R.id.grunge7:
			topImage.setImageResource(R.drawable.g_img7);
			break;
		case R.id.grunge8:
			topImage.setImageResource(R.drawable.g_img8);
			break;
		case R.id.grunge9:
			topImage.setImageResource(R.drawable.g_img9);
			break;
		case R.id.grunge10:
			topImage.setImageResource(R.drawable.g_img10);
			break;
		case R.id.grunge11:
			topImage.setImageResource(R.drawable.g_img11);
			break;
		case R.id.grunge12:
			topImage.setImageResource(R.drawable.g_12);
			break;
		case R.id.grunge13:
			topImage.setImageResource(R.drawable.g_13);
			break;
		case R.id.grunge14:
			topImage.setImageResource(R.drawable.g_14);
			break;
		}
		// The newly chosen overlay gets the current opacity, so the slider's value carries over
		// from one overlay to the next.
		topImage.setImageAlpha(opacity);
	}

	// opacity bar changer on grunge
	class OpacityListener implements SeekBar.OnSeekBarChangeListener {
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// The value is read from the bar and stored before the version check, so opacity stays
			// current even below API 16, where the overlay itself is left unchanged.
			opacity = seekBar.getProgress();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				topImage.setImageAlpha(opacity);
		}
	}

	// Function for apply effects
	boolean filterApplied;
	/**
	 * filterApplied becomes true on the first call to applyFilter and stays true. filteredBitmap
	 * holds the last effect's output, and filterSource holds the freshly reloaded picture it was
	 * made from.
	 */
	Bitmap filteredBitmap, filterSource;

	/**
	 * Applies one of twenty single-step effects, chosen by the tapped thumbnail's id, and shows
	 * the result. Every case reloads filterSource from sourceUri first, so effects never stack:
	 * picking a second effect replaces the first instead of adding to it. An unknown id returns
	 * before any filtering.
	 */
	public void applyFilter(View selectedEffectImage) {
		filterApplied = true;
		Filter effectFilter;
		switch (selectedEffectImage.getId()) {
		case R.id.effect1:
			loadSourceBitmap();
			effectFilter = new Filter();
			effectFilter.addSubFilter(new SaturationSubfilter(2.3f));
			break;
		case R.id.effect2:
			loadSourceBitmap();
			effectFilter = new Filter();
			effectFilter.addSubFilter(new ColorOverlaySubFilter(100, 0.7f, 0, 1));
			break;
		case R.id.effect3:
			loadSourceBitmap();
			effectFilter = new Filter();
			effectFilter.addSubFilter(new ColorOverlaySubFilter(100, 0.2f, 0.2f, 0));
			break;
		case R.id.effect4:
			loadSourceBitmap();
			effectFilter = new Filter();
			effectFilter.addSubFilter(new ContrastSubFilter(1.2f));
			break;
		case R.id.effect5:
			loadSourceBitmap();
			effectFilter = new Filter();
			effectFilter.addSubFilter(new BrightnessSubFilter(30));
			break;
		case R.id.effect6:
			loadSourceBitmap();
			effectFilter = new Filter();
			effectFilter.addSubFilter(new ColorOverlaySubFilter(100, 0.0f, 0.4f, 1));
			break;
		case R.id.effect7:
			loadSourceBitmap();
			effectFilter = new Filter();
			effectFilter.addSubFilter(new ColorOverlaySubFilter(100, 0.5f, 0.5f, 0.5f));
			break;
		case R.id.effect8:
			loadSourceBitmap();
			effectFilter = new Filter();
			effectFilter.addSubFilter(new ColorOverlaySubFilter(100, 0.1f, 1, 0.8f));
			break;
		case R.id.effect9:
			loadSourceBitmap();
			effectFilter = new Filter();
			effectFilter.addSubFilter(new ColorOverlaySubFilter(100, 0.3f, 0.5f, 0));
			break;
		case R.id.effect10:
			loadSourceBitmap();
			effectFilter = new Filter();
			effectFilter.addSubFilter(new ColorOverlaySubFilter(100, 0.8f, 0, 0.5f));
			break;
		case R.id.effect11:
			loadSourceBitmap();
			effectFilter = new Filter();
			effectFilter.addSubFilter(new ColorOverlaySubFilter(100, 1, 0.5f, 0));
			break;
		case R.id.effect12:
			loadSourceBitmap();
			effectFilter = new Filter();
			effectFilter.addSubFilter(new ColorOverlaySubFilter(100, 0, 0, 1));
			break;
		case R.id.effect13:
			loadSourceBitmap();
			effectFilter = new Filter();
			effectFilter.addSubFilter(new ColorOverlaySubFilter(100, 1.0f, 0.5f, 0f));
			break;
		case R.id.effect14:
			loadSourceBitmap();
			effectFilter = new Filter();
			effectFilter.addSubFilter(new ColorOverlaySubFilter(100, 0.3f, 0f, 0.8f));
			break;
		case R.id.effect15:
			loadSourceBitmap();
			effectFilter = new Filter();
			effectFilter.addSubFilter(new VignetteSubfilter(getApplicationContext(), 200));
			break;
		case R.id.effect16:
			loadSourceBitmap();
			effectFilter = new Filter();
			// The curve through these points maps input 100 to 159, which lifts the mid-tones
			// while black and white stay fixed. Only the combined curve is given, and the nulls
			// leave the per-channel curves unset.
			effectFilter.addSubFilter(new ToneCurveSubFilter(new Point[] {
					new Point(0f, 0f),
					new Point(100f, 159f),
					new Point(255f, 255f) }, null, null, null));
			break;
		case R.id.effect17:
			loadSourceBitmap();
			effectFilter = new Filter();
			effectFilter.addSubFilter(new ColorOverlaySubFilter(100, 0.8f, 0f, 0f));
			break;
		case R.id.effect18:
			loadSourceBitmap();
			effectFilter = new Filter();
			effectFilter.addSubFilter(new ColorOverlaySubFilter(100, 0f, 0.6f, 0f));
			break;
		case R.id.effect19:
			loadSourceBitmap();
			effectFilter = new Filter();
			// Same curve shape with a stronger lift: input 100 maps to 200.
			effectFilter.addSubFilter(new ToneCurveSubFilter(new Point[] {
					new Point(0f, 0f),
					new Point(100f, 200f),
					new Point(255f, 255f) }, null, null, null));
			break;
		case R.id.effect20:
			loadSourceBitmap();
			effectFilter = new Filter();
			effectFilter.addSubFilter(new SaturationSubfilter(4.3f));
			break;
		default:
			return;
		}
		// filterSource comes from the full picture at the URI, not from the possibly scaled
		// originalBitmap, so the filtered bitmap can be larger than the blur input.
		filteredBitmap = effectFilter.processFilter(filterSource);
		editedImageView.setImageBitmap(filteredBitmap);
	}

	/**
	 * Rebuilds filterSource by showing the URI in the image view and drawing its drawable into a
	 * new ARGB_8888 bitmap at the drawable's intrinsic size. As a side effect, the view shows the
	 * unfiltered picture until applyFilter replaces it.
	 */
	public void loadSourceBitmap() {
		editedImageView.setImageURI(sourceUri);
		Drawable drawable = editedImageView.getDrawable();
		filterSource = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(filterSource);
		drawable.draw(canvas);
	}

	static {
		// The native library is loaded once, when the class is first initialized, before any
		// Filter can be processed.
		System.loadLibrary("NativeImageProcessor");
	}

	/**
	 * These calls only request finalization and collection; the runtime decides whether and when
	 * memory is actually freed.
	 */
	public void releaseMemory() {
		System.runFinalization();
		Runtime.getRuntime().gc();
		System.gc();
	}
}
