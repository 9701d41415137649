package com.torneria.mini.framework.algorithm;

/**
 * Soundex code of a string (US English, 4 characters), by commons-codec.
 */
public class Soundex {

	private final org.apache.commons.codec.language.Soundex soundex = new org.apache.commons.codec.language.Soundex();

	public String convert(String value) {
		return soundex.encode(value);
	}
}
