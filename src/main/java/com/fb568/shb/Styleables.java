package com.fb568.shb;

/**
 * Attribute arrays of the custom views.
 */
public class Styleables {
	public static final int[] wheel = R.styleable.wheel;
}
