/*
 * Reads the path extra once in onCreate, decodes the whole file into the image view, and keeps the
 * File for both buttons. Share sends it as a file URI stream through a chooser; delete ends the
 * screen with RESULT_OK only when the file was removed.
 */
package turbo.quotes.instantquotes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import java.io.File;

// Shows one saved picture from MyCreationActivity ("imageID" is its path); it can be shared, or
// deleted, which returns RESULT_OK so the grid drops it.
public class ViewShareActivity extends Activity {
	File imageFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_share);
		// A missing extra gives a null path, and the File constructor throws NullPointerException
		// on null.
		imageFile = new File(getIntent().getStringExtra("imageID"));
		((ImageView) findViewById(R.id.view_image)).setImageBitmap(BitmapFactory
				.decodeFile(imageFile.getAbsolutePath()));

		findViewById(R.id.btn_share).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/png");
				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
				startActivity(Intent.createChooser(shareIntent, "Share Image"));
			}
		});
		findViewById(R.id.btn_delete).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// If deletion fails the screen stays open and no result is set.
				if (imageFile.delete()) {
					setResult(RESULT_OK);
					finish();
				}
			}
		});
	}
}
