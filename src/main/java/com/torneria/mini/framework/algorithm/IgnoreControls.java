package com.torneria.mini.framework.algorithm;

/**
 * Deletes control characters (new lines, tabs, ...) from a string.
 */
public class IgnoreControls {

	public String normalize(String value) {
		return value == null ? null : value.replaceAll("\\p{Cntrl}", "");
	}
}
