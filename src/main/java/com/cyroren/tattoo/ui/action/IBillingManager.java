/*
 * Exposes a BillingManager to callers that hold only this interface.
 */
package com.cyroren.tattoo.ui.action;

import me.solvino.billingv3.BillingManager;

public interface IBillingManager {
    /**
     * 返回一个 BillingManager 实例
     */
    BillingManager getBillingManager();
}
