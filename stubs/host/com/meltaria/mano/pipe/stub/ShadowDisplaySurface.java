/*
 * Stand-in for the device's display surface, not part of the game. Under Robolectric a
 * SurfaceView's holder hands out no canvas and never reports its surface, so the game's screens
 * would draw nothing. This shadow gives every SurfaceView a holder that draws into a Bitmap of the
 * view's size and calls surfaceCreated once the view has a size, as a device does. It is
 * registered for every run in robolectric.properties.
 */
package com.meltaria.mano.pipe.stub;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(SurfaceView.class)
public class ShadowDisplaySurface extends ShadowSurfaceView {

	@RealObject
	private SurfaceView view;

	private final BitmapHolder holder = new BitmapHolder();

	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	/** The picture on the surface as last posted, or null before the surface exists. */
	public Bitmap getBitmap() {
		return holder.bitmap;
	}

	@Implementation
	protected boolean setFrame(int left, int top, int right, int bottom) {
		boolean changed = reflector(SurfaceViewReflector.class, view).setFrame(left, top, right, bottom);
		int width = right - left;
		int height = bottom - top;
		if (holder.bitmap == null && width > 0 && height > 0) {
			holder.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			for (SurfaceHolder.Callback callback : new ArrayList<>(holder.callbacks)) {
				callback.surfaceCreated(holder);
				callback.surfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
			}
		}
		return changed;
	}

	@ForType(SurfaceView.class)
	interface SurfaceViewReflector {
		@Direct
		boolean setFrame(int left, int top, int right, int bottom);
	}

	/** Hands out one canvas at a time over the bitmap, like a device's surface lock. */
	private static class BitmapHolder implements SurfaceHolder {
		final List<Callback> callbacks = new ArrayList<>();
		final ReentrantLock lock = new ReentrantLock();
		volatile Bitmap bitmap;

		public void addCallback(Callback callback) {
			callbacks.add(callback);
		}

		public void removeCallback(Callback callback) {
			callbacks.remove(callback);
		}

		public boolean isCreating() {
			return false;
		}

		public void setType(int type) {
		}

		public void setFixedSize(int width, int height) {
		}

		public void setSizeFromLayout() {
		}

		public void setFormat(int format) {
		}

		public void setKeepScreenOn(boolean screenOn) {
		}

		public Canvas lockCanvas() {
			return lockCanvas(null);
		}

		public Canvas lockCanvas(Rect dirty) {
			if (bitmap == null) {
				return null;
			}
			lock.lock();
			return new Canvas(bitmap);
		}

		public void unlockCanvasAndPost(Canvas canvas) {
			lock.unlock();
		}

		public Rect getSurfaceFrame() {
			return bitmap == null ? new Rect() : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		}

		public Surface getSurface() {
			return null;
		}
	}
}
