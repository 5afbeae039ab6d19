/*
 * Reads a custom view's arc settings from its XML attributes: the arc width in pixels, the crop
 * direction and the background drawable. The results are kept in public fields for drawing code to
 * read.
 */
package app.arcview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.gatto.wamr.whatsdelete.view.deleted.messages.R;

public class ArcDrawer {
    public float arcHeight;
    public float arcWidth;

    public boolean cropInside = true;

    public Drawable background = new ColorDrawable(Color.WHITE);

    public ArcDrawer(Context context, AttributeSet attrs) {
        // Fallback arc width of 10dp, converted to pixels. At a display density of 2.0 this gives
        // 20px.
        float defaultWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());

        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ArcDrawer, 0, 0);

        arcWidth = styledAttributes.getDimension(R.styleable.ArcDrawer_arc_width, defaultWidth);
        // A crop direction of 0, which is also the default, sets cropInside to true. Any other
        // value sets it to false.
        cropInside = styledAttributes.getInt(R.styleable.ArcDrawer_arc_cropDirection, 0) == 0;

        int[] attrsArray = {android.R.attr.background, android.R.attr.layout_gravity};
        TypedArray a = context.obtainStyledAttributes(attrs, attrsArray);
        // Returns null when the layout sets no background, which replaces the white default set
        // above.
        background = a.getDrawable(0);
        a.recycle();

        styledAttributes.recycle();
    }
}
