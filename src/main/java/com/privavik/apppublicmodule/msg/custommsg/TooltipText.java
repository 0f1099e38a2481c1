/*
 * A custom message that carries only one string, held in text.
 */
package com.privavik.apppublicmodule.msg.custommsg;

public class TooltipText extends BaseCustomMsg {
    public String text;
}
