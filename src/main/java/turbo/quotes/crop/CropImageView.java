package turbo.quotes.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView that shows its bitmap fitted to the view with a crop window over it. Dragging inside
 * the window moves it, dragging a corner resizes it (keeping the aspect ratio when it is fixed);
 * the window always stays on the picture. getCroppedImage returns the bitmap area under it.
 */
public class CropImageView extends ImageView {
	private static final int NONE = -1, MOVE = 4;
	private Bitmap bitmap;
	// The crop window in view coordinates.
	private final RectF cropRect = new RectF();
	private boolean fixedAspectRatio;
	private int aspectX = 1, aspectY = 1;
	// Corner being dragged: 0 left-top, 1 right-top, 2 right-bottom, 3 left-bottom; or MOVE/NONE.
	private int dragMode = NONE;
	private float lastX, lastY;
	private final float handleReach, minSize;
	private final Paint borderPaint = new Paint(), shadePaint = new Paint();

	public CropImageView(Context context) {
		this(context, null);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CropImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setScaleType(ScaleType.FIT_CENTER);
		float density = getResources().getDisplayMetrics().density;
		handleReach = 24 * density;
		minSize = 32 * density;
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(2 * density);
		borderPaint.setColor(Color.WHITE);
		shadePaint.setColor(0x99000000);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		bitmap = bm;
		super.setImageBitmap(bm);
		resetCropWindow();
	}

	public void setFixedAspectRatio(boolean fixed) {
		fixedAspectRatio = fixed;
		resetCropWindow();
	}

	public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
		aspectX = aspectRatioX;
		aspectY = aspectRatioY;
		resetCropWindow();
	}

	/** The part of the bitmap, in its own pixels, that lies under the crop window. */
	public Bitmap getCroppedImage() {
		RectF r = new RectF(cropRect);
		r.offset(-getPaddingLeft(), -getPaddingTop());
		Matrix inverse = new Matrix();
		getImageMatrix().invert(inverse);
		inverse.mapRect(r);
		// Drawable units differ from bitmap pixels when the bitmap's density is not the screen's.
		float scale = bitmap.getWidth() / (float) getDrawable().getIntrinsicWidth();
		int left = Math.max(0, Math.round(r.left * scale));
		int top = Math.max(0, Math.round(r.top * scale));
		int right = Math.min(bitmap.getWidth(), Math.round(r.right * scale));
		int bottom = Math.min(bitmap.getHeight(), Math.round(r.bottom * scale));
		return Bitmap.createBitmap(bitmap, left, top, Math.max(1, right - left), Math.max(1, bottom - top));
	}

	// Where the picture is drawn, in view coordinates.
	private RectF imageRect() {
		Drawable d = getDrawable();
		RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		getImageMatrix().mapRect(r);
		r.offset(getPaddingLeft(), getPaddingTop());
		return r;
	}

	// The whole picture, or with a fixed ratio the largest window of that ratio centred on it.
	private void resetCropWindow() {
		if (getDrawable() == null || getWidth() == 0) return;
		RectF img = imageRect();
		cropRect.set(img);
		if (fixedAspectRatio) {
			float w = img.width(), h = w * aspectY / aspectX;
			if (h > img.height()) {
				h = img.height();
				w = h * aspectX / aspectY;
			}
			cropRect.set(img.centerX() - w / 2, img.centerY() - h / 2, img.centerX() + w / 2, img.centerY() + h / 2);
		}
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) resetCropWindow();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null) return false;
		float x = event.getX(), y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			dragMode = pick(x, y);
			lastX = x;
			lastY = y;
			return dragMode != NONE;
		case MotionEvent.ACTION_MOVE:
			if (dragMode == MOVE) move(x - lastX, y - lastY);
			else if (dragMode != NONE) resize(x, y);
			lastX = x;
			lastY = y;
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragMode = NONE;
			return true;
		}
		return false;
	}

	private int pick(float x, float y) {
		float[] xs = {cropRect.left, cropRect.right, cropRect.right, cropRect.left};
		float[] ys = {cropRect.top, cropRect.top, cropRect.bottom, cropRect.bottom};
		for (int i = 0; i < 4; i++) {
			if (Math.abs(x - xs[i]) <= handleReach && Math.abs(y - ys[i]) <= handleReach) return i;
		}
		return cropRect.contains(x, y) ? MOVE : NONE;
	}

	private void move(float dx, float dy) {
		RectF img = imageRect();
		dx = Math.max(img.left - cropRect.left, Math.min(dx, img.right - cropRect.right));
		dy = Math.max(img.top - cropRect.top, Math.min(dy, img.bottom - cropRect.bottom));
		cropRect.offset(dx, dy);
	}

	// The corner opposite the dragged one stays put.
	private void resize(float x, float y) {
		RectF img = imageRect();
		boolean left = dragMode == 0 || dragMode == 3, top = dragMode < 2;
		float ox = left ? cropRect.right : cropRect.left, oy = top ? cropRect.bottom : cropRect.top;
		float maxW = left ? ox - img.left : img.right - ox, maxH = top ? oy - img.top : img.bottom - oy;
		float w = Math.min(maxW, Math.max(minSize, left ? ox - x : x - ox));
		float h = Math.min(maxH, Math.max(minSize, top ? oy - y : y - oy));
		if (fixedAspectRatio) {
			h = w * aspectY / aspectX;
			if (h > maxH) {
				h = maxH;
				w = h * aspectX / aspectY;
			}
		}
		cropRect.set(left ? ox - w : ox, top ? oy - h : oy, left ? ox : ox + w, top ? oy : oy + h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap == null) return;
		// Shade everything outside the window, then outline it.
		canvas.drawRect(0, 0, getWidth(), cropRect.top, shadePaint);
		canvas.drawRect(0, cropRect.bottom, getWidth(), getHeight(), shadePaint);
		canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, shadePaint);
		canvas.drawRect(cropRect.right, cropRect.top, getWidth(), cropRect.bottom, shadePaint);
		canvas.drawRect(cropRect, borderPaint);
	}
}
