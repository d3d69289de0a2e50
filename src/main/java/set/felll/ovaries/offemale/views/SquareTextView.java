/*
 * Text view for a calendar day cell that can draw, beneath its text, a horizontal line across the
 * lower quarter and a filled circle with an outer ring whose color depends on the cycle type.
 * Callers set flags through the setters and onDraw reads them. The setters do not call invalidate,
 * so their changes appear on the next redraw, while setPaintColor redraws at once.
 */
package set.felll.ovaries.offemale.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.TextView;

import set.felll.ovaries.offemale.R;

public class SquareTextView extends TextView {

	public static int TYPE_CYCLE = 0;
	public static int TYPE_OVULATION = 1;
	
	public static int DAY_START = 0;
	public static int DAY_END = 1;
	
	Paint linePaint = new Paint();
	Paint fillPaint = new Paint();
	Paint textPaint = new Paint();
	
	boolean showBaseline = false;
	boolean dashedStroke = false;
	boolean showCircle = false;
	/**
	 * -1 matches neither DAY_START nor DAY_END, so onDraw takes its else branch and draws the line
	 * on the right side.
	 */
	int dayType = -1;
	int cycleType = 0;
	int lineOffset = -1;
	int lineEndOffset = -1;
	
	public int sortKey = -1;
	
	public SquareTextView(Context context) {
		super(context);
		initPaints();
		
	}
	
	public SquareTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}
	
	public SquareTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}
	
	private void initPaints() {
		linePaint.setAntiAlias(true);
		linePaint.setStrokeWidth(6);
		linePaint.setColor(getResources().getColor(R.color.cycle_color));
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeJoin(Paint.Join.ROUND); 
		
		fillPaint.setAntiAlias(true);
		fillPaint.setColor(getResources().getColor(R.color.cycle_color));
		fillPaint.setStyle(Paint.Style.FILL);
		
	}
	
	/**
	 * The dashed branch sets a path effect on the shared linePaint; the solid branch resets the
	 * paint to drop that effect, keeping only the color, before drawing.
	 */
	private void drawSegment(Canvas c, int startX, int startY, int stopX, int stopY) {
		if(dashedStroke) {
			
			linePaint.setPathEffect(new DashPathEffect(new float[] {15, 4, 5}, 0));
			Path path = new Path();
			path.moveTo(startX, startY);
			path.lineTo(stopX, stopY);
			c.drawPath(path, linePaint);
			
		} else {

			int color = linePaint.getColor();
			
			linePaint.reset();
			linePaint.setAntiAlias(true);
			linePaint.setStrokeWidth(6);
			linePaint.setColor(color);
			linePaint.setStyle(Paint.Style.STROKE);
			linePaint.setStrokeJoin(Paint.Join.ROUND); 
			
			c.drawLine(startX, startY, stopX, stopY, linePaint);
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		if(showBaseline)
			drawSegment(canvas, 0, getHeight() - getHeight()/4, getWidth(), getHeight() - getHeight()/4);
		
		if(showCircle) {
			
			// A circled day gets white text on the fill, and both paints take the cycle or
			// ovulation color.
			setTextColor(Color.WHITE);
			
			if(cycleType == TYPE_CYCLE) {
				fillPaint.setColor(getResources().getColor(R.color.cycle_color));
				linePaint.setColor(getResources().getColor(R.color.cycle_color));
				
			} else {
				fillPaint.setColor(getResources().getColor(R.color.egg_color));
				linePaint.setColor(getResources().getColor(R.color.egg_color));
			}
			
			// DAY_START draws from the left edge to x = 26; any other dayType draws from the
			// height minus 5 to the right edge.
			if(dayType == DAY_START)
				drawSegment(canvas, 0, getHeight() - getHeight()/4, 26, getHeight() - getHeight()/4);
			else
				drawSegment(canvas, getHeight() - 5, getHeight() - getHeight()/4, getWidth(), getHeight() - getHeight()/4);
			
			// The fill radius is half the height minus 10 and the ring's is half the height minus
			// 5, so in a 40-pixel cell the fill has radius 10 inside a ring of radius 15.
			canvas.drawCircle(getWidth() / 2, getHeight() / 2, getHeight() / 2 - 10, fillPaint);
			canvas.drawCircle(getWidth() / 2, getHeight() / 2, getHeight() / 2 - 5, linePaint);
		} 
					
		// Drawn last so the text appears on top of the line and circle.
		super.onDraw(canvas);
	}
	
	/**
	 * When the circle is shown, onDraw replaces this line color with the cycle or ovulation color.
	 */
	public final void setPaintColor(int color) {
		linePaint.setColor(color);
		setTextColor(color);
		invalidate();
	}

	public final void setShowBaseline(boolean showBaseline) {
		this.showBaseline = showBaseline;
	}

	public final void setDashedStroke(boolean dashedStroke) {
		this.dashedStroke = dashedStroke;
	}

	public final boolean isCircled() {
		return showCircle;
	}
	
	public final void setShowCircle(boolean showCircle) {
		this.showCircle = showCircle;
	}

	public final void setCycleType(int cycleType) {
		this.cycleType = cycleType;
	}
	
	public final void setDayType(int dayType) {
		this.dayType = dayType;
	}
	
	public final int getCycleType() {
		return cycleType;
	}
	
	public final int getDayType() {
		return dayType;
	}

	public final int getLineOffset() {
		return lineOffset;
	}

	public final void setLineOffset(int lineOffset) {
		this.lineOffset = lineOffset;
	}

	public final int getLineEndOffset() {
		return lineEndOffset;
	}

	public final void setLineEndOffset(int lineEndOffset) {
		this.lineEndOffset = lineEndOffset;
	}

	
	
}
