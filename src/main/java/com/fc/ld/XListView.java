/*
 * Extends ListView with a pull-down header and a load-more footer, both plain TextViews.
 * onTouchEvent resizes the header while the list is at its top. On release it either starts a
 * refresh, collapses the header or starts loading more, and tells the listener through onRefresh
 * or onLoadMore. The owner must call stopRefresh or stopLoadMore when done, because mRefreshing
 * and mLoading block new requests until then.
 */
package com.fc.ld;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉（或点击底部）加载更多的 ListView。
 * 头部始终是第 0 项（适配器的 getItem 按 position-1 取数据），底部在 setPullLoadEnable(true) 时显示。
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener mListener;
	private TextView mHeader, mFooter;
	private int mHeaderHeight;// 头部当前高度
	/**
	 * 60 dp converted to pixels. On a density-2 screen this is 120 px, and the footer padding, a
	 * quarter of it, is 30 px top and bottom.
	 */
	private int mTrigger;// 触发刷新/加载的拖动距离
	/**
	 * The value -1 marks that no gesture is being tracked.
	 */
	private float mLastY = -1, mDownY = -1;
	private boolean mRefreshing, mLoading, mPullLoad;
	private String mTime = "";

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTrigger = (int) (60 * getResources().getDisplayMetrics().density);
		mHeader = newText(context);
		// This runs before the header is added. It relies on mTime already being initialized to an
		// empty string.
		setHeaderHeight(0);
		addHeaderView(mHeader, null, false);
		mFooter = newText(context);
		mFooter.setPadding(0, mTrigger / 4, 0, mTrigger / 4);
		mFooter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(mFooter, null, false);
		setPullLoadEnable(false);
	}

	private TextView newText(Context context) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		return tv;
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoad = enable;
		// A height of 0 keeps the footer in the list but takes up no space.
		mFooter.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
				enable ? LayoutParams.WRAP_CONTENT : 0));// 不可加载时高度为 0
		mFooter.setText(enable ? "查看更多" : "");
	}

	public void stopRefresh() {
		mRefreshing = false;
		// The flag is cleared first so that setHeaderHeight shows the idle label instead of the
		// refreshing one.
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		mLoading = false;
		mFooter.setText(mPullLoad ? "查看更多" : "");
	}

	public void setRefreshTime(String time) {
		// The time appears only the next time the header text is rebuilt. It must not be null,
		// because setHeaderHeight reads its length.
		mTime = time;
	}

	private void setHeaderHeight(int height) {
		mHeaderHeight = Math.max(height, 0);
		mHeader.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
		// The ternary binds more loosely than +. While refreshing, only the refreshing label
		// shows; the last-update time is appended only to the two pull labels.
		mHeader.setText(mRefreshing ? "正在刷新..." : (mHeaderHeight >= mTrigger ? "松开刷新数据" : "下拉刷新")
				+ (mTime.length() > 0 ? "\n上次更新时间：" + mTime : ""));
	}

	private void startLoadMore() {
		// The request is ignored while disabled, loading or refreshing, so a footer click and an
		// upward swipe cannot start two loads at once.
		if (mPullLoad && !mLoading && !mRefreshing) {
			mLoading = true;
			mFooter.setText("正在加载...");
			if (mListener != null) {
				mListener.onLoadMore();
			}
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = mDownY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// This covers a move that arrives with no recorded down, so the first delta is zero
			// rather than measured from -1.
			if (mLastY == -1) {
				mLastY = mDownY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (!mRefreshing && getFirstVisiblePosition() == 0 && (mHeaderHeight > 0 || deltaY > 0)) {
				// Drag distance is damped by 1.8: moving the finger 90 px grows the header by 50
				// px. setSelection(0) keeps the header pinned, and returning true stops the list
				// from scrolling while the header is pulled.
				setHeaderHeight(mHeaderHeight + (int) (deltaY / 1.8f));// 下拉头部
				setSelection(0);
				return true;
			}
			break;
		default:// ACTION_UP / ACTION_CANCEL
			// A release at or past the trigger snaps the header to exactly the trigger height and
			// starts one refresh. A shorter pull collapses the header.
			if (mHeaderHeight >= mTrigger && !mRefreshing) {
				mRefreshing = true;
				setHeaderHeight(mTrigger);
				if (mListener != null) {
					mListener.onRefresh();
				}
			} else if (!mRefreshing && mHeaderHeight > 0) {
				setHeaderHeight(0);
			} else if (mDownY - ev.getRawY() > mTrigger && getLastVisiblePosition() == getCount() - 1) {
				// An upward swipe longer than the trigger also loads more when the last item, the
				// footer, is visible. For example, down at 800 px and up at 650 px is 150 px,
				// which beats a 120 px trigger.
				startLoadMore();// 在底部上拉
			}
			mLastY = mDownY = -1;
			break;
		}
		return super.onTouchEvent(ev);
	}
}
