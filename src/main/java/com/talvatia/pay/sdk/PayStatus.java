/*
 * Integer state constants for an init, running and done lifecycle.
 */
package com.talvatia.pay.sdk;

public interface PayStatus {
    int STATE_INIT = 0;
    int STATE_RUNNING = 1;
    int STATE_DONE = 2;
}
