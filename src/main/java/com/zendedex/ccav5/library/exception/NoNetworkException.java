/*
 * Exception subclass of BaseException that carries only a message, which its constructor passes
 * straight to the superclass.
 */
package com.zendedex.ccav5.library.exception;

/**
 * 
 * 异常处理
 * 
 */
public class NoNetworkException extends BaseException {

    private static final long serialVersionUID = 759606197016692607L;

    public NoNetworkException(String message) {
        super(message);
    }

}
