/*
 * Holds one ValueCodec, created when the class is first initialized.
 */
package app.services;

import core.ValueCodec;

public abstract class ValueCodecHolder {
	public static final ValueCodec instance = new ValueCodec();
}
