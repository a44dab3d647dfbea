/*
 * Holds one shared LocalValue whose default producer, FalseSupplier, returns Boolean.FALSE.
 */
package app.coroutine;

import app.local.LocalValue;

public abstract class CacheHolder {
    public static final LocalValue cache = new LocalValue(FalseSupplier.INSTANCE);
}
