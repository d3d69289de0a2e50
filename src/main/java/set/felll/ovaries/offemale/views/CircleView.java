/*
 * Draws a circular cycle dial: an outer ring, a gradient-filled inner disk, a remaining text,
 * today's date, a large day count in the middle, colored arcs for the period days, a five-day
 * ovulation window and the next period, rotated date labels at the arc ends, and an indicator
 * carrying the current cycle day. setData turns two CalendarDates and cycleStartDay into day
 * counts and formatted labels, then invalidates; onDraw draws from those fields and skips labels
 * still null. Each day maps to 8 degrees clockwise from twelve o'clock, with day 1 at the top.
 * onSizeChanged stores the new size, clears the cached center and rebuilds the paints.
 */
package set.felll.ovaries.offemale.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import calendar.date.CalendarDate;

import java.util.TimeZone;

import set.felll.ovaries.offemale.R;
import set.felll.ovaries.offemale.app.AppState;
import set.felll.ovaries.offemale.tips.DataRefreshNotifier;
import set.felll.ovaries.offemale.utils.AppUtils;

public class CircleView extends View {

  private String tag = CircleView.class.getSimpleName();
  private CalendarDate periodStart;
  private CalendarDate nextPeriodStart;
  private PointF center;
  private float height;
  private float width;
  private int ringColor = 0xFF5551A2;
  private Paint ringPaint;
  private float ringStrokeWidth = 6f;
  private float margin = 10f;
  /**
   * The gradient shader set in initPaints paints the fill, taking over from this color.
   */
  private int fillColor = 0xFF5551A2;
  private Paint fillPaint;
  private int periodLength;
  /**
   * Pixels between the ring and the inner disk; rotated labels sit 10 px outside the disk edge.
   */
  private float innerOffset = 70f;
  private int cycleStartDay;
  private String periodStartLabel;
  private String periodDayLabel;
  private String ovulationStartLabel;
  private String ovulationEndLabel;
  private String todayLabel;
  private String nextPeriodLabel;
  private String nextPeriodDayLabel;
  /**
   * The ovulation arc covers markerWidth + 1 days and its end label sits markerWidth days after
   * its start.
   */
  private int markerWidth = 4;
  private int arcStrokeWidth = 30;
  /**
   * At 8 degrees per day, 45 days make one full turn; higher day numbers wrap past the top.
   */
  private float degreesPerDay = 8f;
  private int currentDay;
  /**
   * Absolute day count from periodStart to nextPeriodStart; start day of the next-period arc and
   * label.
   */
  int daysBetween;

  /**
   * Resolved once, when the class loads, through AppState.getContext(), so it does not follow a
   * later locale change.
   */
  private static String remainingText = AppState.getContext().getString(R.string.REMAINING_TXT);
  private int cycleDay;

  public CircleView(Context context) {
    super(context);
    initPaints();
  }

