/*
 * Score panel sprite: an egg icon at the top left, then the round's score in white and the best
 * score in red beside it, with text sized from the display height. add() raises both counters
 * together, while reset() clears only the round score.
 */
package com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.Util.ImageCache;
import com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.Util.Sprite;
import com.valmetor.peiqi.yizhi.kuailexiaoji.R;

public class Score extends Sprite {

    Context m_context = null; // context
    /**
     * m_score is the current round; m_record is the best seen, seeded from the constructor and
     * raised whenever the round passes it.
     */
    int m_score = 0;
    int m_record = 0;

    public Score(Context context, int record)
    {
        m_context = context;

        m_record = record;

        Bitmap box = ImageCache.getScaledBitmapAlpha8(context, R.drawable.egg);
        setBitmap(box);

        setScaleWidth(90);
        setScaleHeight(90);
        setScaleX(30);
        setScaleY(30);

    }

    public void add(int value)
    {
        m_score = m_score + value;
        if (m_score > m_record) {
            m_record = m_score;
        }
    }

    /**
     * Returns the record, not the round score.
     */
    public int getScore(){
        return m_record;
    }

    public int getCurrentScore() {
        return  m_score;
    }

    public void reset()
    {
        m_score = 0;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        Paint scorePaint = new Paint();
        scorePaint.setColor(Color.WHITE);
        scorePaint.setTypeface(Typeface.SANS_SERIF);
        scorePaint.setTextSize(getScoreTextMetrics());
        scorePaint.setTextSkewX(-0.2f);

        String scoreText = " " + m_score;
        // Text starts at the icon's right edge; the baseline centres the text height within the
        // icon's height, lifted 8 pixels.
        canvas.drawText(scoreText, getX() + getWidth(), getY() + getHeight() - (getHeight() - getScoreTextMetrics()) /2 - 8, scorePaint);

        Rect scoreBound = new Rect();
        scorePaint.getTextBounds(scoreText, 0, scoreText.length(), scoreBound);

        Paint recordPaint = new Paint();
        recordPaint.setColor(Color.RED);
        recordPaint.setTextSkewX(-0.2f);
        recordPaint.setTypeface(Typeface.SANS_SERIF);
        recordPaint.setTextSize(getRecordTextMetrics());
        // The record follows the measured width of the score text, so longer scores push it right.
        canvas.drawText("    " + m_record,
                        getX() + getWidth() + scoreBound.width(),
                        getY() + getHeight() - (getHeight() - getRecordTextMetrics()) / 2 - 7,
                        recordPaint);
    }

    public int getScoreTextMetrics() {

        // One 25th of the display height, e.g. 76 pixels on a 1920-pixel-high screen.
        return (int)(m_context.getResources().getDisplayMetrics().heightPixels / 25.0f);
    }

    public int getRecordTextMetrics() {
        return (int)(m_context.getResources().getDisplayMetrics().heightPixels / 30.0f);
    }
}
