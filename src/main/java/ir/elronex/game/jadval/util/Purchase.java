package ir.elronex.game.jadval.util;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase that the market reported and signed, read from its purchase data (JSON). */
public class Purchase {
    private final String sku;
    final String token;

    Purchase(String json) throws JSONException {
        JSONObject data = new JSONObject(json);
        sku = data.getString("productId");
        token = data.getString("purchaseToken");
    }

    public String getSku() {
        return sku;
    }
}
