/*
 * Draws an email icon at a screen position that depends on the theme style, and opens email when
 * the icon is tapped. The constructor sets the icon's centre from the style that StyleConfig
 * returns, then calls loadResources to fetch the icon and light bitmaps. onTouchEvent hit-tests
 * against the icon's bounds and sets pressed and touchPoint. drawContent reads both to draw the
 * light bitmap centred on the finger. Each change of pressed is followed by an empty message 0 to
 * the handler passed to the constructor.
 */
package com.go.gau.smartscreen.theme.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Handler;
import android.view.MotionEvent;

import com.go.gau.smartscreen.theme.ThemeUtils;
import com.go.gau.smartscreen.theme.common.BitmapLoader;
import com.go.gau.smartscreen.theme.common.ScreenScale;
import com.go.gau.smartscreen.theme.common.StyleConfig;

public class EmailItem extends ThemeItem
{
    private Bitmap   emailIcon;
    private Paint    textPaint;
    private Paint    paint;
    /**
     * 灯光
     */
    private Bitmap   lightBitmap;

    /**
     * True from an ACTION_DOWN inside the icon until the next ACTION_UP or ACTION_CANCEL; the
     * light bitmap is drawn only while it is set.
     */
    private boolean  pressed   = false;
    /**
     * Holds the point of the last ACTION_DOWN inside the icon; move events never update it, so the
     * light stays where the finger first landed.
     */
    private PointF   touchPoint;
    private Context  context;
    /**
     * Styles 1 to 4 have positions; any other value leaves x and y as inherited and loads no
     * bitmaps.
     */
    private int      style;

