/*
 * Hosts the AbsListView with id grid_tag and lets the user reorder tags. A long press takes a
 * red-tinted snapshot of the item, which floats in its own WindowManager window and follows the
 * finger. setData must be called first, because it supplies the adapter, the tag list and the DAO
 * that a drop uses. onInterceptTouchEvent tracks the finger. A move updates the floating image and
 * auto-scrolls near the top or bottom edge, a lift drops the item and a cancel discards the drag.
 * A drop moves the tag within the list, then rewrites and saves the sort values from the lower of
 * the two positions to the end.
 */
package info.androidx.tagmemof;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import info.androidx.tagmemof.db.Tag;
import info.androidx.tagmemof.db.TagDao;
import info.androidx.tagmemof.util.UtilEtc;

import java.util.List;

public class TagSortableGridViewLayout extends LinearLayout implements
		AdapterView.OnItemLongClickListener {
	private static final String TAG = TagSortableGridViewLayout.class
			.getSimpleName();

	private boolean isDrag = false;
	private AbsListView mListView;
	private ImageView mImage;
	private WindowManager mWm;
	private WindowManager.LayoutParams mParams;
	/**
	 * The adapter position picked up by the long press, or -1 before any drag.
	 */
	private int mDragPos = -1;
	private PointF mPoint = new PointF();
	/**
	 * True while an auto-scroll run is scheduled. It keeps each later move in the edge zone from
	 * posting another run.
	 */
	private boolean isLoop = false;

	private Context mContext;

	private int mIntstatusbar;

	private List<Tag> mListtag;
	private TagDao mTagDao;

	public TagSortableGridViewLayout(Context context) {
		super(context, null);

		mContext = context;
	}

	public TagSortableGridViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;
	}

	/**
	 * タグリストとアダプタを設定します。
	 */
	public void setData(ArrayAdapter aAdapter, List<Tag> aListtag) {
		mListtag = aListtag;

		getListView().setAdapter(aAdapter);
		getListView().setOnItemLongClickListener(this);
		mTagDao = new TagDao(this.getContext());
	}

	public List<Tag> getData() {
		return mListtag;
	}

	private AbsListView getListView() {
		if (mListView == null) {
			mListView = (AbsListView) findViewById(R.id.grid_tag);
		}
		return mListView;
	}

	private ImageView getDragItem() {
		if (mImage == null) {
			mImage = new ImageView(getContext());
		}
		return mImage;
	}

	private WindowManager getWM() {
		if (mWm == null) {
			mWm = (WindowManager) getContext().getSystemService(
					Context.WINDOW_SERVICE);
		}
		return mWm;
	}

	/**
	 * Built lazily. NOT_FOCUSABLE and NOT_TOUCHABLE let touches pass through the floating image to
	 * this layout, and TOP|LEFT gravity makes x and y offsets from the top-left corner.
	 */
	private WindowManager.LayoutParams getParams() {
		if (mParams == null) {
			mParams = new WindowManager.LayoutParams();
			mParams.gravity = Gravity.TOP | Gravity.LEFT;
			mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
					| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
					| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
			mParams.format = PixelFormat.TRANSLUCENT;
			mParams.windowAnimations = 0;
			mParams.x = 0;
			mParams.y = 0;
		}
		return mParams;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapter, View view, int pos,
			long id) {
		Log.d(TAG, "start drag");

		mIntstatusbar = UtilEtc.getStatusBarHeight(mContext);

		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		// Clearing the params makes getParams build a fresh object for this drag.
		mParams = null;
		getDragItem().setImageBitmap(view.getDrawingCache());
		getDragItem().setColorFilter(Color.RED, PorterDuff.Mode.LIGHTEN);
		// This call must come before isDrag is set. While isDrag is false, moveDragItem adds the
		// image window; once it is true, moveDragItem only updates that window. Reversing the
		// order would update a view that was never added.
		moveDragItem();
		mDragPos = pos;
		isDrag = true;

		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The drag is followed here without consuming any event, and the return value is left to
		// the superclass.
		switch (ev.getAction()) {

		case MotionEvent.ACTION_DOWN:

			mPoint.x = ev.getX();
			mPoint.y = ev.getY();
			break;

		case MotionEvent.ACTION_UP:
			mPoint.x = ev.getX();
			mPoint.y = ev.getY();
			if (isDrag) {
				stopScroll();
				drop();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (isDrag) {
				stopScroll();
				getWM().removeView(getDragItem());
				isDrag = false;
			}
			break;
		case MotionEvent.ACTION_MOVE:

			mPoint.x = ev.getX();
			mPoint.y = ev.getY();

			if (isDrag) {
				moveDragItem();

				// Example: with an image height of 80, y = 30 gives 30 - 40 < 0, so the list
				// scrolls up. With a layout height of 800, y = 770 gives 770 + 40 > 800, so it
				// scrolls down.
				if (mPoint.y - getDragItem().getHeight() / 2 < 0) {
					//上にautoscroll
					if (!isLoop) {
						isLoop = true;
						startPrevScroll();
					}

				} else if (mPoint.y + getDragItem().getHeight() / 2 > this
						.getHeight()) {
					if (!isLoop) {
						isLoop = true;

						//下にautoscroll
						startNextScroll();
					}
				} else {
					// Moving back between the edge zones stops any auto-scroll.
					stopScroll();
				}
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	private void moveDragItem() {
		// The touch coordinates are relative to this layout and are used as-is for the window
		// offset.
		getParams().x = (int) mPoint.x;
		getParams().y = (int) mPoint.y;
		if (!isDrag) {
			getWM().addView(getDragItem(), getParams());
		} else {
			getWM().updateViewLayout(getDragItem(), getParams());
		}
	}

	private void drop() {
		getWM().removeView(getDragItem());
		AbsListView v = getListView();

		// pointToPosition returns -1 when the point is not on an item. In that case the range
		// check below skips the reorder.
		int pos = getListView().pointToPosition((int) mPoint.x, (int) mPoint.y);

		Log.d(TAG, "pos:" + pos);

		// Example: dragging from 5 to 2 removes index 5 and inserts that tag at 2. The loop then
		// starts at 2, sets each sort to its index through to the end and saves every one of them.
		// Items before the lower index keep their stored sort.
		if (pos < mListtag.size() && pos >= 0) {
			Tag tag = mListtag.remove(mDragPos);
			mListtag.add(pos, tag);
			// sortの更新
			int intfor = mDragPos;
			if (intfor > pos) intfor = pos;
			for ( ; intfor < mListtag.size(); intfor++) {
				mListtag.get(intfor).setSort(intfor);
				mTagDao.save(mListtag.get(intfor));
			}
		}

		// The rows are redrawn from the list even when the drop missed every item.
		isDrag = false;
		v.invalidateViews();
	}

	/**
	 * Each run scrolls 100px over 400ms and posts itself again after 200ms while isLoop is set.
	 * Only the move that sets isLoop starts a run; stopScroll clears the flag and drops a run
	 * already posted.
	 */
	private Runnable prevScroll = new Runnable() {
		@Override
		public void run() {
			getListView().smoothScrollBy(-100, 400);
			if (isLoop) {
				startPrevScroll();
			}
		}
	};

	private Runnable nextScroll = new Runnable() {
		@Override
		public void run() {
			getListView().smoothScrollBy(100, 400);
			if (isLoop) {
				startNextScroll();
			}
		}
	};

	private void startPrevScroll() {
		getHandler().postDelayed(prevScroll, 200);
	}

	private void startNextScroll() {
		getHandler().postDelayed(nextScroll, 200);
	}

	/**
	 * Clears the flag first, so that a run already executing does not post itself again.
	 */
	private void stopScroll() {
		isLoop = false;
		getHandler().removeCallbacks(prevScroll);
		getHandler().removeCallbacks(nextScroll);
	}
}
