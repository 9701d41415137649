package com.torneria.mini.framework.algorithm;

/**
 * Metaphone code of a string (at most 4 characters), by commons-codec; null stays null.
 */
public class Metaphone {

	private final org.apache.commons.codec.language.Metaphone metaphone = new org.apache.commons.codec.language.Metaphone();

	public String convert(String value) {
		return value == null ? null : metaphone.metaphone(value);
	}
}
