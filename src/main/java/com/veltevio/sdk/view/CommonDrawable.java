/*
 * Fills its bounds with a rounded shape whose four corners each have their own radius, then
 * strokes the top, bottom and side edges as separate segments. Setters store values in fields and
 * return the drawable for chaining. Colour setters write straight into the two paints built by the
 * constructor; radii, widths and circle flags are read only when draw runs. During draw the circle
 * flags overwrite the corner radii. Alpha and colour filter reach the fill paint only.
 */
package com.veltevio.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.veltevio.sdk.util.DisplayUtil;

/**
 * 统一背景Drawable
 */
public class CommonDrawable extends Drawable{
    private static final  String TAG = "CommonDrawable";
    /**
     * 左上角圆角半径
     */
    private int mTopLeftRadius;
    /**
     * 右上角圆角半径
     */
    private int mTopRightRadius;
    /**
     * 左下角圆角半径
     */
    private int mBottomLeftRadius;
    /**
     * 右下角圆角半径
     */
    private int mBottomRightRadius;
    /**
     * 背景颜色
     */
    private int mColor;

    /**
     * 边框颜色
     */
    private int mStrokeColor;

    /**
     * 是否左边为圆
     */
    private boolean mIsLeftCircle;

    /**
     * 是否右边为圆
     */
    private boolean mIsRightCircle;

    /**
     * 上下边框宽度
     */
    private float mTopBottomStrokeWidth;

    /**
     * 左右边框宽度
     */
    private float mLeftRightStrokeWidth;

    /**
     * 边框距离内容间隔
     */
    private int mStrokeGap;

    /**
     * Fill paint for the body shape; it alone receives setAlpha and setColorFilter.
     */
    private Paint mPaint;

    /**
     * Shared by every stroke segment; draw sets its width before each segment, so the width left
     * on it is whatever the last segment used.
     */
    private Paint mStrokePaint;

    /**
     * The alpha given to setAlpha, or -1 while none has been.
     */
    private int mAlpha = -1;


    public CommonDrawable(Context context){
        // setDefault must run before initPaint, because initPaint copies mColor and mStrokeColor
        // into the paints.
        setDefault(context);
        initPaint();
    }

    /**
     * 设置默认值
     * @param context
     */
    private void setDefault(Context context)
    {
        mTopLeftRadius = mBottomLeftRadius = mTopRightRadius = mBottomRightRadius = DisplayUtil.dip2px(context, 0);
        mColor = Color.TRANSPARENT;
        mStrokeColor = Color.TRANSPARENT;
        mTopBottomStrokeWidth = mLeftRightStrokeWidth = DisplayUtil.dip2px(context, 0);
        mStrokeGap = DisplayUtil.dip2px(context, 0);
    }

    /**
     * Builds both paints from the current colours.
     */
    private void initPaint()
    {
        mPaint =  new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mColor);
        mPaint.setStyle(Style.FILL);

