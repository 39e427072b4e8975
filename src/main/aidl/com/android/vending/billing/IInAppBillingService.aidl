package com.android.vending.billing;

import android.os.Bundle;

/**
 * The market's in-app billing service, version 3 (Myket binds it with the action
 * "ir.mservices.market.InAppBillingService.BIND"). Results carry a RESPONSE_CODE: 0 is OK.
 */
interface IInAppBillingService {
    int isBillingSupported(int apiVersion, String packageName, String type);

    Bundle getSkuDetails(int apiVersion, String packageName, String type, in Bundle skusBundle);

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
            String developerPayload);

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken);

    int consumePurchase(int apiVersion, String packageName, String purchaseToken);
}
