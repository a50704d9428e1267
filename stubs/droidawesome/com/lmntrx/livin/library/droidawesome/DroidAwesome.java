// Stand-in for the DroidAwesome library (com.lmntrx.livin.library.droidawesome), not served here: draws
// Font Awesome glyphs with the font copied from Debian's fonts-font-awesome into assets/fonts/.
package com.lmntrx.livin.library.droidawesome;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * Loads the icon font from assets once under a lock and caches it statically; DrawableBuilder
 * resolves a colour resource and keeps a pixel size and glyph, and build passes them with the font
 * to GlyphDrawable, which centres the glyph vertically by the font's ascent and descent.
 */
public class DroidAwesome {

    private static Typeface typeface;

    static synchronized Typeface getTypeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/fontawesome-webfont.ttf");
        }
        return typeface;
    }

    public static class DrawableBuilder {
        private final Context context;
        private int color;
        private float size;
        private String icon = "";

        public DrawableBuilder(Context context) {
            this.context = context;
        }

        public DrawableBuilder color(int colorRes) {
            this.color = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public DrawableBuilder size(float px) {
            this.size = px;
            return this;
        }

        public DrawableBuilder icon(String glyph) {
            this.icon = glyph;
            return this;
        }

        public Drawable build() {
            return new GlyphDrawable(getTypeface(context), icon, color, size);
        }
    }

    /** A glyph of the font, drawn centred in its bounds, intrinsically size x size pixels. */
    static class GlyphDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String glyph;
        private final int size;

        GlyphDrawable(Typeface typeface, String glyph, int color, float size) {
            this.glyph = glyph;
            this.size = Math.round(size);
            paint.setTypeface(typeface);
            paint.setColor(color);
            paint.setTextSize(size);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(glyph, b.exactCenterX(), b.exactCenterY() - (fm.ascent + fm.descent) / 2, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
