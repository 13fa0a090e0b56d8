package turbo.quotes.instantquotes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {

	// The app's title font, the one Imageffect's header uses.
	public static Typeface loadTypeface(Context context) {
		return Typeface.createFromAsset(context.getAssets(), "fonts/remachinescript_personal_use.ttf");
	}

	// Decodes a picked picture, sampled down by powers of two while it stays at least width x height.
	public static Bitmap decodeBitmap(Context context, Uri uri, int width, int height) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = context.getContentResolver().openInputStream(uri);
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		options.inSampleSize = 1;
		while (options.outWidth / (options.inSampleSize * 2) >= width && options.outHeight / (options.inSampleSize * 2) >= height) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		in = context.getContentResolver().openInputStream(uri);
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		return bitmap;
	}
}
