package com.branovik.base.exception;

/**
 * Stand-in for the platform's base library: a business error with its message.
 */
public class BaseException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public BaseException(String message) {
        super(message);
    }
}
