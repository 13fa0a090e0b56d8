package turbo.quotes.instantquotes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A sticker layer on the editor canvas: it shows the bitmap of its EffectComponent and, while its
 * border is visible, a frame with a delete handle (top-left) and a scale/rotate handle
 * (bottom-right). Dragging the body moves it. Touches and deletion are reported to the
 * SelectionListener.
 */
public class BorderableView extends FrameLayout {

    /**
     * Callbacks to the screen that owns the stickers. onTouchDown and onTouchUp frame a touch on
     * the sticker, onViewEvent reports "gone" when the sticker is deleted, and onReady follows
     * setComponentInfo once the sticker is on the screen.
     */
    public interface SelectionListener {
        void onTouchDown(View view);

        void onTouchUp(View view);

        void onViewEvent(View view, String event);

        void onReady();
    }

    private final ImageView imageView;
    private final ImageView deleteHandle;
    private final ImageView scaleHandle;
    private final Paint borderPaint = new Paint();
    private final int handleSize;
    private SelectionListener selectionListener;
    private boolean borderVisible;

    private float lastRawX, lastRawY;
    private float centerX, centerY, startDistance, startAngle, startRotation;
    private int startWidth, startHeight;

    public BorderableView(Context context) {
        super(context);
        handleSize = (int) (28 * getResources().getDisplayMetrics().density);
        int pad = handleSize / 2;

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams imageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageParams.setMargins(pad, pad, pad, pad);
        addView(imageView, imageParams);

        deleteHandle = new ImageView(context);
        deleteHandle.setImageResource(R.drawable.remove);
        LayoutParams deleteParams = new LayoutParams(handleSize, handleSize);
        deleteParams.gravity = Gravity.TOP | Gravity.LEFT;
        addView(deleteHandle, deleteParams);

        scaleHandle = new ImageView(context);
        scaleHandle.setImageResource(R.drawable.zoominout);
        LayoutParams scaleParams = new LayoutParams(handleSize, handleSize);
        scaleParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        addView(scaleHandle, scaleParams);

        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3f);

        setOnTouchListener(new MoveTouchListener());
        scaleHandle.setOnTouchListener(new ScaleRotateTouchListener());
        deleteHandle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(BorderableView.this);
                }
                if (selectionListener != null) {
                    selectionListener.onViewEvent(BorderableView.this, "gone");
                }
            }
        });
        setBorderVisibility(false);
    }

    /**
     * Shows the component's bitmap with its size, position and rotation; call it before adding
     * this view to the canvas.
     */
    public void setComponentInfo(EffectComponent component) {
        imageView.setImageBitmap(component.getOriginalBitmap());
        setLayoutParams(new ViewGroup.LayoutParams(component.getWidth(), component.getHeight()));
        setX(component.getPosX());
        setY(component.getPosY());
        setRotation(component.getRotation());
        // Posted, so a listener set right after adding the view to the canvas still hears it.
        post(new Runnable() {
            @Override
            public void run() {
                if (selectionListener != null) {
                    selectionListener.onReady();
                }
            }
        });
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        deleteHandle.setVisibility(visible ? VISIBLE : INVISIBLE);
        scaleHandle.setVisibility(visible ? VISIBLE : INVISIBLE);
        invalidate();
    }

    /** Paints the sticker's opaque pixels in the given colour, keeping its shape. */
    public void setColor(int color) {
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (borderVisible) {
            int pad = handleSize / 2;
            canvas.drawRect(pad, pad, getWidth() - pad, getHeight() - pad, borderPaint);
        }
    }

    // Drags the sticker by the finger's raw movement and reports the touch.
    class MoveTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (selectionListener != null) {
                        selectionListener.onTouchDown(BorderableView.this);
                    }
                    setBorderVisibility(true);
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    setX(getX() + event.getRawX() - lastRawX);
                    setY(getY() + event.getRawY() - lastRawY);
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    if (selectionListener != null) {
                        selectionListener.onTouchUp(BorderableView.this);
                    }
                    break;
            }
            return true;
        }
    }

    // Scales the sticker by the finger's distance from its centre and turns it with the finger's
    // angle around the centre; the centre stays in place.
    class ScaleRotateTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    int[] parentOnScreen = new int[2];
                    ((View) getParent()).getLocationOnScreen(parentOnScreen);
                    centerX = parentOnScreen[0] + getX() + getWidth() / 2f;
                    centerY = parentOnScreen[1] + getY() + getHeight() / 2f;
                    startDistance = distanceToCenter(event);
                    startAngle = angleToCenter(event);
                    startRotation = getRotation();
                    startWidth = getLayoutParams().width;
                    startHeight = getLayoutParams().height;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (startDistance > 0) {
                        float scale = distanceToCenter(event) / startDistance;
                        ViewGroup.LayoutParams params = getLayoutParams();
                        int newWidth = Math.max(2 * handleSize, (int) (startWidth * scale));
                        int newHeight = Math.max(2 * handleSize, (int) (startHeight * scale));
                        setX(getX() - (newWidth - params.width) / 2f);
                        setY(getY() - (newHeight - params.height) / 2f);
                        params.width = newWidth;
                        params.height = newHeight;
                        setLayoutParams(params);
                    }
                    setRotation(startRotation + angleToCenter(event) - startAngle);
                    break;
            }
            return true;
        }

        private float distanceToCenter(MotionEvent event) {
            return (float) Math.hypot(event.getRawX() - centerX, event.getRawY() - centerY);
        }

        private float angleToCenter(MotionEvent event) {
            return (float) Math.toDegrees(Math.atan2(event.getRawY() - centerY, event.getRawX() - centerX));
        }
    }
}
