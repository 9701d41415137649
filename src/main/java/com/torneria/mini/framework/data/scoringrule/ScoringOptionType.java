package com.torneria.mini.framework.data.scoringrule;

/**
 * Kinds of optional scoring behaviour a field scoring rule can be given.
 */
public enum ScoringOptionType {
	ABBREVIATION
}
