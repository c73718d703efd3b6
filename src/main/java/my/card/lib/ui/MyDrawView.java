/*
 * Collects finger strokes into one red, 8-pixel, anti-aliased Path and draws the whole path on
 * every onDraw; Clear empties it. The view starts disabled, and while disabled onTouchEvent
 * returns false, so touches go on to the views below it.
 */
package my.card.lib.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** The pen: while enabled, a finger draws lines on it; disabled, touches pass through. */
public class MyDrawView extends View {
  Path mPath = new Path();
  Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public MyDrawView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mPaint.setStyle(Paint.Style.STROKE);
    mPaint.setStrokeWidth(8);
    mPaint.setColor(Color.RED);
    setEnabled(false);
  }

  public void Clear() {
    mPath.reset();
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    canvas.drawPath(mPath, mPaint);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!isEnabled())
      return false;
    // ACTION_DOWN starts a new sub-path at the finger; every other action, UP and CANCEL included,
    // adds a straight segment to the event's point.
    if (event.getAction() == MotionEvent.ACTION_DOWN)
      mPath.moveTo(event.getX(), event.getY());
    else
      mPath.lineTo(event.getX(), event.getY());
    invalidate();
    return true;
  }
}
