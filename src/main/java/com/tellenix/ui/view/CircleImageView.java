/*
 * Shows its image cropped to a circle with an optional stroked ring around it. Every image setter
 * turns its input into a bitmap and calls setupShader, which paints that bitmap through a clamped
 * BitmapShader, derives the ring and image radii from the view size and border width, and fits the
 * bitmap into the inner rectangle with a centre-crop matrix; onDraw then only draws two circles.
 * Size and border width changes rerun that setup, while a colour change just repaints.
 */
package com.tellenix.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tellenix.xiaoxuejiaoshizg.R;

public class CircleImageView extends ImageView {

	private static final int MODE_NONE = 0;

	private static final int MODE_CIRCLE = 1;

	private static final int DEFAULT_BORDER_COLOR = Color.BLACK;

	/** 默认缩放类型 */
	private static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;

	/** 图片像素格式 */
	private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

	/** 要显示的图片 */
	private Bitmap bitmap;

	/** 图片着色对象 */
	private BitmapShader shader;

	private int bitmapWidth;

	private int bitmapHeight;

	private float circleRadius;

	private float borderRadius;

	private final RectF imageRect = new RectF();

	private final RectF viewRect = new RectF();

	private final Matrix shaderMatrix = new Matrix();

	/** 图片画笔 */
	private final Paint fillPaint = new Paint();

	/** 外圈边框画笔 */
	private final Paint borderPaint = new Paint();

	/** 边框颜色 默认为黑色 */
	private int borderColor = DEFAULT_BORDER_COLOR;

	/** 边框粗细 */
	private int borderWidth = 0;

	/** ImageView是否实例化完成 */
	private boolean isReady;

	/** 是否在ImageView实例化之前设置了图片 */
	private boolean isPending;

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		super.setScaleType(DEFAULT_SCALE_TYPE);

		//初始化参数
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView,
				defStyle, 0);
		borderWidth = array.getDimensionPixelSize(R.styleable.CircleImageView_civ_border_width, 0);
		borderColor = array.getColor(R.styleable.CircleImageView_civ_border_color, DEFAULT_BORDER_COLOR);
		array.recycle();

		// isReady and isPending have no field initializers, so an image set while the ImageView
		// constructor runs keeps isPending true and its bitmap in place; the shader is built here
		// once the border values are read.
		isReady = true;

		//如果是待着色状态，着色
		if (isPending) {
			setupShader();
			isPending = false;
		}
	}

	/**
	 * 将Drawable对象转换成Bitmap对象
	 */
	private Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		} else if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}

		try {
			Bitmap bitmap;

			if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0
					|| drawable.getIntrinsicHeight() <= 0) {
				// A colour drawable, or one without intrinsic size, has no size, so one pixel is
				// enough to be stretched by the shader.
				bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
			} else {
				bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight(), BITMAP_CONFIG);
			}

			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);

			return bitmap;
		} catch (OutOfMemoryError e) {
			// A failed allocation leaves bitmap null, and setupShader then skips all setup.
			return null;
		}
	}

	/**
	 * 开始着色
	 */
	private void setupShader() {
		//ImageView未实例化完成，标记为待着色状态
		if (!isReady) {
			isPending = true;
			return;
		}

		//如果图片对象不为空
		if (null != bitmap) {

			//设置着色器
			shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

			//设置填充画笔属性
			fillPaint.setAntiAlias(true);
			fillPaint.setShader(shader);

			//设置外圈画笔属性
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setAntiAlias(true);
			borderPaint.setColor(borderColor);
			borderPaint.setStrokeWidth(borderWidth);

			bitmapHeight = bitmap.getHeight();
			bitmapWidth = bitmap.getWidth();

			// Uses the current size, which is 0 before layout; onSizeChanged repeats the setup
			// once the real size is known.
			viewRect.set(0, 0, getWidth(), getHeight());

			// The stroke is centred on borderRadius, so its outer edge falls at half the smaller
			// side: a 100 by 100 view with border 10 gets borderRadius 45, a stroke over 40 to 50,
			// an inner rect from 10 to 90 and circleRadius 40, meeting the stroke's inner edge.
			borderRadius = Math.min((viewRect.height() - borderWidth) / 2,
					(viewRect.width() - borderWidth) / 2);

			imageRect.set(borderWidth, borderWidth, viewRect.width() - borderWidth, viewRect.height()
					- borderWidth);

			circleRadius = Math.min(imageRect.height() / 2, imageRect.width() / 2);

			updateShaderMatrix();
			invalidate();
		}
	}

	/**
	 * 更新裁剪位置和大小
	 */
	private void updateShaderMatrix() {
		float scale;
		float dx = 0;
		float dy = 0;

		shaderMatrix.set(null);

		// Cross-multiplied aspect check: a bitmap relatively wider than the rect is scaled to the
		// rect's height and shifted left by half the overflow, a taller one scaled to the width
		// and shifted up. For a 200 by 100 bitmap in an 80 by 80 rect, scale is 0.8 and dx is -40.
		if (bitmapWidth * imageRect.height() > imageRect.width() * bitmapHeight) {
			scale = imageRect.height() / bitmapHeight;
			dx = (imageRect.width() - bitmapWidth * scale) * 0.5f;
		} else {
			scale = imageRect.width() / bitmapWidth;
			dy = (imageRect.height() - bitmapHeight * scale) * 0.5f;
		}

		shaderMatrix.setScale(scale, scale);
		// Offsets are cast to int after adding 0.5, then moved by borderWidth because imageRect
		// starts at the border, not at the view's origin.
		shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);
		shader.setLocalMatrix(shaderMatrix);
	}

	public int getBorderColor() {
		return borderColor;
	}

	public int getBorderWidth() {
		return borderWidth;
	}

	@Override
	public ScaleType getScaleType() {
		return DEFAULT_SCALE_TYPE;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 没有图片时不绘制
		if (getDrawable() == null) {
			return;
		}
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius, fillPaint);

		//如果边框宽度不为0，渲染边框
		if (borderWidth != 0) {
			canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		setupShader();
	}

	public void setBorderColor(int borderColor) {
		if (borderColor == this.borderColor) {
			return;
		}

		this.borderColor = borderColor;
		borderPaint.setColor(this.borderColor);
		invalidate();
	}

	public void setBorderWidth(int borderWidth) {
		if (borderWidth == this.borderWidth) {
			return;
		}

		this.borderWidth = borderWidth;
		// Width feeds both radii and the inner rect, so the whole setup is rerun, unlike
		// setBorderColor, which only recolours the paint.
		setupShader();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		bitmap = bm;
		setupShader();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		bitmap = drawableToBitmap(drawable);
		setupShader();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		bitmap = drawableToBitmap(getDrawable());
		setupShader();
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		// Only CENTER_CROP is accepted, and even that does not reach the superclass; the
		// constructor already set it there directly.
		if (scaleType != DEFAULT_SCALE_TYPE) {
			throw new IllegalArgumentException(String.format("ScaleType %s not supported.",
					scaleType));
		}
	}
}
