/*
 * Immutable pair of colour values stored as longs, one for the selection handles and one for the
 * background, compared, hashed and printed through p_2 helpers.
 */
package app.ui.selection;

import Y.p_2;

import app.tracker.StringUtils;

public final class SelectionColors {
  /**
   * Defines the color for the selection handles.
   */
  public final long handleColor;
  
  /**
   * Defines the color of the selection background.
   */
  public final long backgroundColor;

  
  public SelectionColors(long handleColor, long backgroundColor) {
    this.handleColor = handleColor;
    this.backgroundColor = backgroundColor;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj)
      return true;
    boolean bool = obj instanceof SelectionColors;
    if (!bool)
      return false;
    SelectionColors other = (SelectionColors) obj;
    long otherHandle = other.handleColor;
    // Both fields are compared with p_2.b rather than ==, handle colour first, and a mismatch in
    // either returns false.
    if (!p_2.b(this.handleColor, otherHandle))
      return false;
    if (!p_2.b(this.backgroundColor, other.backgroundColor))
      return false;
    return true;
  }

  
  @Override
  public final int hashCode() {
    // Combines the two fields with the multiplier 31: if p_2.g gives 2 and 5, the hash is 2*31+5 =
    // 67.
    int i = p_2.g(this.handleColor) * 31;
    return i + p_2.g(this.backgroundColor);
  }

  
  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder("SelectionColors(selectionHandleColor=");
 // StringUtils.appendColor takes the handle colour and the label for the next field, and the
 // background text comes from p_2.h.
 StringUtils.appendColor(this.handleColor, sb, ", selectionBackgroundColor=");
    sb.append((Object) p_2.h(this.backgroundColor));
    sb.append(')');
    return sb.toString();
  }

  
}
