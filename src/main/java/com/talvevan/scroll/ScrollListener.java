/*
 * Callback that receives the view when its touch-started scroll has settled.
 */
package com.talvevan.scroll;

import android.view.View;

public interface ScrollListener {

	void onScrollFinished(View v);
}
