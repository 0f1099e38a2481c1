/*
 * Shop products, each with an id, a name and a price in fen stored as a long.
 */
package com.dalretec.modellib.data.model;

import java.util.List;

public class ShopList {
    public List<Item> items;

    public static class Item {
        public String productId;
        public String name;
        /** in fen */
        public long price;
    }
}
