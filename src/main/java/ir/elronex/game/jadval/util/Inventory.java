package ir.elronex.game.jadval.util;

import java.util.HashMap;
import java.util.Map;

/** The verified purchases that the market reports as owned, by SKU. */
public class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    void addPurchase(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
