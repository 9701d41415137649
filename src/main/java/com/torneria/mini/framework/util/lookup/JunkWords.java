package com.torneria.mini.framework.util.lookup;

import java.util.Map;

/**
 * Words that carry no meaning in a company name (inc, llc, at, ...), read from /lookup/junk_words.txt.
 */
public class JunkWords {

	private static final Map<String, String> WORDS = LookupFile.read("/lookup/junk_words.txt");

	public static Boolean lookup(String word) {
		return Boolean.valueOf(word != null && WORDS.containsKey(word));
	}
}
