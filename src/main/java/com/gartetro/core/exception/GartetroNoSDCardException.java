/*
 * Subtype thrown by ExternalUtils when external storage is not mounted or has no cache directory.
 */
package com.gartetro.core.exception;

/**
 * 没有可用的SD卡时抛出
 */
public class GartetroNoSDCardException extends GartetroException {

    private static final long serialVersionUID = 1L;

    public GartetroNoSDCardException(String message) {
        super(message);
    }
}
