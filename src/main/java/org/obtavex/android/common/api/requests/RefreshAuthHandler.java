/*
 * Declares an interface with no methods, so implementing it adds only the type.
 */
package org.obtavex.android.common.api.requests;

public interface RefreshAuthHandler {}
