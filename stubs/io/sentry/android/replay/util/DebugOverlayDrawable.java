// Stand-in for Sentry session replay's debug overlay drawable
// (io.sentry.android.replay.util.DebugOverlayDrawable): it outlines the masked regions; masks holds
// the current regions (a list of Rect).
package io.sentry.android.replay.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.List;

public final class DebugOverlayDrawable extends Drawable {
    public Object masks;
    private final Paint paint = new Paint();

    @Override
    public void draw(Canvas canvas) {
        if (masks instanceof List) {
            for (Object region : (List<?>) masks) {
                canvas.drawRect((Rect) region, paint);
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
