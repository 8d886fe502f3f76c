/*
 * Holds the title, icon and click listener for one entry of a QuickAction popup; QuickAction.show
 * reads them to build each item view. The title starts as "", and the icon and listener stay null
 * until they are set.
 */
package info.androidx.tagmemof.util;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * QuickActionの項目（アイコン・タイトル・クリック処理）です。
 *
 */
public class ActionItem {

    private String title = "";
    private Drawable icon;
    private View.OnClickListener listener;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public View.OnClickListener getOnClickListener() {
        return listener;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}
