/*
 * Holds a shared TestTagsAsResourceId key, flag false, with its own merge policy.
 */
package app.semantics;

public abstract class SemanticsKeys {
  public static final AccessibilityKey<Boolean> testTagsAsResourceIdKey =
      new AccessibilityKey<>(
          "TestTagsAsResourceId",
          false,
          ButtonClickListener.testTagsMergePolicy);
}
