/*
 * A ViewFlipper that adds only the two constructors, so it can be built in code or inflated from
 * layout XML.
 */
package info.androidx.tagmemof.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class ViewFlipperExt extends ViewFlipper {

    public ViewFlipperExt(Context context) {
        super(context);
    }

    public ViewFlipperExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
