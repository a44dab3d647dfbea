/*
 * Wraps an int role code; equality and hashing use the code alone, and toString names codes 0
 * through 6.
 */
package app.semantics;

public final class Role {
	public final int value;

	public Role(int value) {
		this.value = value;
	}

	public static final boolean intEquals(int first, int second) {
		return first == second;
	}

	@Override
	public final boolean equals(Object other) {
		boolean isRole = other instanceof Role;
		boolean result = false;
		// Any object that is not a Role, including null, is unequal.
		if (!isRole) {
			return false;
		} else {
			int value = this.value;
			int otherValue = ((Role)other).value;
			if (value == otherValue) {
				result = true;
			}

			return result;
		}

	}

	@Override
	public final int hashCode() {
		return this.value;
	}

	@Override
	public final String toString() {
		int value = this.value;
		// Codes map in order from 0 Button to 6 DropdownList, and any other code, such as 7 or -1,
		// prints Unknown.
		return intEquals(value, 0) ? "Button" : (intEquals(value, 1) ? "Checkbox" : (intEquals(value, 2) ? "Switch" : (intEquals(value, 3) ? "RadioButton" : (intEquals(value, 4) ? "Tab" : (intEquals(value, 5) ? "Image" : (intEquals(value, 6) ? "DropdownList" : "Unknown"))))));
	}
}
