/*
 * Account balances held as strings, filled by Gson from the getMyAccount response.
 */
package com.dalretec.modellib.data.model;

public class AccountInfo {
    private String gold;
    private String earnings;

    public String getGold() {
        return gold;
    }

    public String getEarnings() {
        return earnings;
    }
}
