/*
 * Every instance shares one static BoundedCache built with 20; the constructor just forwards the
 * client.
 */
package app.util;

import cache.BoundedCache;

public final class ObjectCache extends BaseObjectCache {
    public static final BoundedCache cache = new BoundedCache(20);

    public ObjectCache(CacheClient client) {
        super(client);
    }

}
