package lanrelor.weber.bengalicalendar2018;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Shows a page fitted whole at zoom 1; two fingers zoom it, one finger moves a zoomed page.
 */
public class Lanrelor_TouchImageView extends ImageView {

	public interface OnTouchImageViewListener {
		void onMove();
	}

	private static final float MAX_ZOOM = 3f;

	private final Matrix matrix = new Matrix();
	private final PointF last = new PointF();
	private final ScaleGestureDetector detector;
	private OnTouchImageViewListener listener;
	private float zoom = 1;

	public Lanrelor_TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				float next = Math.max(1, Math.min(MAX_ZOOM, zoom * d.getScaleFactor()));
				matrix.postScale(next / zoom, next / zoom, d.getFocusX(), d.getFocusY());
				zoom = next;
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
		Drawable d = getDrawable();
		if (d == null || getWidth() == 0) {
			return;
		}
		float scale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
		matrix.setScale(scale, scale);
		zoom = 1;
		keepInside();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !detector.isInProgress()) {
			matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
			moved();
		}
		// After a finger lifts, follow the one that stays.
		int i = action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
		last.set(event.getX(i), event.getY(i));
		return true;
	}

	private void moved() {
		keepInside();
		if (listener != null) {
			listener.onMove();
		}
	}

	/** Centres a page smaller than the view and keeps a larger one from leaving its edges. */
	private void keepInside() {
		float[] v = values();
		Drawable d = getDrawable();
		v[Matrix.MTRANS_X] = edge(v[Matrix.MTRANS_X], getWidth(), d.getIntrinsicWidth() * v[Matrix.MSCALE_X]);
		v[Matrix.MTRANS_Y] = edge(v[Matrix.MTRANS_Y], getHeight(), d.getIntrinsicHeight() * v[Matrix.MSCALE_Y]);
		matrix.setValues(v);
		setImageMatrix(matrix);
	}

	private static float edge(float trans, float view, float page) {
		return page <= view ? (view - page) / 2 : Math.max(view - page, Math.min(0, trans));
	}

	private float[] values() {
		float[] v = new float[9];
		matrix.getValues(v);
		return v;
	}

	/** The point of the page under the view's point (x, y), as fractions of its width and height. */
	private PointF toPage(float x, float y) {
		float[] v = values();
		Drawable d = getDrawable();
		return new PointF((x - v[Matrix.MTRANS_X]) / (v[Matrix.MSCALE_X] * d.getIntrinsicWidth()),
				(y - v[Matrix.MTRANS_Y]) / (v[Matrix.MSCALE_Y] * d.getIntrinsicHeight()));
	}

	public PointF getScrollPosition() {
		return toPage(getWidth() / 2f, getHeight() / 2f);
	}

	public RectF getZoomedRect() {
		PointF a = toPage(0, 0);
		PointF b = toPage(getWidth(), getHeight());
		return new RectF(Math.max(0, a.x), Math.max(0, a.y), Math.min(1, b.x), Math.min(1, b.y));
	}

	public float getCurrentZoom() {
		return zoom;
	}

	public boolean isZoomed() {
		return zoom != 1;
	}
}
