/*
 * Builds a movable, rotatable and resizable overlay for a subclass-supplied content view, with
 * four corner controls for scale, delete, edit and rotate. One DragTouchListener instance is
 * attached to the container and to the rotate and scale buttons, and it branches on the touched
 * view's tag. Dragging the container moves it by raw-coordinate deltas. The rotate button turns
 * the view toward the finger. The scale button grows or shrinks the layout size while the finger
 * stays below and to the right of the stored center. The static centerX, centerY and angle fields
 * are shared by every instance, and the most recent gesture on any element overwrites them.
 */
package turbo.quotes.instantquotes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public abstract class BaseTextElement extends FrameLayout {
    /**
     * Static, so one rotate or scale gesture on any element overwrites the center that another
     * element last computed.
     */
    static double centerX, centerY;
    static double angle;
    private BorderView borderView;
    private ImageView scaleButton;
    private ImageView deleteButton;
    private ImageView editButton;
    private ImageView rotateButton;
    /**
     * A single listener serves the container, the rotate button and the scale button; onTouch
     * tells them apart by tag.
     */
    public View.OnTouchListener touchListener = new DragTouchListener();
    /**
     * Previous raw touch point while dragging, so each ACTION_MOVE shifts the view only by the
     * distance moved since the last event.
     */
    private float lastTouchX = -1, lastTouchY = -1;
    /**
     * Inset handed to the Rect constructor in BorderView.onDraw, where the rectangle's edges are
     * then replaced by margin-based bounds.
     */
    int borderInset = 70;

    private float initialX = -1, initialY = -1;
    private float lastRawX = -1, lastRawY = -1;

    boolean isRotating = false;
    private double savedHeight = -1;
    private double savedWidth = -1;
    private float startRawX = -1, startRawY = -1;
    private float viewX = -1;
    private float viewStartX = -1;
    private float viewStartY = -1;
    private float pivotOffset = -1;
    public BaseTextElement(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Euclidean distance between two points; it gives the same result as pointDistance.
     */
    private double distanceBetween(double x1, double y1, double x2, double y2) {
        return Math.sqrt(Math.pow(y2 - y1, 2) + Math.pow(x2 - x1, 2));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews(Context context) {
        this.borderView = new BorderView(context);
        this.scaleButton = new ImageView(context);
        this.deleteButton = new ImageView(context);
        this.editButton=new ImageView(context);
        this.rotateButton=new ImageView(context);

        this.scaleButton.setImageResource(R.drawable.zoominout);
        this.deleteButton.setImageResource(R.drawable.remove);
        this.editButton.setImageResource(R.drawable.edit);
        this.rotateButton.setImageResource(R.drawable.rotation);

        // These tag strings are the keys that DragTouchListener.onTouch compares, so renaming one
        // breaks that view's gesture handling.
        setTag("DraggableViewGroup");
        borderView.setTag("iv_border");
        this.scaleButton.setTag("iv_scale");
        this.deleteButton.setTag("iv_delete");
        this.editButton.setTag("iv_edit");
        this.rotateButton.setTag("iv_rotate");

        this.borderView.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_back));
        this.borderView.setAlpha(.30f);
        // Half a control's 32 dp size, used as the margin so that the content and border sit
        // inside the corner buttons, which then straddle the edges.
        int m = dpToPx(32, getContext()) / 2;
        int size = dpToPx(150,getContext() );
        FrameLayout.LayoutParams elementParams = new FrameLayout.LayoutParams(size,size);

        // The content and the border fill the element minus the margin.
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        contentParams.setMargins(m, m, m, m);
        FrameLayout.LayoutParams borderParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        borderParams.setMargins(m, m, m, m);
        FrameLayout.LayoutParams scaleParams = new FrameLayout.LayoutParams(dpToPx(32, getContext()), dpToPx(32, getContext()));
        // Scale goes bottom-right, delete top-right, edit top-left and rotate bottom-left.
        scaleParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        FrameLayout.LayoutParams deleteParams = new FrameLayout.LayoutParams(dpToPx(32, getContext()), dpToPx(32, getContext()));
        deleteParams.gravity = Gravity.TOP | Gravity.RIGHT;
        FrameLayout.LayoutParams editParams = new FrameLayout.LayoutParams(dpToPx(32, getContext()), dpToPx(32, getContext()));
        editParams.gravity = Gravity.TOP | Gravity.LEFT;
        FrameLayout.LayoutParams rotateParams = new FrameLayout.LayoutParams(dpToPx(32, getContext()), dpToPx(32, getContext()));
        rotateParams.gravity = Gravity.BOTTOM | Gravity.LEFT;

        this.setLayoutParams(elementParams);
        // The content is added first and the controls after it, so the border and buttons draw
        // above the content and receive touches first.
        addView(getMainView(),contentParams);
        addView(this.borderView, borderParams);
        addView(this.scaleButton, scaleParams);
        addView(this.deleteButton, deleteParams);
        addView(this.editButton, editParams);
        addView(this.rotateButton, rotateParams);
        setOnTouchListener(touchListener);
        this.rotateButton.setOnTouchListener(this.touchListener);
        this.scaleButton.setOnTouchListener(this.touchListener);
        // Delete and edit use click listeners, while scale and rotate use the shared touch
        // listener for continuous gestures.
        this.deleteButton.setOnClickListener(new DeleteClickListener());
        this.editButton.setOnClickListener(new EditClickListener());
    }



    protected abstract View getMainView();
    private double pointDistance(double x1, double y1, double x2, double y2) {
        return Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
    }

    /**
     * Scales dp by densityDpi/180; for example, 32 dp at densityDpi 360 becomes 32 × 2 = 64 px,
     * with the fraction truncated by the int cast.
     */
    private static int dpToPx(float dpValue, Context context) {
        return (int) (dpValue * (((float) context.getResources().getDisplayMetrics().densityDpi) / 180.0f));
    }
    /**
     * Hook called after each layout size change in a scale gesture; the argument is true only when
     * the width has grown.
     */
    protected void onResizeChanged(boolean isfirstResizeChanged) {
    }
    protected void onRotated() {
    }
    protected void onStateChanged(boolean z) {
    }
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
    /**
     * INVISIBLE rather than GONE, so the hidden controls keep their space and the content keeps
     * its margins.
     */
    public void setControlItemsHidden(boolean hidden) {
        if (hidden) {
            this.borderView.setVisibility(View.INVISIBLE);
            this.scaleButton.setVisibility(View.INVISIBLE);
            this.deleteButton.setVisibility(View.INVISIBLE);
            this.editButton.setVisibility(View.INVISIBLE);
            this.rotateButton.setVisibility(View.INVISIBLE);
        } else {
            this.borderView.setVisibility(View.VISIBLE);
            this.scaleButton.setVisibility(View.VISIBLE);
            this.deleteButton.setVisibility(View.VISIBLE);
            this.editButton.setVisibility(View.VISIBLE);
            this.rotateButton.setVisibility(View.VISIBLE);
        }
    }
    private class BorderView extends View {
        public BorderView(Context context) {
            super(context);
        }
        /**
         * The rectangle built from borderInset has all four edges replaced by this view's bounds
         * minus its margins before it is drawn.
         */
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
            Rect rect = new Rect(borderInset, borderInset, canvas.getWidth() - borderInset, canvas.getHeight() - borderInset);
            rect.left = getLeft() - layoutParams.leftMargin;
            rect.top = getTop() - layoutParams.topMargin;
            rect.right = getRight() - layoutParams.rightMargin;
            rect.bottom = getBottom() - layoutParams.bottomMargin;
            Paint paint = new Paint();
            paint.setStrokeWidth(7.0f);
            paint.setColor(Color.TRANSPARENT);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(rect, paint);
        }
    }
    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }
    /**
     * Callbacks for selection and double tap; the item argument is the touch listener, not the
     * view.
     */
    public interface OperationListener {
        void onItemSelected(View.OnTouchListener item);

        void onItemDeselected(View.OnTouchListener item);

        void onClick(MotionEvent motionEvent);
    }

    public OperationListener operationListener;

    private long lastClickTime;

    class DragTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // getTag().equals assumes every view that uses this listener has a non-null tag.
            if(v.getTag().equals("DraggableViewGroup") ) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouchX = event.getRawX();
                        lastTouchY = event.getRawY();
                        if (operationListener != null) {
                            // Deselect then select, so the listener can treat every press as a
                            // fresh selection of this element.
                            operationListener.onItemDeselected(this);
                        }
                        if (operationListener != null) {
                            operationListener.onItemSelected(this);
                        }
                        long clickTime = System.currentTimeMillis();
                        // a second touch within 200 ms counts as a click
                        if (clickTime - lastClickTime <= 200 && operationListener != null) {
                            operationListener.onClick(event);
                            break;
                        }
                        lastClickTime = clickTime;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Raw screen coordinates are used because the view moves under the finger;
                        // view-local coordinates would shift with every setX or setY.
                        float newX = getX() + (event.getRawX() - lastTouchX);
                        float newY = getY() + (event.getRawY() - lastTouchY);
                        setX(newX);
                        setY(newY);
                        lastTouchX = event.getRawX();
                        lastTouchY = event.getRawY();
                        break;


                }
            }else if(v.getTag().equals("iv_rotate")){
                // Only ACTION_MOVE rotates; down and up events just set the flag and are consumed.
                isRotating=true;
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {

                        View parent = (View) getParent();

                        // Screen-space center of this element: the parent offset plus the element
                        // position plus half its size, with the status bar height added on the y
                        // axis so it matches raw touch coordinates.
                        double x = parent.getX() + getX() + getWidth() / 2f;
                        int statusBarHeight = 0;
                        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                        if (resourceId > 0) {
                            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                        }

                        double y = (double) (parent.getY() + getY()) + statusBarHeight + getHeight() / 2f;
                        centerY = y;
                        centerX = x;
                        double touchX = event.getRawX();
                        double touchY = event.getRawY();
                        // Angle in degrees from the center to the finger, with y pointing down.
                        angle = Math.atan2(touchY - y,
                                touchX - x) * 180.0 / Math.PI;
                        // The rotate button rests at the bottom-left corner, which is at
                        // atan2(+dy, -dx) = 135°. Subtracting 135 gives rotation 0 when the finger
                        // is at that corner; a finger directly right of the center gives -135.
                        setRotation((float) angle - 135.0f);
                        onRotated();
                        startRawX = event.getRawX();
                        startRawY = event.getRawY();

                        lastRawX = initialX;
                        lastRawY = initialY;
                    }

            }else if(v.getTag().equals("iv_scale")){
                switch (event.getAction()) {

                    // Records the gesture start and a reference center used by the ACTION_MOVE
                    // comparisons.
                    case MotionEvent.ACTION_DOWN:
                        viewStartX = getX();
                        viewStartY = getY();

                        startRawX = event.getRawX();
                        startRawY = event.getRawY();
                        savedWidth = getLayoutParams().width;
                        savedHeight = getLayoutParams().height;
                        lastRawX = event.getRawX();
                        lastRawY = event.getRawY();
                        View parent = (View) getParent();

                        // This center uses a quarter of the width and height rather than half, so
                        // it lies toward the top-left of the element.
                        centerX = parent.getX() + getX() + getWidth() / 4f;
                        int statusBarHeight = 0;
                        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                        if (resourceId > 0) {
                            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                        }

                        centerY = (double) (parent.getY() + getY()) + statusBarHeight + getHeight() / 4f;
                        break;
                    case MotionEvent.ACTION_UP:
                        System.out.println("%%%%%%%%%%%%%%%%%%%%%%");
                        break;
                    case MotionEvent.ACTION_MOVE:

                        // Compares the center's distance to the previous raw point with its
                        // distance to the current one to decide whether the finger moved outward
                        // (grow) or inward (shrink).
                        double distanceWithSavedRaw = distanceBetween(centerX, centerY, startRawX, startRawY);
                        double distanceWithEventRaw = distanceBetween(centerX, centerY, event.getRawX(), event.getRawY());


                        double savedRawPointDistance = pointDistance(centerX, centerY, startRawX, startRawY);
                        double eventRawPointDistance = pointDistance(centerX, centerY, event.getRawX(), event.getRawY());

                        // Shrinking stops once a side is no larger than half of 150 dp, which is
                        // 75 dp or 150 px at densityDpi 360 with dpToPx.
                        int minSize = dpToPx(150,getContext());

                            // Only moves down and to the right of the center resize the element;
                            // otherwise the event is returned unconsumed.
                            if (event.getRawX() > centerX
                                    && event.getRawY() > centerY
                            ) {
                            if (distanceWithEventRaw > distanceWithSavedRaw) {
                                // Height changes by the absolute vertical step. For example, from
                                // start (500,800) with center (300,600), an event at (520,810)
                                // moves outward, so height += 10 and width += 20. The double
                                // result is truncated to int by the compound assignment.
                                double b = Math.abs(event.getRawY() - startRawY);
                                System.out.println("@@@@@@@@@@@");
                                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                                layoutParams.height += b;


                                onResizeChanged(false);


                            } else if (distanceWithEventRaw < distanceWithSavedRaw) {

                                if (getLayoutParams().height > minSize / 2) {
                                    System.out.println("!!!!!!!");
                                    double b = Math.abs(event.getRawY() - startRawY);
                                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                                    layoutParams.height -= b;

                                    onResizeChanged(false);

                                }
                            }
                            // The width check uses the same distances as the height check, so
                            // width and height grow or shrink together, each by its own axis step.
                            if (eventRawPointDistance > savedRawPointDistance) {
                                System.out.println("^^^^^^^");
                                double b = Math.abs(event.getRawX() - startRawX);
                                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                                layoutParams.width += b;


                                onResizeChanged(true);

                            }

                            if (eventRawPointDistance < savedRawPointDistance) {
                                if (getLayoutParams().width > minSize / 2) {
                                    System.out.println("%%%%%%");

                                    double b = Math.abs(event.getRawX() - startRawX);
                                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                                    layoutParams.width -= b;


                                    onResizeChanged(false);
                                }
                            }
                            // Update variables
                            startRawX = event.getRawX();
                            // The start point advances on each move, so every event resizes by its
                            // own step instead of by the total distance from the press.
                            startRawY = event.getRawY();

                            // Refresh view
                            postInvalidate();
                            // Mutating the LayoutParams in place has no effect until a layout
                            // pass, which requestLayout schedules.
                            requestLayout();

                        } else {
                            return false;
                        }

                        break;
                    default:
                        break;
                }


            }
            return true;
            }

    }
    abstract public QuoteTextView getCurrentTextView();
    class DeleteClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            // Removing the element detaches the whole overlay; it is a no-op if the element is
            // already detached.
            if (BaseTextElement.this.getParent() != null) {
                ((ViewGroup) BaseTextElement.this.getParent()).removeView(BaseTextElement.this);
            }
        }
    }
    class EditClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            MainActivity.ActivityHolder.activity.selectedTextSticker=getCurrentTextView();
            MainActivity.ActivityHolder.activity.openTextEditor();
        }
    }
}
