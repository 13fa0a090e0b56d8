/*
 * Draws a horizontally centred row of filled dots, one in the active colour, and moves the active
 * dot one step every 300 ms, bouncing between the ends. A Handler repeatedly posts
 * ProgressRunnable, which advances activeIndex and direction and then invalidates the view. onDraw
 * reads the width stored by onMeasure. The loop is started in init and again on attach, and it is
 * removed on detach.
 */
package turbo.quotes.instantquotes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class DotsProgressBar extends View {
	
	private Handler handler;
	
	private Runnable progressRunnable;
	private Paint activePaint;
	private Paint inactivePaint;
	
	private int activeIndex;
	/**
	 * Step applied to activeIndex on each run: 1 moves right, -1 moves left.
	 */
	private int direction;
	
	private int width;
	private int height;
	
	private int dotsCount;
	private float dotRadius;
	private int dotSpacing;
	
	public DotsProgressBar(Context context) {
		super(context);
		init(context);
	}

	public DotsProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public DotsProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		
		handler = new Handler();
		
		progressRunnable = new ProgressRunnable();
		
		activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		activeIndex = 0;
		dotSpacing = 7;
		dotsCount = 6;
		direction = 1;
		dotRadius = 8;
		
		activePaint.setStyle(Paint.Style.FILL);
		activePaint.setColor(Color.parseColor("#000000"));
		
		inactivePaint.setStyle(Paint.Style.FILL);
		inactivePaint.setColor(Color.parseColor("#F0E8D0"));
	
		startAnimation();
	}
	
	public void startAnimation() {
		// With direction 1 the next run lands on dot 0; if a bounce left direction at -1, the
		// index goes negative and is reset to dot 1 moving right.
		activeIndex = -1;
		
		// Removing first keeps a single pending runnable, so calls from both init and
		// onAttachedToWindow do not double the speed.
		handler.removeCallbacks(progressRunnable);
		handler.post(progressRunnable);
	}
	
	// Moves the active dot back and forth across the row
	class ProgressRunnable implements Runnable {

		@Override
		public void run() {
			
			activeIndex += direction;
			
			// With 6 dots the index runs 0 to 5, then 6 turns into 4 moving left, down to 0, then
			// -1 turns into 1 moving right.
			if (activeIndex < 0) {
				activeIndex = 1;
				direction = 1;
			}
			else if (activeIndex > (dotsCount - 1)) {
				
				// With a single dot count-2 is -1, so the index is reset to 0 on each run and
				// stays there.
				if((dotsCount-2)>=0){
				activeIndex = dotsCount - 2;
				direction = -1;
				}
				else
				{
				activeIndex = 0;
				direction=1;	
				}
			}
			
			invalidate();
			// The runnable reposts itself every 300 ms and stops only when removed from the
			// handler, as detaching the view does.
			handler.postDelayed(progressRunnable, 300);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startAnimation();
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(progressRunnable);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Left edge that centres the row: 6 dots of radius 8 with spacing 7 take 96+35=131 pixels.
		// cx starts one radius past that edge, at the first dot's centre.
		float cx = (width - ((2 * dotsCount * dotRadius) + ((dotsCount - 1) * dotSpacing))) / 2 + dotRadius;
		float cy = height / 2;
		
		for(int i = 0; i < dotsCount; i++) {
			if (i == activeIndex) {
				canvas.drawCircle(cx, cy, dotRadius, activePaint);
			}
			else {
				canvas.drawCircle(cx, cy, dotRadius, inactivePaint);
			}
			
			// Each dot centre is one diameter plus the spacing from the last: 16+7=23 pixels with
			// the defaults.
			cx += (2 * dotRadius + dotSpacing); 
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		width = MeasureSpec.getSize(widthMeasureSpec);
		// The height ignores heightMeasureSpec: one dot diameter plus vertical padding.
		height = (int) dotRadius * 2 + getPaddingBottom() + getPaddingTop();
		
		setMeasuredDimension(width, height);
	}

	public void setDotsCount(int count) {
		// The new count is read by the next animation step and the next onDraw.
		dotsCount = count;
	}
}
