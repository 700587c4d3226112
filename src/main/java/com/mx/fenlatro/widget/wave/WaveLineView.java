/*
 * Draws a horizontal sine line whose height follows the volume and that scrolls while running.
 * startAnim sets the flag and requests a draw; each onDraw then advances the phase and schedules
 * the next frame, so the loop ends at the first draw after stopAnim.
 */
package com.mx.fenlatro.widget.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 录音时的音波：startAnim 与 stopAnim 之间不断移动的波浪线，高度随 setVolume 变化
 */
public class WaveLineView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private boolean mRunning;
    private int mVolume;
    private float mPhase;

    public WaveLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
        mPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
    }

    public void startAnim() {
        mRunning = true;
        invalidate();
    }

    public void stopAnim() {
        mRunning = false;
    }

    /**
     * 音量 0 到 100，决定波浪的高度
     */
    public void setVolume(int volume) {
        mVolume = Math.max(0, Math.min(100, volume));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getHeight() / 2f;
        // Volume 100 reaches the top and bottom edges; a 200-pixel view at volume 50 swings 50
        // pixels each way around y 100.
        float amplitude = middle * mVolume / 100f;
        mPath.reset();
        mPath.moveTo(0, middle);
        // A point every 4 pixels; 0.03 radians per pixel gives a wavelength of about 209 pixels.
        for (int x = 0; x <= getWidth(); x += 4) {
            mPath.lineTo(x, middle + amplitude * (float) Math.sin(x * 0.03 + mPhase));
        }
        canvas.drawPath(mPath, mPaint);
        if (mRunning) {
            mPhase += 0.2f;
            postInvalidateOnAnimation();
        }
    }
}
