/*
 * Behaves exactly like BaseSubscriber and only gives it another name.
 */
package com.dalretec.modellib.net.callback;

import com.dalretec.modellib.net.resp.BaseSubscriber;

public class SimpleSubscriber<T> extends BaseSubscriber<T> {
}
