// Stand-in for DroidAwesome's DroidAwesomeImageButton (library not served here): an ImageButton whose
// image is the Font Awesome glyph given as android:text, drawn in android:textColor at android:textSize.
package com.lmntrx.livin.library.droidawesome;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class DroidAwesomeImageButton extends ImageButton {

    // sorted ascending, as obtainStyledAttributes requires
    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.textColor, android.R.attr.text};

    public DroidAwesomeImageButton(Context context) {
        this(context, null);
    }

    public DroidAwesomeImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        CharSequence icon = a.getText(2);
        if (icon != null) {
            float size = a.getDimension(0, 24 * getResources().getDisplayMetrics().density);
            int color = a.getColor(1, Color.WHITE);
            setImageDrawable(new DroidAwesome.GlyphDrawable(DroidAwesome.getTypeface(context), icon.toString(), color, size));
        }
        a.recycle();
    }
}
