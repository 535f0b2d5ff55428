/*
 * Holds an integer code with an optional count and label; fields are set only by the constructors,
 * so an omitted label stays null and an omitted count stays 0.
 */
package com.fb568.shb.event;

public class Item {
	String label;
	int count;
	int code;

	public Item(int code) {
		super();
		this.code = code;
	}

	public Item(int code, int count) {
		super();
		this.code = code;
		this.count = count;
	}

	public Item(int code, String label, int count) {
		super();
		this.code = code;
		this.label = label;
		this.count = count;
	}

	public String getLabel() {
		return label;
	}

	public int getCount() {
		return count;
	}

	public int getCode() {
		return code;
	}
}
