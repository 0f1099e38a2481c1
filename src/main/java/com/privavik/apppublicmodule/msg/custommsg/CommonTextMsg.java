/*
 * A custom message carrying a plain text body in content, tagged by the inherited cmd.
 */
package com.privavik.apppublicmodule.msg.custommsg;

public class CommonTextMsg extends BaseCustomMsg {
    public String content;
}
