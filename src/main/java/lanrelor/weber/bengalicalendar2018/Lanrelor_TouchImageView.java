/*
 * Shows an image fitted inside the view, lets one finger drag it, and lets a pinch zoom it between
 * 1x and 3x. New bitmaps and size changes refit the page and reset zoom. Gestures change the zoom
 * and the offset, then place() clamps the offset and sets the image matrix.
 */
package lanrelor.weber.bengalicalendar2018;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class Lanrelor_TouchImageView extends ImageView {

	public interface OnTouchImageViewListener {
		void onMove();
	}

	private final ScaleGestureDetector detector;
	private OnTouchImageViewListener listener;
	// The page's size when fitted at zoom 1, and the scale that fits it.
	private float pageWidth, pageHeight, fit;
	/**
	 * x and y are the page's top-left corner in view pixels.
	 */
	private float zoom = 1, x, y, lastX, lastY;

	public Lanrelor_TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				// f is the ratio left after clamping: zoom 2.5 times factor 1.6 is clamped to 3,
				// so f is 1.2. Scaling the offset about the focus keeps the point under the
				// fingers still.
				float f = Math.max(1, Math.min(3, zoom * d.getScaleFactor())) / zoom;
				zoom *= f;
				x = d.getFocusX() - (d.getFocusX() - x) * f;
				y = d.getFocusY() - (d.getFocusY() - y) * f;
				moved();
				return true;
			}
		});
	}

	public void setOnTouchImageViewListener(OnTouchImageViewListener listener) {
		this.listener = listener;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	private void fit() {
		// Width is 0 before layout, and onSizeChanged refits once the sizes are real.
		if (getWidth() > 0) {
			pageWidth = getDrawable().getIntrinsicWidth();
			pageHeight = getDrawable().getIntrinsicHeight();
			fit = Math.min(getWidth() / pageWidth, getHeight() / pageHeight);
			pageWidth *= fit;
			pageHeight *= fit;
			zoom = 1;
			place();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees each event first, so isInProgress is current for the pan check.
		detector.onTouchEvent(event);
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !detector.isInProgress()) {
			x += event.getX() - lastX;
			y += event.getY() - lastY;
			moved();
		}
		// After a finger lifts, follow the one that stays.
		int i = action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
		// These are set on every event, down included, so a drag's first move doesn't jump.
		lastX = event.getX(i);
		lastY = event.getY(i);
		return true;
	}

	private void moved() {
		place();
		if (listener != null) {
			listener.onMove();
		}
	}

	private void place() {
		x = edge(x, getWidth(), pageWidth * zoom);
		y = edge(y, getHeight(), pageHeight * zoom);
		Matrix m = new Matrix();
		m.setValues(new float[] {fit * zoom, 0, x, 0, fit * zoom, y, 0, 0, 1});
		setImageMatrix(m);
	}

	private static float edge(float at, float view, float page) {
		// A page no larger than the view is centred, and a larger one must cover it: view 1000 and
		// page 1500 allow offsets from -500 to 0.
		return page <= view ? (view - page) / 2 : Math.max(view - page, Math.min(0, at));
	}

	private PointF toPage(float vx, float vy) {
		// Returns fractions of the page, 0 at its left or top edge and 1 at its right or bottom.
		return new PointF((vx - x) / (pageWidth * zoom), (vy - y) / (pageHeight * zoom));
	}

	public PointF getScrollPosition() {
		return toPage(getWidth() / 2f, getHeight() / 2f);
	}

	public RectF getZoomedRect() {
		PointF a = toPage(0, 0), b = toPage(getWidth(), getHeight());
		return new RectF(Math.max(0, a.x), Math.max(0, a.y), Math.min(1, b.x), Math.min(1, b.y));
	}

	public float getCurrentZoom() {
		return zoom;
	}

	public boolean isZoomed() {
		return zoom != 1;
	}
}
