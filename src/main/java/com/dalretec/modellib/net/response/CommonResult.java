/*
 * Declares no fields, so a value of it only shows that the call returned.
 */
package com.dalretec.modellib.net.response;

public class CommonResult {
}
