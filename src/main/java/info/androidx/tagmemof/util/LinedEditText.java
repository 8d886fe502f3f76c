/*
 * Draws a horizontal rule under each line of text in an editable field. onDraw draws the rules
 * first and then lets EditText draw the text, so the text sits on top of the lines.
 */
package info.androidx.tagmemof.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 行ごとに罫線を引くEditTextです。
 *
 */
public class LinedEditText extends EditText {

    private Rect mRect = new Rect();
    private Paint mPaint = new Paint();

    public LinedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        // In this ARGB value, alpha 0x80 makes the blue rules about half transparent.
        mPaint.setColor(0x800000FF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getLineCount();
        for (int i = 0; i < count; i++) {
            // getLineBounds fills mRect with the line's box and returns its baseline. The rule is
            // drawn one pixel below the baseline, so it runs under the text instead of through it.
            int baseline = getLineBounds(i, mRect);
            canvas.drawLine(mRect.left, baseline + 1, mRect.right, baseline + 1, mPaint);
        }
        super.onDraw(canvas);
    }
}
