/*
 * Holds one Converter, created when the class is first initialized.
 */
package app.services;

import core.Converter;

public abstract class ConverterHolder {
	public static final Converter instance = new Converter();
}
