/*
 * Receives ContactDialog's outcome; the location is null on cancel.
 */
package com.fb568.shb.dialog;

import com.fb568.shb.map.SLocation;

public interface ContactListener {

	void onResult(boolean confirmed, SLocation sLocation);
}
