/*
 * A plain public-field holder that subclasses extend with the body of each message kind.
 */
package com.privavik.apppublicmodule.msg.custommsg;

/**
 * Base of the custom IM messages; cmd names the kind of message.
 */
public class BaseCustomMsg {
    public String cmd;
}
