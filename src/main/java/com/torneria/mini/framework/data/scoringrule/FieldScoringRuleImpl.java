package com.torneria.mini.framework.data.scoringrule;

import java.util.Map;

import com.torneria.mini.framework.util.lookup.JunkWords;

/**
 * Base of the field scoring rules: scores two field values, with optional scoring options such as abbreviation matching.
 */
public abstract class FieldScoringRuleImpl {

	private Map<ScoringOptionType, ScoringOptionImpl> scoringOptions;

	public abstract double calculateScore(String source, String target);

	public void setScoringOptions(Map<ScoringOptionType, ScoringOptionImpl> scoringOptions) {
		this.scoringOptions = scoringOptions;
	}

	/**
	 * 1.0 when the one-word side equals the initials of the other side's words (junk words and tokens not starting
	 * with a letter skipped), else 0.0.
	 */
	public double calculateScoreForAbbreviationMatchOption(String source, String target) {
		if (source == null || target == null) {
			return 0.0;
		}
		String[] sourceWords = source.trim().toLowerCase().split("\\s+");
		String[] targetWords = target.trim().toLowerCase().split("\\s+");
		String abbreviation;
		String[] words;
		if (sourceWords.length == 1) {
			abbreviation = sourceWords[0];
			words = targetWords;
		} else if (targetWords.length == 1) {
			abbreviation = targetWords[0];
			words = sourceWords;
		} else {
			return 0.0;
		}
		StringBuilder initials = new StringBuilder();
		for (String word : words) {
			if (!word.isEmpty() && Character.isLetter(word.charAt(0)) && !JunkWords.lookup(word)) {
				initials.append(word.charAt(0));
			}
		}
		return !abbreviation.isEmpty() && abbreviation.contentEquals(initials) ? 1.0 : 0.0;
	}
}
