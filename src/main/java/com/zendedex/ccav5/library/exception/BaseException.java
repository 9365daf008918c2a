/*
 * Checked exception root that carries only a message, with no cause.
 */
package com.zendedex.ccav5.library.exception;

/**
 * 
 * 异常基类
 * 
 */
public class BaseException extends Exception {

    private static final long serialVersionUID = 1L;

    public BaseException(String message) {
        super(message);
    }

}
