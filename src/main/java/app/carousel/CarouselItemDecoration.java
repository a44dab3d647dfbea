/*
 * Draws, in onDraw, one line for each element of items, using one shared Paint whose stroke width
 * comes from a dimension resource and whose color is set again for each element. The result of
 * J0() on the carousel layout manager picks the line's direction. The endpoints come from the
 * CarouselScrollState in the manager's q field, switched on that state's orientation.
 */
package app.carousel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import recycler.ItemDecoration;

import support.ColorBlend;

/**
 * Debug decoration that draws one line per item along the padded edge of a carousel.
 */
public final class CarouselItemDecoration extends ItemDecoration {
	/**
	 * The stroke width set in the constructor is replaced at every onDraw, and the color is
	 * replaced for each drawn element.
	 */
	public final Paint paint = new Paint();
	public final List<VideoData> items = Collections.unmodifiableList(
			new ArrayList<>());

	public CarouselItemDecoration() {
		paint.setStrokeWidth(5f);
		paint.setColor(-65281);
	}

	@Override
	public void onDraw(Canvas canvas, RecyclerView parent) {
		paint.setStrokeWidth(parent.getResources().getDimension(2131165508));

		List<VideoData> drawItems = items;
		for (VideoData videoData : drawItems) {
			videoData.getClass();
			ThreadLocal colorCache = ColorBlend.threadCache;
			// Blend of magenta into blue at a fixed ratio of 0.
			float inverseRatio = 1.0f - 0.0f;
			float alpha = Color.alpha(-16776961) * 0.0f + Color.alpha(-65281) * inverseRatio;
			float red = Color.red(-16776961) * 0.0f + Color.red(-65281) * inverseRatio;
			float green = Color.green(-16776961) * 0.0f + Color.green(-65281) * inverseRatio;
			float blue = Color.blue(-16776961) * 0.0f + Color.blue(-65281) * inverseRatio;
			// With a ratio of 0, every channel equals the channel of -65281, so the color set here
			// is -65281, the same as in the constructor.
			paint.setColor(Color.argb((int) alpha, (int) red, (int) green, (int) blue));
			int start = 0;
			// When true, the line is vertical at x = 0 from start to end; otherwise it is
			// horizontal at y = 0.
			if (((CarouselLayoutManager) parent.getLayoutManager()).J0()) {
				CarouselScrollState startState =
						((CarouselLayoutManager) parent.getLayoutManager()).q;
				// For orientation 0, start stays 0 and end is o; for any other orientation, start
				// is H() and end is o minus E().
				switch (startState.orientation) {
					case 0:
						break;
					default:
						start = startState.layoutManager.H();
						break;
				}
				CarouselScrollState endState =
						((CarouselLayoutManager) parent.getLayoutManager()).q;
				int end;
				switch (endState.orientation) {
					case 0:
						end = endState.layoutManager.o;
						break;
					default:
						end = endState.layoutManager.o - endState.layoutManager.E();
						break;
				}
				videoData.getClass();
				canvas.drawLine(0.0f, start, 0.0f, end, paint);
			} else {
				CarouselScrollState startState =
						((CarouselLayoutManager) parent.getLayoutManager()).q;
				switch (startState.orientation) {
					case 0:
						start = startState.layoutManager.F();
						break;
					default:
						break;
				}
				// Here the end comes from getEndScrollOffset, and start is F() only for
				// orientation 0, otherwise 0.
				float endScrollOffset =
						((CarouselLayoutManager) parent.getLayoutManager()).q.getEndScrollOffset();
				videoData.getClass();
				canvas.drawLine(start, 0.0f, endScrollOffset, 0.0f, paint);
			}
		}
	}
}
