/*
 * Constants holder: shared Animation instances built once when the class initializes, plus the
 * Y/N/U answer codes and a single space. Each animation is one static instance, so every view that
 * starts it shares the same Animation object.
 */
package info.androidx.tagmemof.util;

import android.view.animation.Animation;

/**
 * 値の区分用定数クラスです。
 *
 */
public class Kubun {
    /** アニメーション・左から右*/
    public static final Animation inFromLeft = AnimationHelper.inFromLeftAnimation();
    /** アニメーション・右から左*/
    public static final Animation outToRight = AnimationHelper.outToRightAnimation();
    /** アニメーション・左から右(閉じる）*/
    public static final Animation inFromRight = AnimationHelper.inFromRightAnimation();
    /** アニメーション・右から左(閉じる）*/
    public static final Animation outToLeft = AnimationHelper.outToLeftAnimation();
    /** アニメーション・バトムから上*/
    public static final Animation outToButtom = AnimationHelper.inFromButtomAnimation();
    /** アニメーション・上からバトム*/
    public static final Animation outToUp = AnimationHelper.outToUpAnimation();

    /**
     * Built by inFromUpAnimation.
     */
    public static final Animation inFromUp = AnimationHelper.inFromUpAnimation();

    /**
     * Built by inToButtomAnimation, while outToButtom above is built by inFromButtomAnimation, so
     * check the factory rather than the field name when choosing one.
     */
    public static final Animation inFromButtom = AnimationHelper.inToButtomAnimation();

    /** Y=はい N=いいえ U=未定 */
    public static final String YESNO_YES = "Y";
    /**
     * Stored as one-letter codes, so comparisons must use equals with these constants.
     */
    public static final String YESNO_NO = "N";
    public static final String YESNO_UN = "U";

    /** SP = 半角スペース */
    public static final String SP = " ";
}
