/*
 * Checked exception raised by the HTTP layer and, through its subclass, by the storage helpers. It
 * carries a user-facing message and optionally the underlying cause.
 */
package com.gartetro.core.exception;

/**
 * 框架的受检异常，网络请求失败时抛出
 */
public class GartetroException extends Exception {

    private static final long serialVersionUID = 1L;

    public GartetroException(String message) {
        super(message);
    }

    public GartetroException(String message, Throwable cause) {
        super(message, cause);
    }
}
