/*
 * Plain stand-in for Baidu's map/location SDK, written for this project (not Baidu's code).
 * A marker icon: a drawable resource id, decoded by the map view when it first draws it.
 */
package com.baidu.mapapi.map;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {

	final int resourceId;
	private Bitmap bitmap;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	/** The decoded icon, or null when the resource is not a bitmap. */
	Bitmap getBitmap(Resources resources) {
		if (bitmap == null) {
			try {
				bitmap = BitmapFactory.decodeResource(resources, resourceId);
			} catch (Resources.NotFoundException e) {
				bitmap = null;
			}
		}
		return bitmap;
	}

	/** Drops the decoded icon; it is decoded again if still drawn. */
	public void recycle() {
		bitmap = null;
	}
}
