/*
 * Receives a validation hash on success, otherwise a message.
 */
package com.torsato.android.net;

public interface ValidationCallback
{
	void onResult(String hashOrMessage);
}
