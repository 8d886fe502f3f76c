/*
 * Builds the translate animations used for screen changes. Each one moves a view by whole widths
 * or heights of its parent over 300 ms with an accelerating interpolator. Every public method
 * calls create with a single non-zero pair of values, so each animation moves along one axis only.
 */
package info.androidx.tagmemof.util;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 画面切り替え用アニメーションを作成します。
 * 値は親ビューに対する割合（-1=左/上、0=元の位置、1=右/下）です。
 *
 */
public class AnimationHelper {

    /** アニメーション時間(ms) */
    private static final long DURATION = 300;

    /** 左から入る */
    public static Animation inFromLeftAnimation() {
        return create(-1.0f, 0.0f, 0.0f, 0.0f);
    }

    /** 右へ出る */
    public static Animation outToRightAnimation() {
        return create(0.0f, 1.0f, 0.0f, 0.0f);
    }

    /** 右から入る */
    public static Animation inFromRightAnimation() {
        return create(1.0f, 0.0f, 0.0f, 0.0f);
    }

    /** 左へ出る */
    public static Animation outToLeftAnimation() {
        return create(0.0f, -1.0f, 0.0f, 0.0f);
    }

    /** 下から入る */
    public static Animation inFromButtomAnimation() {
        return create(0.0f, 0.0f, 1.0f, 0.0f);
    }

    /** 上へ出る */
    public static Animation outToUpAnimation() {
        return create(0.0f, 0.0f, 0.0f, -1.0f);
    }

    /** 上から入る */
    public static Animation inFromUpAnimation() {
        return create(0.0f, 0.0f, -1.0f, 0.0f);
    }

    /** 下へ移動する */
    public static Animation inToButtomAnimation() {
        return create(0.0f, 0.0f, 0.0f, 1.0f);
    }

    /**
     * Each call returns a new Animation. For example, inFromLeftAnimation passes fromX -1.0 and
     * toX 0.0, so on a parent 480 pixels wide the view starts 480 pixels to the left and slides to
     * its own place.
     */
    private static Animation create(float fromX, float toX, float fromY, float toY) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, toX,
                Animation.RELATIVE_TO_PARENT, fromY, Animation.RELATIVE_TO_PARENT, toY);
        animation.setDuration(DURATION);
        // AccelerateInterpolator starts slowly and speeds up, so the move is fastest as it ends.
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }
}
