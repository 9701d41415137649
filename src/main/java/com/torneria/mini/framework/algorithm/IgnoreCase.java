/*
 * Lower-cases with the default locale; null passes through unchanged.
 */
package com.torneria.mini.framework.algorithm;

/**
 * Lower-cases a string.
 */
public class IgnoreCase {

	public String normalize(String value) {
		return value == null ? null : value.toLowerCase();
	}
}
