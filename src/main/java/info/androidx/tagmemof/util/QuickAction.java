/*
 * Shows a horizontal strip of tappable items in a PopupWindow just below an anchor view. Callers
 * add ActionItem objects, may set an animation style, and then call show. show builds a fresh row
 * of TextViews from the list each time and drops it under the anchor, and dismiss closes the
 * window. Items appear in the order they were added.
 */
package info.androidx.tagmemof.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 行の下に項目（アイコン＋タイトル）を横に並べて表示するポップアップです。
 *
 */
public class QuickAction {

    private View mAnchor;
    private PopupWindow mWindow;
    private List<ActionItem> mActionList = new ArrayList<ActionItem>();
    private int mAnimStyle = 0;

    /**
     * コンストラクタ.
     * @param anchor ポップアップを表示する行
     */
    public QuickAction(View anchor) {
        mAnchor = anchor;
        // The window is created once for each QuickAction and reused by every call to show.
        mWindow = new PopupWindow(anchor.getContext());
    }

    public void addActionItem(ActionItem action) {
        mActionList.add(action);
    }

    /**
     * アニメーション種別（0=なし、それ以外は標準のダイアログアニメーション）。
     */
    public void setAnimStyle(int animStyle) {
        mAnimStyle = animStyle;
    }

    /**
     * 項目を並べて行の下に表示します。
     */
    public void show() {
        Context context = mAnchor.getContext();
        LinearLayout track = new LinearLayout(context);
        track.setOrientation(LinearLayout.HORIZONTAL);
        track.setBackgroundColor(Color.DKGRAY);

        for (ActionItem item : mActionList) {
            TextView view = new TextView(context);
            view.setText(item.getTitle());
            view.setTextColor(Color.WHITE);
            view.setGravity(Gravity.CENTER);
            view.setPadding(16, 8, 16, 8);
            // The icon is placed above the title; a null icon leaves only the title.
            view.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
            view.setClickable(true);
            // Each view gets its item's own listener; nothing here dismisses the popup when an
            // item is tapped.
            view.setOnClickListener(item.getOnClickListener());
            track.addView(view);
        }

        mWindow.setContentView(track);
        mWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // PopupWindow needs a background drawable before touches outside it can close it, so a
        // transparent one is set.
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mWindow.setTouchable(true);
        // Being focusable lets the popup receive key events, so the back key closes it.
        mWindow.setFocusable(true);
        mWindow.setOutsideTouchable(true);
        // Any non-zero style maps to the platform dialog animation, so setAnimStyle(1) and
        // setAnimStyle(5) look the same.
        mWindow.setAnimationStyle(mAnimStyle == 0 ? 0 : android.R.style.Animation_Dialog);
        // showAsDropDown places the popup's top-left corner at the anchor's bottom-left corner.
        mWindow.showAsDropDown(mAnchor);
    }

    public void dismiss() {
        mWindow.dismiss();
    }
}
