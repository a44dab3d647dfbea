package images

/** How an image's size is chosen: DEFAULT_SIZE, its own size within the title logo's bounds. */
object ImageSizing {
    const val DEFAULT_SIZE = 0
}
