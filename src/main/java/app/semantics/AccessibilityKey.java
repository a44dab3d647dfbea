/*
 * Names a semantics property and carries the policy that combines its values, plus a
 * test-tags-as-resource-id flag that only the three-argument constructor sets.
 */
package app.semantics;

import app.function.Combiner;

public final class AccessibilityKey<T> {
  public final String name;
  public boolean testTagsAsResourceId;
  public final Combiner mergePolicy;

  public AccessibilityKey(String name) {
    // The one-name form leaves testTagsAsResourceId false.
    this(name, ButtonClickListener.defaultMergePolicy);
  }

  public AccessibilityKey(String name, Combiner mergePolicy) {
    this.name = name;
    this.mergePolicy = mergePolicy;
  }

  public AccessibilityKey(String name, boolean testTagsAsResourceId, ButtonClickListener mergePolicy) {
    this.name = name;
    this.testTagsAsResourceId = testTagsAsResourceId;
    this.mergePolicy = mergePolicy;
  }

  @Override
  public final String toString() {
    return "AccessibilityKey: " + this.name;
  }
}
