package com.torneria.mini.framework.dao.exception;

/**
 * A data store connection that cannot be opened or closed.
 */
public class DataAccessConnectionException extends DataAccessException {

    private static final long serialVersionUID = 1L;

    public DataAccessConnectionException(String message) {
        super(message);
    }

    public DataAccessConnectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
