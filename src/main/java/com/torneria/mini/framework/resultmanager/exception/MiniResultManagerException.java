package com.torneria.mini.framework.resultmanager.exception;

/**
 * Thrown when a result manager cannot turn scoring results into its result list.
 */
public class MiniResultManagerException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public MiniResultManagerException(String message) {
        super(message);
    }
}
