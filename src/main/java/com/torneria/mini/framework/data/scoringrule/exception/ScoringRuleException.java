package com.torneria.mini.framework.data.scoringrule.exception;

/**
 * Raised when a scoring rule cannot score its input.
 */
public class ScoringRuleException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ScoringRuleException(String message) {
		super(message);
	}
}
