package com.torneria.mini.framework.algorithm;

/**
 * Creates the similarity algorithm for a name; Levenshtein distance is the default.
 */
public class AlgorithmFactory {

	public static Algorithm getAlgorithm(AlgorithmName name) {
		if (name == AlgorithmName.EDIT_DISTANCE) {
			return new EditDistance();
		}
		if (name == AlgorithmName.CHAR_FREQUENCY) {
			return new CharFrequency();
		}
		return new LevenshteinDistance();
	}
}