    public EmailItem(Context c, Handler handler)
    {
        super(c);
        this.context = c;
        this.handler = handler;
        touchPoint = new PointF();
        style = StyleConfig.getStyle(context);
        // x and y are the icon's centre, given in design coordinates and multiplied by the
        // ScreenScale factors; for style 1 with scaleX 0.5 the centre x is 110 * 0.5 = 55.
        switch (style)
        {
        case 1:
            x = 110 * ScreenScale.scaleX;
            y = 1010 * ScreenScale.scaleY;

            break;
        case 2:
            x = 250 * ScreenScale.scaleX;
            y = 290 * ScreenScale.scaleY;
            break;
        case 3:
            x = 350 * ScreenScale.scaleX;
            y = 170 * ScreenScale.scaleY;
            break;
        case 4:
            x = 440 * ScreenScale.scaleX;
            y = 617 * ScreenScale.scaleY;
            break;
        default:
            break;
        }
        // loadResources reads the style again itself, so a later call picks bitmaps for the
        // current style while x and y keep the values set here.
        loadResources();

        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        boolean ret = false;
        float tx = event.getX();
        float ty = event.getY();

        // With no icon loaded every event returns false, so the item never claims a touch.
        if (null != emailIcon)
        {
            switch (event.getAction())
            {
            case MotionEvent.ACTION_DOWN:
                // Tests against the icon's bounds centred on (x, y); the comparisons are strict,
                // so a point exactly on an edge counts as a hit. With x = 110 and an icon 100
                // pixels wide, tx from 60 to 160 is accepted.
                if (tx > x + emailIcon.getWidth() * 0.5F
                        || tx < x - emailIcon.getWidth() * 0.5F
                        || ty > y + emailIcon.getHeight() * 0.5F
                        || ty < y - emailIcon.getHeight() * 0.5F)
                {
                    ret = false;
                }
                else
                {
                    ret = true;
                    pressed = true;
                    touchPoint.x = tx;
                    touchPoint.y = ty;
                    handler.sendEmptyMessage(0);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Releasing outside the icon only clears the press and returns false, so dragging
                // off the icon before lifting does not open email.
                if (tx > x + emailIcon.getWidth() * 0.5F
                        || tx < x - emailIcon.getWidth() * 0.5F
                        || ty > y + emailIcon.getHeight() * 0.5F
                        || ty < y - emailIcon.getHeight() * 0.5F)
                {
                    ret = false;
                    pressed = false;
                    handler.sendEmptyMessage(0);
                }
                else
                {
                    ret = true;
                    if (null != context)
                    {
                        ThemeUtils.openEmail(context);
                    }
                    // Message 2 is sent before pressed is cleared and message 0 follows, so every
                    // tap inside the icon sends both codes in that order.
                    handler.sendEmptyMessage(2);
                    pressed = false;
                    handler.sendEmptyMessage(0);
                }
                break;
            // Moves are not consumed and do not move touchPoint or change pressed.
            case MotionEvent.ACTION_MOVE:
                ret = false;
                break;
            // Cancel clears the press without opening email but still reports the event as
            // handled.
            case MotionEvent.ACTION_CANCEL:
                ret = true;
                pressed = false;
                handler.sendEmptyMessage(0);
                break;
            default:
                break;
            }
        }

        return ret;
    }

    @Override
    public void draw(Canvas canvas)
    {
        drawContent(canvas);
    }

    private void drawContent(Canvas canvas)
    {
        // Only styles 1 and 4 draw anything; for every other style this method leaves the canvas
        // untouched.
        switch (style)
        {
        case 1:

            if (null != emailIcon)
            {
                canvas.save();
                canvas.translate(x - emailIcon.getWidth() * 0.5F, y
                        - emailIcon.getHeight() * 0.5F);
                canvas.drawBitmap(emailIcon, 0, 0, paint);
                canvas.restore();
                // In style 1 the light is drawn only when the icon is also present, while style 4
                // below draws it whenever pressed is set.
                if (pressed && null != lightBitmap)
                {
                    canvas.save();
                    // The light is centred on the touch point, not on the icon.
                    canvas.translate(touchPoint.x - lightBitmap.getWidth()
                            * 0.5F, touchPoint.y - lightBitmap.getHeight() * 0.5F);
                    canvas.drawBitmap(lightBitmap, 0, 0, paint);
                    canvas.restore();
                }
            }

            break;
        case 4:
            if (null != emailIcon)
            {
                canvas.save();
                canvas.translate(x - emailIcon.getWidth() * 0.5F, y
                        - emailIcon.getHeight() * 0.5F);
                canvas.drawBitmap(emailIcon, 0, 0, paint);
                canvas.restore();
            }
            if (pressed && null != lightBitmap)
            {
                canvas.save();
                canvas.translate(touchPoint.x - lightBitmap.getWidth() * 0.5F,
                        touchPoint.y - lightBitmap.getHeight() * 0.5F);
                canvas.drawBitmap(lightBitmap, 0, 0, paint);
                canvas.restore();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void loadResources()
    {
        // Every style loads the same two bitmap keys; only the text colour differs, black for
        // style 2 and white for 1, 3 and 4. An unknown style keeps the bitmaps and paint set
        // before.
        style = StyleConfig.getStyle(context);
        switch (style)
        {
        case 1:
            emailIcon = BitmapLoader.getInstance(context)
                    .getBitmap("email_1");
            lightBitmap = BitmapLoader.getInstance(context)
                    .getBitmap("light_1");
            textPaint = new Paint();
            textPaint.setTypeface(ThemeUtils.getTypeface(context));
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(40 * ScreenScale.scale);
            textPaint.setAntiAlias(true);
            break;
        case 2:
            emailIcon = BitmapLoader.getInstance(context)
                    .getBitmap("email_1");
            lightBitmap = BitmapLoader.getInstance(context)
                    .getBitmap("light_1");
            textPaint = new Paint();
            textPaint.setTypeface(ThemeUtils.getTypeface(context));
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(40 * ScreenScale.scale);
            textPaint.setAntiAlias(true);
            break;
        case 3:
            emailIcon = BitmapLoader.getInstance(context)
                    .getBitmap("email_1");
            lightBitmap = BitmapLoader.getInstance(context)
                    .getBitmap("light_1");
            textPaint = new Paint();
            textPaint.setTypeface(ThemeUtils.getTypeface(context));
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(40 * ScreenScale.scale);
            textPaint.setAntiAlias(true);
            break;
        case 4:
            lightBitmap = BitmapLoader.getInstance(context)
                    .getBitmap("light_1");

            emailIcon = BitmapLoader.getInstance(context)
                    .getBitmap("email_1");
            textPaint = new Paint();
            textPaint.setColor(Color.WHITE);
            textPaint.setTypeface(ThemeUtils.getTypeface(context));
            textPaint.setTextSize(40 * ScreenScale.scale);
            textPaint.setAntiAlias(true);
            break;
        default:
            break;
        }

    }
}
