/*
 * Holds a list of driver rows with a total count and has no base class; total is set on its own
 * and is not taken from rows.size().
 */
package com.fb568.shb.response;

import java.util.List;

public class DriverInfosResp {
	List<DriverInfo> rows; // 司机列表
	int total; // 司机总数

	public List<DriverInfo> getRows() {
		return rows;
	}

	public int getTotal() {
		return total;
	}

	public void setRows(List<DriverInfo> rows) {
		this.rows = rows;
	}

	public void setTotal(int total) {
		this.total = total;
	}

}
