/*
 * Holds a page of OrderResultinfo rows with a separate total count; it does not extend BaseResult
 * and serves as the payload of PharseOrderInfoResult.
 */
package com.fb568.shb.response;

import java.util.List;

public class OrderResultinfoResult {
	List<OrderResultinfo> rows;
	int total;

	public List<OrderResultinfo> getRows() {
		return rows;
	}

	public int getTotal() {
		return total;
	}

	public void setRows(List<OrderResultinfo> rows) {
		this.rows = rows;
	}

	public void setTotal(int total) {
		this.total = total;
	}

}
