package com.dalterio.sdkbase.view.loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 加载动画：旋转的笑脸
 */
public class LoadingSmile extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF rect = new RectF();

    private ValueAnimator animator;

    private float angle = 0f;

    public LoadingSmile(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float stroke = size / 12;
        paint.setStrokeWidth(stroke);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = size / 2 - stroke;
        canvas.save();
        canvas.rotate(angle, cx, cy);
        // 嘴
        rect.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawArc(rect, 20, 140, false, paint);
        // 眼睛
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx - r / 2, cy - r / 3, stroke, paint);
        canvas.drawCircle(cx + r / 2, cy - r / 3, stroke, paint);
        paint.setStyle(Paint.Style.STROKE);
        canvas.restore();
    }

    public void startAnim() {
        stopAnim();
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        angle = 0f;
        invalidate();
    }
}
