package com.dalretec.modellib.net;

import java.io.IOException;

/**
 * A failed envelope (code != 0); the message is the server's msg.
 */
public class ApiException extends IOException {
    public final int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
