/*
 * Provides one shared instance that holds no state and defines no members.
 */
package org.zenvarix.model;

public final class PreviewData {
    public static final int $stable = 0;
    public static final PreviewData INSTANCE = new PreviewData();

}
