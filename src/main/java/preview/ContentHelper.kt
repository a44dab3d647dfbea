package preview

/** The TV page's helper for a previewed content item; the page keeps one slot for it. */
class ContentHelper
