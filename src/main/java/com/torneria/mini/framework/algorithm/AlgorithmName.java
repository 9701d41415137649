package com.torneria.mini.framework.algorithm;

/**
 * Names of the similarity algorithms that {@link AlgorithmFactory} hands out.
 */
public enum AlgorithmName {
	LEVENSHTEIN_DISTANCE, EDIT_DISTANCE, CHAR_FREQUENCY
}
