package app.carousel;

import com.google.android.material.carousel.CarouselLayoutManager;

import layout.AxisHelper;

/**
 * Edge offsets of a {@link CarouselLayoutManager}, computed per orientation variant.
 */
public final class CarouselScrollState extends AxisHelper {
	public final int orientation;
	public final CarouselLayoutManager layoutManager;

	/**
	 * @param kind                  Value passed on to the base helper.
	 * @param carouselLayoutManager The layout manager whose edges are measured.
	 * @param orientation           Selects which edge calculations apply.
	 */
	public CarouselScrollState(int kind, CarouselLayoutManager carouselLayoutManager, int orientation) {
		super(kind);
		this.orientation = orientation;
		this.layoutManager = carouselLayoutManager;
	}

	/** Returns the start offset in pixels. */
	public int getStartScrollOffset() {
		int i = 0;
		CarouselLayoutManager carouselLayoutManager = this.layoutManager;
		// Orientation 0 always returns 0, because the inner switch tests the same field again.
		switch (this.orientation) {
			case 0:
				switch (this.orientation) {
					case 0:
						break;
					default:
						i = carouselLayoutManager.H();
						break;
				}
				return i;
			default:
				// Other orientations return getEndScrollOffset() when K0() is true, and 0
				// otherwise, because the F() branch is reached only for orientation 0.
				if (carouselLayoutManager.K0()) {
					i = getEndScrollOffset();
				} else {
					switch (this.orientation) {
						case 0:
							i = carouselLayoutManager.F();
							break;
						default:
							break;
					}
				}
				return i;
		}
	}

	/** Returns the end offset in pixels: the width, less the end padding for orientation 0. */
	public int getEndScrollOffset() {
		int i2;
		CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) this.layoutManager;
		switch (this.orientation) {
			case 0:
				i2 = carouselLayoutManager.n - carouselLayoutManager.G();
				break;
			default:
				i2 = carouselLayoutManager.n;
				break;
		}
		return i2;
	}
}
