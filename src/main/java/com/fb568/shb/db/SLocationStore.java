/*
 * Contract for saving a batch of SLocation entries and reading the stored list.
 */
package com.fb568.shb.db;

import com.fb568.shb.map.SLocation;

import java.util.List;

public interface SLocationStore {
	/**
	 * 批量保存地址
	 */
	public abstract boolean saveLocations(List<SLocation> locations);

	/**
	 * 获取地址
	 */
	public abstract List<SLocation> getLocations();

}
