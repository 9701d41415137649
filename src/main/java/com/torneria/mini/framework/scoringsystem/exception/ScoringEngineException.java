package com.torneria.mini.framework.scoringsystem.exception;

/**
 * Thrown when a scoring engine cannot score, for example when its rule set is empty.
 */
public class ScoringEngineException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ScoringEngineException(String message) {
        super(message);
    }
}