        mStrokePaint = new Paint();
        mStrokePaint.setAntiAlias(true);
        mStrokePaint.setColor(mStrokeColor);
        mStrokePaint.setStyle(Style.STROKE);
    }

    /**
     * Paints a filled rounded shape and then separate top/bottom and left/right stroke segments.
     * The canvas is moved to the bounds' top-left corner, so the shape fills exactly the bounds.
     */
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();

        float width = bounds.width();
        float height = bounds.height();
        canvas.save();
        // Path coordinates below are relative to 0,0; the restore at the end undoes this
        // translation for the caller's canvas.
        canvas.translate(bounds.left, bounds.top);

        // Circle ends use half of the bounds' height as the radius, e.g. a height of 40 gives 20.
        // The value is written back into the radius fields, so it overrides any radius set earlier
        // and persists after this draw.
        if (mIsLeftCircle){
            mTopLeftRadius = mBottomLeftRadius = bounds.height() / 2;
        }

        if (mIsRightCircle){
            mTopRightRadius = mBottomRightRadius = bounds.height() / 2;
        }

        Path path = new Path();
        // The outline runs counter-clockwise from the end of the top-left corner. With a radius of
        // 10, the arc in the 20x20 box at 0,0 goes from 10,0 to 0,10. A zero radius skips the arc,
        // leaving a square corner.
        path.moveTo(mTopLeftRadius, 0);
        if (mTopLeftRadius != 0){
            path.arcTo(new RectF(0, 0, mTopLeftRadius * 2, mTopLeftRadius * 2), -90, -90, false);
        }

        // Each lineTo stops where the next corner's arc begins, and each arc turns a further -90
        // degrees from where the last one ended.
        path.lineTo(0, height - mBottomLeftRadius);
        if (mBottomLeftRadius != 0){
            path.arcTo(new RectF(0, height - mBottomLeftRadius * 2, mBottomLeftRadius * 2, height), -180, -90, false);
        }

        path.lineTo(width - mBottomRightRadius, height);
        if (mBottomRightRadius != 0){
            path.arcTo(new RectF(width - mBottomRightRadius * 2, height - mBottomRightRadius * 2, width, height), -270, -90, false);
        }

        path.lineTo(width, mTopRightRadius);
        if (mTopRightRadius != 0){
            path.arcTo(new RectF(width - mTopRightRadius * 2, 0, width, mTopRightRadius * 2), -360, -90, false);
        }

        path.lineTo(mTopLeftRadius, 0);

        canvas.drawPath(path, mPaint);

        // A stroke is centred on its path, so the path is inset by half the width to keep the
        // stroke inside the bounds; a width of 4 insets by 2 and covers 0 to 4.
        float strokeTopBottomDistance = mTopBottomStrokeWidth / 2;
        float strokeLeftRightDistance = mLeftRightStrokeWidth / 2;

        if (mTopBottomStrokeWidth != 0){
            mStrokePaint.setStrokeWidth(mTopBottomStrokeWidth);
            Path strokePath = new Path();
            // Top segment: the top-left arc from the left side up to the top, a line along the
            // top, then the top-right arc down to the right side. With forceMoveTo true each arc
            // starts a new contour at its own start point, which here is the same point the path
            // already reached.
            strokePath.moveTo(strokeTopBottomDistance, strokeTopBottomDistance + mTopLeftRadius);
            if (mTopLeftRadius != 0){
                strokePath.arcTo(new RectF(strokeTopBottomDistance,
                                strokeTopBottomDistance,
                                strokeTopBottomDistance + mTopLeftRadius * 2,
                                strokeTopBottomDistance + mTopLeftRadius * 2),
                        -180, 90, true);
            }


            strokePath.lineTo(width - strokeTopBottomDistance  - mTopRightRadius, strokeTopBottomDistance);
            if (mTopRightRadius != 0){
                strokePath.arcTo(new RectF(width - strokeTopBottomDistance  - mTopRightRadius * 2,
                                strokeTopBottomDistance,
                                width - strokeTopBottomDistance,
                                strokeTopBottomDistance + mTopRightRadius * 2),
                        -90, 90, true);
            }

            canvas.drawPath(strokePath, mStrokePaint);

            // Bottom segment mirrors the top: the bottom-right arc, a line along the bottom, then
            // the bottom-left arc, all at the top/bottom width.
            Path strokePath2 = new Path();
            strokePath2.moveTo(width - strokeTopBottomDistance, height - strokeTopBottomDistance - mBottomRightRadius);
            if (mBottomRightRadius != 0){
                strokePath2.arcTo(new RectF(width - strokeTopBottomDistance - mBottomRightRadius * 2,
                                height - strokeTopBottomDistance - mBottomRightRadius * 2,
                                width - strokeTopBottomDistance,
                                height - strokeTopBottomDistance),
                        0, 90, true);
            }

            strokePath2.lineTo(mBottomLeftRadius + strokeTopBottomDistance, height - strokeTopBottomDistance);
            if (mBottomLeftRadius != 0){
                strokePath2.arcTo(new RectF(strokeTopBottomDistance,
                                height - strokeTopBottomDistance - mBottomLeftRadius * 2,
                                strokeTopBottomDistance + mBottomLeftRadius * 2,
                                height - strokeTopBottomDistance),
                        90, 90, true);
            }
            canvas.drawPath(strokePath2, mStrokePaint);

        }

        // Vertical sides are drawn only when the left/right width is non-zero.
        if (mLeftRightStrokeWidth != 0){
            boolean isLeftRound = mBottomLeftRadius != 0 || mTopLeftRadius != 0;
            boolean isRightRound = mBottomRightRadius != 0 || mTopRightRadius != 0;

            Path strokePath1 = new Path();
            // A side with any rounded corner uses the top/bottom width and inset, so it meets the
            // arcs drawn at that width. Otherwise it uses the left/right width. With top/bottom 4
            // and left/right 2, a square left side is drawn at x=1 with width 2; a rounded one at
            // x=2 with width 4. Each line spans from the top radius down to height minus the
            // bottom radius.
            strokePath1.moveTo(isLeftRound ? strokeTopBottomDistance : strokeLeftRightDistance, mTopLeftRadius);
            strokePath1.lineTo(isLeftRound ? strokeTopBottomDistance : strokeLeftRightDistance, height - mBottomLeftRadius);
            mStrokePaint.setStrokeWidth(isLeftRound ? mTopBottomStrokeWidth : mLeftRightStrokeWidth);
            canvas.drawPath(strokePath1, mStrokePaint);

            Path strokePath2 = new Path();
            strokePath2.moveTo(width - (isRightRound ? strokeTopBottomDistance : strokeLeftRightDistance), mTopRightRadius);
            strokePath2.lineTo(width - (isRightRound ? strokeTopBottomDistance : strokeLeftRightDistance), height - mBottomRightRadius);
            mStrokePaint.setStrokeWidth(isRightRound ? mTopBottomStrokeWidth : mLeftRightStrokeWidth);
            canvas.drawPath(strokePath2, mStrokePaint);
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        // mAlpha is kept so setColor can restore it after Paint.setColor replaces the alpha.
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // The stroke paint gets no filter, so strokes keep their own colour.
        mPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the colours are.
        return PixelFormat.TRANSLUCENT;
    }

    public CommonDrawable setTopLeftRadius(int topLeftRadius){
        // The value is only stored and no redraw is requested here; it shows on the next draw. The
        // same holds for every setter except the colour ones.
        mTopLeftRadius = topLeftRadius;
        return this;
    }

    public CommonDrawable setTopRightRadius(int topRightRadius){
        mTopRightRadius = topRightRadius;
        return this;
    }

    public CommonDrawable setBottomLeftRadius(int bottomLeftRadius){
        mBottomLeftRadius = bottomLeftRadius;
        return this;
    }

    public CommonDrawable setBottomRightRadius(int bottomRightRadius){
        mBottomRightRadius = bottomRightRadius;
        return this;
    }

    public CommonDrawable setColor(int color){
        mColor = color;
        // Only the colour changes; an alpha given to setAlpha and the colour filter stay.
        mPaint.setColor(mColor);
        // mAlpha is negative until setAlpha runs. After setAlpha(128), for example, an opaque
        // colour set here is still drawn at 128.
        if (mAlpha >= 0) {
            mPaint.setAlpha(mAlpha);
        }
        return  this;
    }

    public CommonDrawable setStrokeColor(int strokeColor){
        mStrokeColor = strokeColor;
        // Goes directly into the stroke paint, whose alpha setAlpha never changes.
        mStrokePaint.setColor(mStrokeColor);
        return  this;
    }

    public CommonDrawable setLeftRightStrokeWidth(float leftRightStrokeWidth){
        // No setter sets the top/bottom width alone, so for differing widths call setStrokeWidth
        // first and then this.
        mLeftRightStrokeWidth = leftRightStrokeWidth;
        return this;
    }


    public CommonDrawable setStrokeGap(int strokeGap){
        mStrokeGap = strokeGap;
        return  this;
    }

    public CommonDrawable setStrokeWidth(float strokeWidth){
        mTopBottomStrokeWidth = strokeWidth;
        mLeftRightStrokeWidth = strokeWidth;
        return this;
    }

    public CommonDrawable setRadius(int radius){
        // The circle flags still replace the left or right pairs at draw time.
        mTopLeftRadius = mTopRightRadius = mBottomLeftRadius = mBottomRightRadius = radius;
        return this;
    }

    public CommonDrawable setIsLeftCircle(boolean isLeftCircle){
        // When set, draw makes both left radii half the bounds' height, replacing any radius given
        // earlier.
        mIsLeftCircle = isLeftCircle;
        return this;
    }

    public CommonDrawable setIsRightCircle(boolean isRightCircle){
        mIsRightCircle = isRightCircle;
        return this;
    }
}
