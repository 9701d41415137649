package com.torneria.mini.framework.algorithm;

import java.text.Normalizer;

/**
 * Removes accents: decomposes the string (NFD) and drops the combining marks.
 */
public class IgnoreAccents {

	public String normalize(String value) {
		if (value == null) {
			return null;
		}
		return Normalizer.normalize(value, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
	}
}
