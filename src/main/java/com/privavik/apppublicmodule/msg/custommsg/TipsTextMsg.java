/*
 * A tip message: its text is in content, and it is shown in the look that style selects.
 */
package com.privavik.apppublicmodule.msg.custommsg;

public class TipsTextMsg extends BaseCustomMsg {
    public String content;
    /**
     * "warning", "danger", or anything else for the info style.
     */
    public String style;
}
