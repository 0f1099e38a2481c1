/*
 * A generic envelope; the type of data comes from the ApiResponse type the Retrofit method
 * declares.
 */
package com.dalretec.modellib.net.response;

/**
 * The app server's envelope: code 0 is success, any other code a failure described by msg.
 */
public class ApiResponse<T> {
    public int code;
    public String msg;
    public T data;
}
