/*
 * Hands out one shared Otto Bus so every poster and subscriber meets on the same instance.
 */
package com.fb568.shb.event;

import com.squareup.otto.Bus;

/**
 * 利用otto，进行消息的分发。
 * 
 */
public final class BusProvider {
	private static final Bus BUS = new Bus();

	public static Bus getBus() {
		return BUS;
	}
}
