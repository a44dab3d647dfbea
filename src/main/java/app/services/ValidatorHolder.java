/*
 * Holds one Validator, created when the class is first initialized.
 */
package app.services;

import core.Validator;

public abstract class ValidatorHolder {
	public static final Validator instance = new Validator();
}
