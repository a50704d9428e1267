// Stand-in for DroidAwesome's DroidAwesomeTextView (library not served here): a TextView showing its
// text (Font Awesome code points, e.g. android:text="@string/fa_volume_up") in the Font Awesome font.
package com.lmntrx.livin.library.droidawesome;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class DroidAwesomeTextView extends TextView {

    public DroidAwesomeTextView(Context context) {
        this(context, null);
    }

    public DroidAwesomeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(DroidAwesome.getTypeface(context));
    }
}
