/*
 * Fills a two-row dynamic-programming table of best alignment scores, then scales the last cell by
 * the best score the longer string could reach.
 */
package com.torneria.mini.framework.algorithm;

/**
 * Edit-distance similarity from a global (Needleman-Wunsch) alignment scored match +3, mismatch -1, gap -1:
 * (score + 1) / (3 * longer length + 1), clamped to [0, 1] and computed in float. Case-sensitive.
 */
public class EditDistance implements Algorithm {

	private static final int MATCH = 3;
	private static final int MISMATCH = -1;
	private static final int GAP = -1;

	@Override
	public double getScore(String source, String target) {
		String s = source == null ? "" : source;
		String t = target == null ? "" : target;
		// A null counts as empty: two empty strings score 1.0, and one empty side scores 0.0.
		if (s.isEmpty() || t.isEmpty()) {
			return s.isEmpty() && t.isEmpty() ? 1.0 : 0.0;
		}
		int[] previous = new int[t.length() + 1];
		int[] current = new int[t.length() + 1];
		for (int j = 0; j <= t.length(); j++) {
			previous[j] = j * GAP;
		}
		for (int i = 1; i <= s.length(); i++) {
			current[0] = i * GAP;
			for (int j = 1; j <= t.length(); j++) {
				int pair = s.charAt(i - 1) == t.charAt(j - 1) ? MATCH : MISMATCH;
				// Takes the best of pairing the two characters or skipping a character of either
				// string.
				current[j] = Math.max(previous[j - 1] + pair, Math.max(previous[j] + GAP, current[j - 1] + GAP));
			}
			int[] swap = previous;
			previous = current;
			current = swap;
		}
		// Example: "ab" vs "ac" aligns to 3 - 1 = 2, giving (2 + 1) / 7 ≈ 0.43, while "ab" vs "cd"
		// aligns to -2 and is clamped to 0.
		float score = (float) (previous[t.length()] + 1) / (MATCH * Math.max(s.length(), t.length()) + 1);
		return Math.max(0f, Math.min(1f, score));
	}
}