  public CircleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaints();
  }

  public CircleView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initPaints();
  }

  private void initPaints() {
    ringPaint = new Paint();
    ringPaint.setColor(ringColor);
    ringPaint.setAntiAlias(true);
    ringPaint.setStyle(Paint.Style.STROKE);
    ringPaint.setStrokeWidth(ringStrokeWidth);
    fillPaint = new Paint();
    fillPaint.setColor(fillColor);
    fillPaint.setAntiAlias(true);
    fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    // getHeight() is 0 when this runs from a constructor, so the gradient only spans the view once
    // onSizeChanged calls this again.
    Shader dullShader = new LinearGradient(0.0f, 0f, 0f, getHeight(), 0xFF8B42AE, 0xFF615AA7, Shader.TileMode.MIRROR);
    fillPaint.setShader(dullShader);
  }

  public final void setData(CalendarDate periodStart, CalendarDate nextPeriodStart, int cycleStartDay) {
    this.periodStart = periodStart;
    this.nextPeriodStart = nextPeriodStart;
    this.cycleStartDay = cycleStartDay;
    // If either date is null, every derived field keeps its earlier value, or stays unset, but the
    // view is still invalidated.
    if ((this.periodStart != null) && (this.nextPeriodStart != null)) {
      CalendarDate endStartDate = this.nextPeriodStart.minusDays(16);
      CalendarDate actualStartDate = this.periodStart.plusDays(this.cycleStartDay);
      // Absolute gap between the end of the period days and the date 16 days before the next
      // period. With nextPeriodStart 28 days after periodStart and cycleStartDay 5, the two dates
      // lie 12 and 5 days after periodStart, so periodLength is 7.
      periodLength = Math.abs(endStartDate.numDaysFrom(actualStartDate));
      // For the same example this is 28.
      daysBetween = Math.abs(this.nextPeriodStart.numDaysFrom(this.periodStart));
      periodStartLabel = this.periodStart.format("M-DD");
      periodDayLabel = this.periodStart.plusDays(cycleStartDay).format("M-DD");
      ovulationStartLabel = this.periodStart.plusDays(cycleStartDay + periodLength).format("M-DD");
      ovulationEndLabel = this.periodStart.plusDays(cycleStartDay + periodLength + 4).format("M-DD");
      todayLabel = (CalendarDate.today(TimeZone.getDefault())).format("YYYY-MM-DD");
      nextPeriodLabel = this.nextPeriodStart.format("M-DD");
      nextPeriodDayLabel = this.nextPeriodStart.plusDays(cycleStartDay).format("M-DD");
      // Under the Hijri choice the labels show Hijri dates.
      boolean isVirtualDates = (Boolean) AppState.prefs.hijriCalendar().get();
      // If virtual dates is on
      if(isVirtualDates){
        // Same offsets as the plain labels above, each date converted by
        // DataRefreshNotifier.toDisplayDate before formatting.
        todayLabel = DataRefreshNotifier.toDisplayDate(CalendarDate.today(TimeZone.getDefault())).format
          ("YYYY-MM-DD");
        periodStartLabel = DataRefreshNotifier.toDisplayDate(periodStart).format("M-DD");
        nextPeriodLabel = DataRefreshNotifier.toDisplayDate(nextPeriodStart).format("M-DD");
        nextPeriodDayLabel = DataRefreshNotifier.toDisplayDate(nextPeriodStart.plusDays(cycleStartDay)).format("M-DD");
        periodDayLabel = DataRefreshNotifier.toDisplayDate(periodStart.plusDays(cycleStartDay)).format("M-DD");
        ovulationStartLabel = DataRefreshNotifier.toDisplayDate(periodStart.plusDays(cycleStartDay+periodLength)).format("M-DD");
        ovulationEndLabel = DataRefreshNotifier.toDisplayDate(periodStart.plusDays(cycleStartDay+periodLength+4)).format("M-DD");
      }
      // Absolute days between nextPeriodStart and today, drawn large in the center; a next-period
      // date 10 days ahead gives 10, and one already passed also gives a positive count.
      currentDay = Math.abs(nextPeriodStart.numDaysFrom(CalendarDate.today(TimeZone.getDefault())));
      // Day 1 is the period's first day, as on the dial. Left signed, unlike the counts above; a
      // result of 0 (the day before the period) is shown as day 1.
      cycleDay = periodStart.numDaysFrom(CalendarDate.today(TimeZone.getDefault())) + 1;
      if (cycleDay == 0){
        cycleDay = 1;
      }
    }
    // Schedules onDraw so the new values appear.
    invalidate();
  }

  private float getRadius() {
    // Half the shorter side keeps the circle inside the view, e.g. 600 by 800 gives 300.
    return Math.min((width / 2.0f), (height / 2.0f));
  }

  /**
   * Falls back to the measured size when onSizeChanged has not run yet. The center is computed
   * once and kept until the size changes.
   */
  private PointF getCenter() {
    if (width <= 0) {
      width = getMeasuredWidth();
    }
    if (height <= 0) {
      height = getMeasuredHeight();
    }
    if (center == null) {
      center = new PointF(width / 2, height / 2);
    }
    return center;
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    width = w;
    height = h;
    // Cleared so getCenter rebuilds the center from the new size.
    center = null;
    // The inner fill's gradient spans the new height.
    initPaints();
    super.onSizeChanged(w, h, oldw, oldh);
  }

  public final String getPeriodStartLabel() {
    return periodStartLabel;
  }

  public final String getPeriodDayLabel() {
    return periodDayLabel;
  }

  public final String getOvulationStartLabel() {
    return ovulationStartLabel;
  }

  public final String getOvulationEndLabel() {
    return ovulationEndLabel;
  }

  public final String getNextPeriodDayLabel() {
    return nextPeriodDayLabel;
  }

  public final String getNextPeriodLabel() {
    return nextPeriodLabel;
  }

  public final String getCycleDayLabel() {
    // Read as text for display; equals the number drawn on the indicator.
    return "" + cycleDay;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The outer circle
    canvas.drawCircle(getCenter().x, getCenter().y, getRadius(), ringPaint);
    // The inner fill
    canvas.drawCircle(getCenter().x, getCenter().y, getTextRadius(), fillPaint);
    // Draw remaining text inside circle
    drawFontText(canvas, remainingText, -1, 1.5f, (width / 2.0f), (height / 2.7f));
    // Draw the board text
    drawFontText(canvas, getContext().getString(R.string.todays_date), Color.WHITE, 2.0f, (width / 2.0f), (height / 1.5f));
    // Draw the board value
    drawFontText(canvas, todayLabel, Color.WHITE, 2.1f, (width / 2.0f), (height / 1.4f));
    // Draw center text
    Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    centerPaint.setTextAlign(Paint.Align.CENTER);
    centerPaint.setColor(Color.WHITE);
    // Sized so the number is about a text radius divided by 1.8 wide.
    fitTextSize(centerPaint, "" + currentDay, getTextRadius() / 1.8f);
    Rect centerBounds = new Rect();
    centerPaint.getTextBounds("" + currentDay, 0, ("" + currentDay).length(), centerBounds);
    // The baseline is lowered by half the glyph height so the digits center on the view center.
    canvas.drawText("" + currentDay, (width / 2.0f), centerBounds.height() / 2 + (height / 2.0f), centerPaint);

    // Draw the days arc
    // Draw the ovulation period at first
    drawArcSegment(canvas,(cycleStartDay + periodLength),(markerWidth + 1),0xFF32C1C9);
    // Draw period days
    int startPeriodTxt = 1;
    // From day 1 at twelve o'clock across cycleStartDay days; with cycleStartDay 5 it sweeps 32
    // degrees.
    drawArcSegment(canvas, startPeriodTxt, cycleStartDay, 0xFFCD2F90);
    // Draw the next period days
    drawArcSegment(canvas, daysBetween, cycleStartDay, 0xFFF259F7);
    // Draw the days labels
    int endPeriodTxt = cycleStartDay;
    int startOvuTxt = cycleStartDay + periodLength;
    // Keep the labels of period end and ovulation start apart
    if((startOvuTxt - endPeriodTxt) < 2){
      endPeriodTxt -= 1;
      startOvuTxt += 1;
    }
    drawRotatedLabel(canvas, periodStartLabel, startPeriodTxt, 0xFF98266A);
    drawRotatedLabel(canvas, periodDayLabel, endPeriodTxt, 0xFF98266A);
    drawRotatedLabel(canvas, ovulationStartLabel, startOvuTxt, 0xFF299199);
    // Four days after the ovulation start, matching the far end of its arc.
    drawRotatedLabel(canvas, ovulationEndLabel, cycleStartDay + periodLength + markerWidth, 0xFF299199);
    drawRotatedLabel(canvas, nextPeriodLabel, daysBetween, 0xFFF259F7);
    // The last day of the next-period arc, daysBetween + cycleStartDay - 1.
    drawRotatedLabel(canvas, nextPeriodDayLabel, (daysBetween + cycleStartDay - 1), 0xFFF259F7);

    Log.i("testtexts", "startPeriodTxt:" + startPeriodTxt);
    Log.i("testtexts", "endPeriodTxt:" + cycleStartDay);
    Log.i("testtexts", "startOvuTxt:" + (cycleStartDay + periodLength));
    Log.i("testtexts", "endOvuTxt:" + (cycleStartDay + periodLength));
    // Draw indicator
    Drawable drawable = getResources().getDrawable(R.drawable.img_indicator);
    // A box 50 dp wide centered horizontally and 50 dp tall whose bottom edge touches the top of
    // the ring.
    drawable.setBounds((int) (width / 2.0f) - AppUtils.dpToPx(getContext(),25),
      (int) ((height / 2.0f) - getRadius()) -AppUtils.dpToPx(getContext(),50), (int) (width / 2.0f) + AppUtils.dpToPx(getContext(),25),
      (int) ((height / 2.0f) - getRadius()));
    canvas.save();
    // Rotating about the view center moves the indicator to cycleDay's place on the ring, e.g. day
    // 10 is 72 degrees; save and restore keep the rotation off later drawing.
    canvas.rotate(dayToAngle(cycleDay), (width / 2.0f), (height / 2.0f));
    drawable.draw(canvas);
    canvas.restore();

    // Draw the current period day
    canvas.save();
    canvas.rotate(dayToAngle(cycleDay), (width / 2.0f), (height / 2.0f));
    String text = "" + cycleDay;
    Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
    p.setTextAlign(Paint.Align.CENTER);
    p.setColor(Color.WHITE);
    fitTextSize(p, text, getTextRadius() / 8.5f);
    Rect bounds = new Rect();
    p.getTextBounds(text, 0, text.length(), bounds);
    // Undoing the angle about the indicator's unrotated center leaves text drawn there on the
    // rotated indicator, yet upright.
    canvas.rotate(-dayToAngle(cycleDay), drawable.getBounds().centerX(), drawable.getBounds().centerY());
    // Lowered by half the text height so the number centers on the indicator.
    drawFontText(canvas, "" + cycleDay, -1, 8.5f, drawable.getBounds().centerX(), drawable.getBounds().centerY()+bounds.height() / 2);
    canvas.restore();
  }

  // [Utils]
  private void drawFontText(Canvas canvas, String text, int color, float ratio, float x, float y) {
    // Null or empty text draws nothing.
    if (!TextUtils.isEmpty(text)) {
      Paint fontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      Typeface type = Typeface.createFromAsset(getContext().getAssets(),
        "fonts/HelveticaNeueLT_Arabic_55_Roman.ttf");
      fontPaint.setTypeface(type);
      fontPaint.setTextAlign(Paint.Align.CENTER);
      fontPaint.setColor(Color.WHITE);
      // Dynamically adapt text size
      fitTextSize(fontPaint, text, (getTextRadius() / ratio));
      canvas.drawText(text, x, y, fontPaint);
    }
  }

  private void drawArcSegment(Canvas canvas, int startDay,int daysBetween, int color) {
    Paint arcPaint = new Paint();
    arcPaint.setAntiAlias(true);
    arcPaint.setColor(color);
    arcPaint.setStrokeWidth(arcStrokeWidth);
    arcPaint.setAntiAlias(true);
    arcPaint.setStrokeCap(Paint.Cap.ROUND);
    arcPaint.setStyle(Paint.Style.STROKE);
    RectF rect1 = new RectF();
    // The arc's bounding box is the ring's own circle, so arcs lie along the ring line.
    rect1.set(getCenter().x - getRadius(), getCenter().y - getRadius(), getCenter().x + getRadius(), getCenter().y + getRadius());
    // Canvas angles start at three o'clock and grow clockwise, so 270 puts day 1 at twelve
    // o'clock. The sweep of an n-day segment is (n - 1) * 8 degrees, and the round caps extend
    // each end by half the 30 px stroke.
    canvas.drawArc(rect1, 270 + dayToAngle(startDay), dayToAngle(daysBetween),
      false, arcPaint);
  }

  // Rotates a text from an angle perpendicular to it's length direction. A label that setData has
  // not set yet is not drawn.
  private void drawRotatedLabel(Canvas canvas, String text, int day, int color) {
    if (text == null) {
      return;
    }
    Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
    p.setTextAlign(Paint.Align.CENTER);
    p.setColor(color);
    fitTextSize(p, text, getTextRadius() / 3.5f);
    Rect bounds = new Rect();
    p.getTextBounds(text, 0, text.length(), bounds);
    canvas.save();
    float angle = dayToAngle(day);
    canvas.rotate(angle, (width / 2.0f), (height / 2.0f));
    // Labels in the lower half, e.g. day 20 at 152 degrees, are turned 180 degrees about a point
    // half their height above the baseline so they read upright in place.
    if (angle < 270 && angle > 90) {
      canvas.rotate(180f, (width / 2.0f), (height / 2.0f) - getRadius() + innerOffset - 10f - (bounds.height() / 2));
    }
    // The baseline sits textRadius + 10 px above the view center before the rotations.
    canvas.drawText(text, (width / 2.0f), (height / 2.0f) - getRadius() + innerOffset - 10f, p);
    canvas.restore();
  }


  private float getTextRadius() {
    // Radius of the inner disk and the base every text size is fitted against; a 300 px radius
    // gives 230.
    return getRadius() - innerOffset;
  }

  /**
   * Grows the text size of the given paint until the text is at least
   * as wide as the given target width.
   *
   * @param paint        paint object to use with the text.
   * @param text         text to compute size for.
   * @param targetWidth  desired width.
   */
  private static float fitTextSize(Paint paint, String text, float targetWidth) {
    // Empty text leaves the paint untouched and returns targetWidth.
    float size = targetWidth;
    int pivot = 0;
    if (!TextUtils.isEmpty(text)) {
      // Scale the text size appropriately
      do {
        pivot = pivot + 1;
        paint.setTextSize(pivot);
      } while (paint.measureText(text) < targetWidth);
      size = pivot;
    }
    return size;
  }

  private float dayToAngle(final int day) {
    // Day 1 maps to 0 degrees and day 10 to 72.
    return (day - 1) * degreesPerDay;
  }

  @Override
  protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // 20 px each way, so under AT_MOST or UNSPECIFIED the view is at most 20 px square and only an
    // exact spec gives it a larger size.
    int desiredWidth = (int) margin * 2;
    int desiredHeight = (int) margin * 2;
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);
    int width;
    int height;
    //Measure Width
    if (widthMode == MeasureSpec.EXACTLY) {
      //Must be this size
      width = widthSize;
    } else if (widthMode == MeasureSpec.AT_MOST) {
      //Can't be bigger than...
      width = Math.min(desiredWidth, widthSize);
    } else {
      //Be whatever you want
      width = desiredWidth;
    }
    //Measure Height
    if (heightMode == MeasureSpec.EXACTLY) {
      //Must be this size
      height = heightSize;
    } else if (heightMode == MeasureSpec.AT_MOST) {
      //Can't be bigger than...
      height = Math.min(desiredHeight, heightSize);
    } else {
      //Be whatever you want
      height = desiredHeight;
    }
    //MUST CALL THIS
    setMeasuredDimension(width, height);
  }
}
