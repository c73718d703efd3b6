/*
 * Keeps at most one child, the view of the selected position, which the adapter builds during
 * measuring. A change of selection or of the data only records the position and drops that child.
 * The next onMeasure then asks the adapter for a fresh view, so views are never recycled.
 * Horizontal flings, seen through both touch methods, move the selection by one.
 */
package my.card.lib.EcoGallery;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

/** Shows the selected item's view, made when it lays out; a swipe selects the next or previous item. */
public class EcoGalleryAdapterView<T extends Adapter> extends FrameLayout {

  public interface OnItemSelectedListener {
    void onItemSelected(EcoGalleryAdapterView<?> parent, View view, int position, long id);

    default void onNothingSelected(EcoGalleryAdapterView<?> parent) { }
  }

  /**
   * Set through setAdapter; the fling handler reads it with no null check, so it must be set
   * before any fling reaches mSwipe.
   */
  T mAdapter;
  int mSelectedPosition = 0;
  OnItemSelectedListener mOnItemSelectedListener;
  GestureDetector mSwipe = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      // A leftward fling (negative velocityX) goes to the next item and a rightward one to the
      // previous: at position 2, a velocityX of -900 gives 3.
      int position = mSelectedPosition + (velocityX < 0 ? 1 : -1);
      // A fling that is more vertical than horizontal, or that would leave 0..count-1, is not
      // consumed and changes nothing.
      if (Math.abs(velocityX) < Math.abs(velocityY) || position < 0 || position >= mAdapter.getCount())
        return false;
      setSelection(position);
      return true;
    }
  });

  public EcoGalleryAdapterView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setAdapter(T adapter) {
    mAdapter = adapter;
    // A data change only clears the child; removeAllViews requests a layout, and its measure pass
    // rebuilds the view from the current data.
    adapter.registerDataSetObserver(new DataSetObserver() {
      @Override
      public void onChanged() {
        removeAllViews();
      }
    });
  }

  public void setOnItemSelectedListener(OnItemSelectedListener listener) {
    mOnItemSelectedListener = listener;
  }

  public int getSelectedItemPosition() {
    return mSelectedPosition;
  }

  /** The view of the selected item, null until it is laid out. */
  public View getSelectedView() {
    return getChildAt(0);
  }

  public void setSelection(int position) {
    mSelectedPosition = position;
    // Clearing the child makes the next onMeasure build the new position; the listener gets a null
    // view and the position as its id.
    removeAllViews();
    if (mOnItemSelectedListener != null)
      mOnItemSelectedListener.onItemSelected(this, null, position, position);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Builds the child only when none exists and the adapter has items, so an empty adapter shows
    // nothing. addViewInLayout adds it without requesting a second layout during this one.
    if (getChildCount() == 0 && mAdapter != null && mAdapter.getCount() > 0) {
      View child = mAdapter.getView(mSelectedPosition, null, this);
      addViewInLayout(child, 0, child.getLayoutParams());
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    // Returns the detector's result, so the gesture is taken from the child only once a fling is
    // recognised and taps still reach the card view.
    return mSwipe.onTouchEvent(event);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    mSwipe.onTouchEvent(event);
    // Always consuming keeps the move and up events coming, so the detector can see a fling that
    // started on this view.
    return true;
  }
}
