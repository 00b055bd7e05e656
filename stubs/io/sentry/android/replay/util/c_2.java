// Stand-in for Sentry session replay's debug overlay drawable (io.sentry.android.replay.util.c_2):
// it outlines the masked regions; c holds the current regions (a list of Rect).
package io.sentry.android.replay.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.List;

public final class c_2 extends Drawable {
    public Object c;
    private final Paint paint = new Paint();

    @Override
    public void draw(Canvas canvas) {
        if (c instanceof List) {
            for (Object region : (List<?>) c) {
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
