package com.torneria.mini.framework.algorithm;

import org.apache.commons.codec.language.DoubleMetaphone;

/**
 * Primary Double Metaphone code of a string (at most 4 characters), by commons-codec; null and "" are kept.
 */
public class Doublemetaphone {

	private final DoubleMetaphone doubleMetaphone = new DoubleMetaphone();

	public String convert(String value) {
		if (value == null || value.isEmpty()) {
			return value;
		}
		return doubleMetaphone.doubleMetaphone(value);
	}
}
