/*
 * Immutable value that pairs a label with an action block, and is compared, hashed and printed by
 * both fields.
 */
package app.semantics;

import app.coroutine.internal.ActionBlock;

import com.google.firebase.messaging.MessagingUtils;

public final class AccessibilityAction {
   public final String label;
   public final ActionBlock action;

   public AccessibilityAction(String label, ActionBlock action) {
	   this.label = label;
	   this.action = action;
   }

   @Override
   public final boolean equals(Object other) {
	   if (this == other) {
		   return true;
	   } else if (other instanceof AccessibilityAction) {
		   AccessibilityAction that = (AccessibilityAction) other;
		   // Both fields must match under MessagingUtils.equal, and an object of any other class
		   // is never equal.
		   if (MessagingUtils.equal(this.label, that.label)) {
			   if (MessagingUtils.equal(this.action, that.action)) {
				   return true;
			   }
		   }

		   return false;
	   } else {
		   return false;
	   }
   }

   @Override
   public final int hashCode() {
	   // Combines the field hashes as label hash times 31 plus action hash, counting null as 0; a
	   // label of "a" (hash 97) with no action gives 3007.
	   String label = this.label;
	   int actionHash = 0;
	   int result;
	   if (label != null) {
		   result = label.hashCode();
	   } else {
		   result = 0;
	   }

	   result *= 31;
	   ActionBlock action = this.action;
	   if (action != null) {
		   actionHash = action.hashCode();
	   }

	   return result + actionHash;
   }

   @Override
   public final String toString() {
	   // Prints both fields, for example AccessibilityAction(label=Open, action=null).
	   StringBuilder builder = new StringBuilder();
	   builder.append("AccessibilityAction(label=");
	   builder.append(this.label);
	   builder.append(", action=");
	   builder.append(this.action);
	   builder.append(')');
	   return builder.toString();
   }
}
