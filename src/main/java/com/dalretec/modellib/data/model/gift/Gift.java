/*
 * A gift's name and icon, both public strings.
 */
package com.dalretec.modellib.data.model.gift;

public class Gift {
    public String name;
    public String icon;
}
