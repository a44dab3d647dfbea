/*
 * Immutable pair of an arbitrary value and an int index, both set at construction.
 */
package app.core;

public final class TaggedValue extends SectionErrorMapper {

   public final int index;
   public final Object value;

   public TaggedValue(Object t, int i) {
      this.index = i;
      this.value = t;
   }
}
