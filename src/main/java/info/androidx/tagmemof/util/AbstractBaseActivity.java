/*
 * Base activity that, when created, reads the default display's size and metrics and derives a
 * text scaling factor, which subclasses apply to single views through setTextSize. The factor is
 * 1.5 divided by the display's scaledDensity, but it is forced to 1.0 on displays at most 1000 px
 * tall whose scaledDensity is below 1.5. A factor of 1.0 turns scaling off. Each scaled view is
 * recorded in mIniViewList, so repeated calls scale a view only once.
 */
package info.androidx.tagmemof.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 画面拡大率を設定するGUI汎用アクティビティ
 *
 */
abstract public class AbstractBaseActivity extends Activity {

    public Resources mResources;
    public int mviewWidth = 0;
    public int mviewHeight = 0;
    public int intTotal = 0;
    public double mScaledDensity = 0.0;
    public List<View> mIniViewList = new ArrayList<View>();
    public Configuration mConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ディスプレイ情報を取得
        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();

        mConfig = getResources().getConfiguration();

        mviewWidth = display.getWidth();
        mviewHeight = display.getHeight();
        intTotal = mviewWidth + mviewHeight;
        DisplayMetrics metrics = new DisplayMetrics();
        // ハイレゾ対応
        display.getMetrics(metrics);
        // Example: a scaledDensity of 3.0 gives 0.5, which halves text sizes, and a scaledDensity
        // of 1.5 gives exactly 1.0.
        mScaledDensity = 1.5 / metrics.scaledDensity;

        if (mviewHeight <= 1000 && metrics.scaledDensity < 1.5) {
            mScaledDensity = 1.0;
        }

        // テキストサイズ設定時に使用
        mResources = getResources();
    }

    /**
     * Call this only after onCreate, because the factor is computed there. The new size is the
     * view's current pixel size multiplied by mScaledDensity, set in COMPLEX_UNIT_PX so that no
     * further density conversion is applied.
     */
    public void setTextSize(View v) {
        // scaledDensity 画面密度に合わせて、文字サイズを設定
        if (mScaledDensity == 1.0) {
            return;
        }
        boolean isSet = false;
        // The views are compared by reference, so a different view with the same content is scaled
        // separately.
        for (View iniview : mIniViewList) {
            if (v == iniview) {
                isSet = true;

            }
        }
        if (!isSet) {
            if (v instanceof TextView) {
                ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (((TextView) v).getTextSize() * mScaledDensity));
            } else if (v instanceof Button) {
                ((Button) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (((Button) v).getTextSize() * mScaledDensity));
            }

            // The view is recorded even when it is not a TextView, so later calls on it return
            // without doing anything.
            mIniViewList.add(v);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
