/*
 * Marker subtype of Modifier that adds no members of its own.
 */
package app.semantics;

import app.modifier.Modifier;

public interface SemanticsModifier extends Modifier {
}
