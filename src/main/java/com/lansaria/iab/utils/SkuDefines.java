/*
 * Collects in-app billing product identifiers as string constants, so purchase code shares one
 * spelling of each.
 */
package com.lansaria.iab.utils;

public class SkuDefines {
    public static final String SKU_ITEM_IAB_099_MONEY = "crazy_tiger_ecoin_099";
    public static final String SKU_ITEM_IAB_199_MONEY = "crazy_tiger_ecoin_199";
    public static final String SKU_ITEM_IAB_499_MONEY = "crazy_tiger_ecoin_499";
    public static final String SKU_ITEM_IAB_999_MONEY = "crazy_tiger_ecoin_999";
    public static final String SKU_ITEM_IAB_2999_MONEY = "crazy_tiger_ecoin_2999";

}
