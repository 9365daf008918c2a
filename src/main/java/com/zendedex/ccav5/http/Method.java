/*
 * Enumerates the two request methods a call can use: POST and GET.
 */
package com.zendedex.ccav5.http;

/**
 * 请求方式
 * 
 */
public enum Method {
    POST, GET;
}
