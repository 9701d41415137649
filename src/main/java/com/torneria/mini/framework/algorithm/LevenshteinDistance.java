/*
 * getScore turns the edit distance from distance into a score, treating null as empty and
 * returning 1.0 when both strings are empty.
 */
package com.torneria.mini.framework.algorithm;

/**
 * Levenshtein similarity: 1 - (unit-cost edit distance / length of the longer string), case-sensitive.
 */
public class LevenshteinDistance implements Algorithm {

	@Override
	public double getScore(String source, String target) {
		String s = source == null ? "" : source;
		String t = target == null ? "" : target;
		int max = Math.max(s.length(), t.length());
		if (max == 0) {
			return 1.0;
		}
		return 1.0 - (double) distance(s, t) / max;
	}

	/**
	 * Dynamic programming kept to two rows of length t+1: previous holds row i-1 and current
	 * builds row i, each cell taking the cheapest of insertion, deletion or substitution.
	 */
	private static int distance(String s, String t) {
		int[] previous = new int[t.length() + 1];
		int[] current = new int[t.length() + 1];
		for (int j = 0; j <= t.length(); j++) {
			previous[j] = j;
		}
		for (int i = 1; i <= s.length(); i++) {
			current[0] = i;
			for (int j = 1; j <= t.length(); j++) {
				int cost = s.charAt(i - 1) == t.charAt(j - 1) ? 0 : 1;
				current[j] = Math.min(Math.min(current[j - 1] + 1, previous[j] + 1), previous[j - 1] + cost);
			}
			int[] swap = previous;
			previous = current;
			current = swap;
		}
		// After the last swap previous holds the final row, so its last cell is the distance; for
		// example "kitten" and "sitting" give 3, so the score is 1 - 3/7, about 0.571.
		return previous[t.length()];
	}
}
