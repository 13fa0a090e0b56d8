/*
 * Shows an image full-screen in a crop view locked to a square and lets the user rotate it in
 * quarter turns and crop it. The image arrives through the static Imageffect.croppedBitmap when
 * the "value" extra is "image". It is first scaled to the screen by fitToScreen. The Done button
 * writes the crop back to that same static field and returns RESULT_OK. Back closes the screen
 * without setting a result.
 */
package turbo.quotes.instantquotes;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import turbo.quotes.crop.CropImageView;

public class CropActivity extends Activity{
CropImageView cropImageView ;
RelativeLayout headerLayout;
RelativeLayout relLayout;
ImageButton doneButton;
ImageButton leftRotateButton;
ImageButton rightRotateButton;
/**
 * Working image: replaced by every rotation, so turns accumulate, and finally replaced by the
 * cropped result.
 */
Bitmap bitmap;
Animation bottomUpAnimation;
Animation bottomDownAnimation;
Typeface typeface;
SharedPreferences preferences;
 // Scales the bitmap to fit the screen width, or the screen height minus y for tall images
 Bitmap fitToScreen(Bitmap bitmap, int y) {
	float width,height;
	DisplayMetrics dm=new DisplayMetrics();
	getWindowManager().getDefaultDisplay().getMetrics(dm);
	width=dm.widthPixels;
	height=dm.heightPixels-y;
	float bw= bitmap.getWidth(),bh=bitmap.getHeight();
	float hbyw=bh/bw,wbyh=bw/bh;

	// Example on a 1080x1920 screen with y=102 (height 1818): a 600x1200 image has wbyh 0.5 and
	// hbyw 2, so it becomes 909x1818; an 800x600 image takes the else branch and becomes 1080x810.
	// Anything wider than the screen always takes the width branch.
	if(bw<=width && (bh>height || (wbyh<=0.75f && hbyw>1.5f))){
		return Bitmap.createScaledBitmap(bitmap, (int)(height*wbyh), (int)height, false);
	}
	else
		return Bitmap.createScaledBitmap(bitmap, (int)width, (int)(width*hbyw), false);



}
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
	setContentView(R.layout.activity_crop);
	preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	headerLayout=(RelativeLayout)findViewById(R.id.header);
	relLayout=(RelativeLayout)findViewById(R.id.rel);
	cropImageView=(CropImageView)findViewById(R.id.cropimage);
	doneButton=(ImageButton)findViewById(R.id.done);
	leftRotateButton=(ImageButton)findViewById(R.id.leftrotate);
	rightRotateButton=(ImageButton)findViewById(R.id.rightrotate);
    bottomUpAnimation=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
    bottomDownAnimation=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_down);
	typeface=BitmapLoader.loadTypeface(CropActivity.this);

	Bundle b=getIntent().getExtras();
	// Only the "image" value loads the shared bitmap; DoneClickListener later writes the crop back
	// to the same static field.
	if(b.getString("value").equals("image"))
		bitmap=Imageffect.croppedBitmap;
	// "forcal" is the number of pixels taken from the screen height before fitting, 102 when the
	// extra is absent.
	bitmap=fitToScreen(bitmap, getIntent().getIntExtra("forcal", 102));
	cropImageView.setImageBitmap(bitmap);
	findViewById(R.id.btn_bck).setOnClickListener(new BackClickListener());
	leftRotateButton.setOnClickListener(new RotateClockwiseListener());
	rightRotateButton.setOnClickListener(new RotateCounterClockwiseListener());
	doneButton.setOnClickListener(new DoneClickListener());
	// With the ratio fixed at 1:1 the crop window, and so the result, is always square.
	cropImageView.setFixedAspectRatio(true);
	cropImageView.setAspectRatio(1, 1);

}
class RotateClockwiseListener implements OnClickListener
{

	@Override
	public void onClick(View v) {

		Matrix matrix=new Matrix();
		matrix.postRotate(90);
		// A 90 degree turn swaps width and height; filtering is on for the new bitmap.
		bitmap=Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(),bitmap.getHeight(), matrix,true);
		cropImageView.setImageBitmap(bitmap);

	}

}
class RotateCounterClockwiseListener implements OnClickListener
{

	@Override
	public void onClick(View v) {

		Matrix matrix=new Matrix();
		// 270 degrees is a quarter turn the other way from the 90 used in RotateClockwiseListener.
		matrix.postRotate(270);
		bitmap=Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(),bitmap.getHeight(), matrix,true);
		cropImageView.setImageBitmap(bitmap);


	}

}
class DoneClickListener implements OnClickListener
{

	@Override
	public void onClick(View v) {

		bitmap=cropImageView.getCroppedImage();
	
		// The caller reads the crop from this static field; the result code carries no data.
		Imageffect.croppedBitmap=bitmap;
		setResult(RESULT_OK);
		finish();
	}

}
@Override
protected void onResume() {
	super.onResume();

}

class BackClickListener implements OnClickListener
{
	@Override
	public void onClick(View v) {

		// No setResult call, so the caller gets the default canceled result and croppedBitmap
		// keeps the image it had.
		finish();
	}
}
}
