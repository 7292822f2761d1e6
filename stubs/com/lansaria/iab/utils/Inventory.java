/*
 * Stand-in for Google Play billing's inventory (a billing service that these machines lack): the
 * purchases that the player owns, unconsumed.
 */
package com.lansaria.iab.utils;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    private final Map<String, Purchase> mPurchases;

    Inventory(Map<String, Purchase> purchases) {
        mPurchases = new HashMap<String, Purchase>(purchases);
    }
}
