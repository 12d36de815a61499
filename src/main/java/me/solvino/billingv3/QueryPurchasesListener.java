/*
 * Callbacks delivering Play Billing results, with one-time purchases and subscriptions as separate
 * lists.
 */
package me.solvino.billingv3;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface QueryPurchasesListener {
    void onPurchase(List<Purchase> purchaseList);
    void onSubscribe(List<Purchase> subscribeList);
}
