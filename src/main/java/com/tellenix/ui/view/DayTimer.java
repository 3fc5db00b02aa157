/*
 * Draws its text one character at a time, each centred on its own copy of a background image, with
 * the copies laid side by side and separated by a configurable gap. The constructor reads size,
 * colour and spacing attributes and decodes the background; onMeasure sizes the view from that
 * image and the character count, and onDraw re-reads the text and places each tile and glyph. The
 * character size fields are set only in onMeasure, so drawing relies on measurement happening
 * first.
 */
package com.tellenix.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.tellenix.xiaoxuejiaoshizg.R;

/**
 * 在背景图片上逐个显示字符的控件
 * 
 */
public class DayTimer extends TextView {
	private static final String TAG = DayTimer.class.getName();

	private char[] chars;// 需要显示的字符串

	private int textWidth;

	private int textColor;

	private float textSize;

	private float textHeight;

	private int charSpacing;// 两个相邻字的间距

	private Paint bitmapPaint;

	private Paint textPaint;

	private Bitmap background;

	private int charWidth;

	private int charHeight;

	public DayTimer(Context context) {
		this(context, null);
	}

	public DayTimer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DayTimer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DayTimer,
				defStyle, 0);
		// A fallback of 19sp, truncated to whole pixels, kept when the attribute is absent.
		textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 19,
				getResources().getDisplayMetrics());
		int n = a.getIndexCount();
		for (int i = 0; i < n; i++) {
			int attr = a.getIndex(i);
			switch (attr) {
			// Cases match the styleable by index: 0 size, 1 colour, 3 spacing; an unset attribute
			// leaves its field at its default (0 for colour and spacing).
			case R.styleable.DayTimer_dayTimerTextSize:
				textSize = a.getDimension(attr, (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_SP, 19, getResources().getDisplayMetrics()));
				break;

			case R.styleable.DayTimer_dayTimerTextColor:
				textColor = a.getColor(attr, getResources().getColor(com.oblelio.ccvideo.R.color.white));
				break;

			case R.styleable.DayTimer_dayTimerCharSpacing:
				charSpacing = a.getDimensionPixelOffset(attr,
						(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
								getResources().getDisplayMetrics()));
				break;
			}
		}

		initPaints();

	}

	private void initPaints() {

		bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);// 设置抗锯齿
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(textSize);// 设置字体大小
		textPaint.setTextAlign(Paint.Align.CENTER);

		Paint.FontMetrics textMetric = textPaint.getFontMetrics();
		textHeight = textMetric.bottom - textMetric.top;
		// Text is copied here once, but onMeasure and onDraw read it again, so later setText calls
		// are reflected.
		chars = getText().toString().toCharArray();
		textPaint.setColor(Color.WHITE);
		background = BitmapFactory.decodeResource(getResources(), R.drawable.info_daytime_bg);// 字符的图片背景
		Rect bounds = new Rect();
		textPaint.getTextBounds("1", 0, 0, bounds);
		textWidth = bounds.right - bounds.left;

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		chars = getText().toString().toCharArray();
		for (int i = 0; i < chars.length; i++) {

			// Tile i starts i times (image width plus spacing) past the left padding, so with a 40
			// px image and 5 px spacing the third tile starts at 90.
			canvas.drawBitmap(background, (charWidth + charSpacing) * i + getPaddingLeft(),
					getPaddingTop(), null);
			// Position includes the padding, like the bitmap.
			canvas.drawText(chars[i] + "", (charWidth + charSpacing) * i + (charWidth - textWidth)
					/ 2 + getPaddingLeft(), charHeight - (textHeight / 2) + getPaddingTop(), textPaint);

		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		charWidth = background.getWidth();// 得到图片的宽高
		charHeight = background.getHeight();
		chars = getText().toString().toCharArray();
		// Width counts one gap per character, including after the last: three characters with a 40
		// px image and 5 px gap measure 135 plus padding, whatever the measure specs ask for.
		setMeasuredDimension(
				getPaddingLeft() + getPaddingRight() + (charWidth + charSpacing) * chars.length,
				charHeight + getPaddingTop() + getPaddingBottom());

	}

}
