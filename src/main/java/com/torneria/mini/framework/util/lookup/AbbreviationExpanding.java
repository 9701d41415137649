package com.torneria.mini.framework.util.lookup;

import java.util.Map;

/**
 * Expands abbreviated words (svc, ctr, ...) to their full form, read from /lookup/abbreviations.txt.
 */
public class AbbreviationExpanding {

	private static final Map<String, String> EXPANSIONS = LookupFile.read("/lookup/abbreviations.txt");

	public static String expand(String word) {
		String expansion = word == null ? null : EXPANSIONS.get(word);
		return expansion == null ? word : expansion;
	}
}
