/*
 * Wraps an Android Bitmap so drawing code can create, load, crop, rotate, mirror, scale, measure
 * and release images through one type. Every factory goes through wrap, which puts the bitmap in a
 * fresh instance. The size getters report 0 whenever the bitmap is null, which happens after
 * recycle or when a decode returned null. loadAsset reads through ZJLMRSJActivity.instance, so it
 * only works once that activity's onCreate has run.
 */
package com.c.draw;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.tools.Utils;
import com.veldalia.ZJLMRSJActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class BitmapImage {
	/**
	 * Set only through wrap or setBitmap, and null after recycle.
	 */
	private Bitmap bitmap;
    public boolean enabled;

	/**
	 * Builds a new bitmap of the w by h region at the origin, oriented by a TransformMode code.
	 * matrixX mirrors x, and preRotate makes the rotation apply before that mirror, so code 1
	 * (rotate 180, then mirror) gives a vertical flip. A code not listed leaves the result null.
	 */
	private static Bitmap transformBitmap(BitmapImage bi, int w, int h, int transform) {
		android.graphics.Matrix matrix = new android.graphics.Matrix();
		android.graphics.Matrix matrixX = new android.graphics.Matrix();
		Bitmap bmp = null;
		Rect r0 = new Rect();
		r0.left = 0;
		r0.right = w + 0;
		r0.top = 0;
		r0.bottom = h + 0;
		matrixX.setValues(new float[] { -1, 0, 0, 0, 1, 0, 0, 0, 1 });
		switch (transform) {
		case 0:
			bmp = Bitmap.createBitmap(bi.bitmap, r0.left, r0.top, w, h, matrix,
					true);
			break;
		case 3:
			matrix.preRotate(180);
			bmp = Bitmap.createBitmap(bi.bitmap, r0.left, r0.top, w, h, matrix,
					true);
			break;
		case 2:
			matrix.postConcat(matrixX);
			bmp = Bitmap.createBitmap(bi.bitmap, r0.left, r0.top, w, h, matrix,
					true);
			break;
		case 1:
			matrix.postConcat(matrixX);
			matrix.preRotate(180);
			bmp = Bitmap.createBitmap(bi.bitmap, r0.left, r0.top, w, h, matrix,
					true);
			break;
		case 5:
			matrix.preRotate(90);
			bmp = Bitmap.createBitmap(bi.bitmap, r0.left, r0.top, w, h, matrix,
					true);
			break;
		case 6:
			matrix.preRotate(270);
			bmp = Bitmap.createBitmap(bi.bitmap, r0.left, r0.top, w, h, matrix,
					true);
			break;
		case 7:
			matrix.postConcat(matrixX);
			matrix.preRotate(90);
			bmp = Bitmap.createBitmap(bi.bitmap, r0.left, r0.top, w, h, matrix,
					true);
			break;
		case 4:
			matrix.postConcat(matrixX);
			matrix.preRotate(270);
			bmp = Bitmap.createBitmap(bi.bitmap, r0.left, r0.top, w, h, matrix,
					true);
			break;
		}
		return bmp;
	}

	/**
	 * Returns a new image scaled the same on both axes, with filtering on. createBitmap sizes the
	 * result from the matrix, so scale 0.5 on a 200x100 image gives about 100x50.
	 */
	private BitmapImage scaled(float scale) {
		android.graphics.Matrix matrix = new android.graphics.Matrix();
		matrix.reset();
		matrix.postScale(scale, scale);
		Bitmap bmp = Bitmap.createBitmap(this.bitmap, 0, 0, this.bitmap
				.getWidth(), this.bitmap.getHeight(), matrix, true);
		return wrap(bmp);
	}

	/**
	 * Returns null instead of a zero-sized image when either side is 0 or negative. Otherwise it
	 * returns an empty ARGB_8888 surface, which Animation.draw uses as its 300x300 scratch canvas.
	 */
	public static BitmapImage create(int width, int height) {
		if (width <= 0 || height <= 0)
			return null;
		return wrap(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
	}

	private static BitmapImage wrap(Bitmap bmp) {
		BitmapImage bi = new BitmapImage();
		bi.bitmap = bmp;
		return bi;
	}

	/**
	 * Uses the same orientation switch as transformBitmap over the whole image and wraps the
	 * result. An unknown code yields an instance with no bitmap, whose width and height read 0.
	 */
	private static BitmapImage transform(BitmapImage bi, int transform) {
		int w = bi.getWidth();
		int h = bi.getHeight();
		android.graphics.Matrix matrix = new android.graphics.Matrix();
		android.graphics.Matrix matrixX = new android.graphics.Matrix();
		Bitmap bmp = null;
		Rect r0 = new Rect();
		r0.left = 0;
		r0.right = w + 0;
		r0.top = 0;
		r0.bottom = h + 0;
		matrixX.setValues(new float[] { -1, 0, 0, 0, 1, 0, 0, 0, 1 });
		switch (transform) {
		case 0:
			bmp = Bitmap.createBitmap(bi.bitmap, r0.left, r0.top, w, h, matrix,
					true);
			break;
		case 3:
			matrix.preRotate(180);
			bmp = Bitmap.createBitmap(bi.bitmap, r0.left, r0.top, w, h, matrix,
					true);
			break;
		case 2:
			matrix.postConcat(matrixX);
			bmp = Bitmap.createBitmap(bi.bitmap, r0.left, r0.top, w, h, matrix,
					true);
			break;
		case 1:
			matrix.postConcat(matrixX);
			matrix.preRotate(180);
			bmp = Bitmap.createBitmap(bi.bitmap, r0.left, r0.top, w, h, matrix,
					true);
			break;
		case 5:
			matrix.preRotate(90);
			bmp = Bitmap.createBitmap(bi.bitmap, r0.left, r0.top, w, h, matrix,
					true);
			break;
		case 6:
			matrix.preRotate(270);
			bmp = Bitmap.createBitmap(bi.bitmap, r0.left, r0.top, w, h, matrix,
					true);
			break;
		case 7:
			matrix.postConcat(matrixX);
			matrix.preRotate(90);
			bmp = Bitmap.createBitmap(bi.bitmap, r0.left, r0.top, w, h, matrix,
					true);
			break;
		case 4:
			matrix.postConcat(matrixX);
			matrix.preRotate(270);
			bmp = Bitmap.createBitmap(bi.bitmap, r0.left, r0.top, w, h, matrix,
					true);
			break;
		}
		return wrap(bmp);
	}

	/**
	 * Clamps the origin to 0 and trims width and height at the right and bottom edges. For
	 * example, x 90 with width 20 on a 100-pixel-wide image gives width 10. Returns null when
	 * nothing is left.
	 */
	public static BitmapImage crop(BitmapImage bi, int x, int y, int width,
			int height) {
		if (x < 0)
			x = 0;
		if (y < 0)
			y = 0;
		if (x + width > bi.getWidth())
			width = bi.getWidth() - x;
		if (y + height > bi.getHeight())
			height = bi.getHeight() - y;
		if (width > 0 && height > 0)
			return wrap(Bitmap
					.createBitmap(bi.bitmap, x, y, width, height));
		else
			return null;
	}

	/**
	 * Returns null when the asset stream is missing. A stream that does not decode gives an
	 * instance with no bitmap.
	 */
	public static BitmapImage loadAsset(String path) {
		InputStream data = Utils.readAssetBytes(ZJLMRSJActivity.instance, path);
		return data == null ? null
				: wrap(BitmapFactory.decodeStream(data));
	}
	
	private static BitmapImage decodeBytes(byte[] data,
			int offset, int length) {
		return wrap(BitmapFactory.decodeByteArray(data, offset, length));
	}

	/**
	 * Chooses ARGB_4444 when alpha is needed and RGB_565 otherwise; both use 16 bits per pixel.
	 */
	private static BitmapImage fromPixels(int[] pixels,
			int width, int height, boolean hasAlpha) {
		return wrap(Bitmap.createBitmap(pixels, width, height, hasAlpha
				? Bitmap.Config.ARGB_4444 : Bitmap.Config.RGB_565));
	}

	private void readPixels(int[] pixels, int offset, int stride,
			int x, int y, int width, int height) {
		this.bitmap.getPixels(pixels, offset, stride, x, y, width, height);
	}

	/**
	 * Copies the stream in 1024-byte chunks until read returns -1, then closes both streams and
	 * returns the collected bytes.
	 */
	private static byte[] readStream(InputStream stream) throws Exception {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int read = 0;
		while ((read = stream.read(buffer)) != -1)
			os.write(buffer, 0, read);
		os.close();
		stream.close();
		return os.toByteArray();
	}

	private static BitmapImage fromBitmap(Bitmap bmp) {
		return wrap(bmp);
	}

	private void setBitmap(Bitmap bmp) {
		this.bitmap = bmp;
	}

	BitmapImage() {
	}

	/**
	 * Each call binds a new Canvas to this bitmap, so anything drawn through the returned drawer
	 * changes this image itself.
	 */
	public final CanvasDrawer getCanvas() {
		Canvas canvas = new Canvas();
		canvas.setBitmap(this.bitmap);
		return new CanvasDrawer(canvas);
	}

	public final Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * Nulls the field after recycling, so a second call does nothing and the size getters then
	 * return 0.
	 */
	public final void recycle() {
		if (this.bitmap != null) {
			this.bitmap.recycle();
			this.bitmap = null;
		}
	}

	public final int getWidth() {
		return bitmap != null ? bitmap.getWidth() : 0;
	}

	public final int getHeight() {
		return bitmap != null ? bitmap.getHeight() : 0;
	}
}
