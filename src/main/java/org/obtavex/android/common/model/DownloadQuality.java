/*
 * Quality levels as ints, ascending from LOW 0 to HIGH 2.
 */
package org.obtavex.android.common.model;

public class DownloadQuality {
    public static final int LOW = 0;
    public static final int MEDIUM = 1;
    public static final int HIGH = 2;
}
