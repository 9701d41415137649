/*
 * Scores two strings by how many target characters can be paired with a still-unused source
 * character, divided by the longer length; null counts as empty and two empty strings score 1.0.
 */
package com.torneria.mini.framework.algorithm;

import java.util.HashMap;
import java.util.Map;

/**
 * Character-frequency similarity: characters the two strings share (counted with multiplicity) / longer length.
 */
public class CharFrequency implements Algorithm {

	@Override
	public double getScore(String source, String target) {
		String s = source == null ? "" : source;
		String t = target == null ? "" : target;
		int max = Math.max(s.length(), t.length());
		if (max == 0) {
			return 1.0;
		}
		Map<Character, Integer> counts = new HashMap<Character, Integer>();
		for (char c : s.toCharArray()) {
			counts.merge(c, 1, Integer::sum);
		}
		int common = 0;
		// Each pairing uses up one source occurrence, so a repeated character counts only as often
		// as it occurs in both strings. Example: "abca" and "aab" give counts a=2, b=1, c=1; the
		// target's a, a and b all pair, so common is 3, max is 4 and the score is 0.75.
		for (char c : t.toCharArray()) {
			Integer left = counts.get(c);
			if (left != null && left > 0) {
				counts.put(c, left - 1);
				common++;
			}
		}
		return (double) common / max;
	}
}
