package com.torneria.mini.framework.algorithm;

/**
 * A string similarity measure: 1.0 for a full match down to 0.0 for no match.
 */
public interface Algorithm {

	double getScore(String source, String target);
}
