/*
 * Wraps a Google Play BillingClient so callers can query in-app purchases, subscriptions, product
 * details and purchase history, and launch purchase flows without managing the connection
 * themselves. Most public methods follow one pattern: if the client is ready they call it at once.
 * Otherwise they start a connection and repeat the same call only when setup returns OK, so a
 * failed setup drops the request with no callback. Query results go to the QueryPurchasesListener
 * or to per-call listeners, while purchase outcomes arrive through the PurchasesUpdatedListener
 * given at construction. The Rx-based subscription queries keep their subscriptions in a shared
 * CompositeDisposable, which destroy clears along with ending the connection.
 */
package me.solvino.billingv3

import android.app.Activity
import android.content.Context
import android.util.Log

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener

import app.billing.listeners.SkuDetailsListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The context is used only to build the client; queryListener receives results from queryPurchases
 * and from the subscription queries that take no callback.
 */
class BillingManager(
    context: Context,
    purchasesListener: PurchasesUpdatedListener,
    val queryListener: QueryPurchasesListener
) {
    val purchasesListener: PurchasesUpdatedListener = purchasesListener

    companion object {
        private val TAG: String = BillingManager::class.java.simpleName

    }

    /**
     * Built once in init and never replaced; every query and purchase flow below goes through this
     * one instance, and its isReady decides whether a connection must be started first.
     */
    val client: BillingClient
    /**
     * Off by default; while false, debug() writes nothing.
     */
    var debug = false

    /**
     * Holds the subscriptions created by both querySubscriptionsAsync overloads so destroy can
     * dispose any still active.
     */
    private val mDisposable = CompositeDisposable()

    init {
        // The purchases listener is set on the builder because the client reports purchase results
        // only through it.
        val billingBuilder = BillingClient.newBuilder(context)
            .setListener(purchasesListener)
            .enablePendingPurchases()

        client = billingBuilder.build()
    }

    private fun debug(s: String) {
        // Setup results and list sizes are logged at debug level only when the flag is set.
        if (debug) Log.d(TAG, s)
    }

    /**
     * Run function once the client is connected
     */
    private fun internalCheckOut(function: () -> Unit) {
        // A ready client runs the action immediately on the caller's thread, with no connection
        // step.
        if (client.isReady) {
            function()
        } else {
            client.startConnection(
                object : BillingClientStateListener {
                    override fun onBillingSetupFinished(ret: BillingResult) {
                        debug("resultCode: $ret")
                        val responseCode: Int = ret.responseCode
                        // Only an OK setup runs the action; any other code is just logged and the
                        // action is discarded, so the caller hears nothing.
                        if (responseCode == BillingClient.BillingResponseCode.OK) {
                            function()
                        }
                    }

                    // Disconnection is ignored here; a later call that finds the client not ready
                    // starts a new connection.
                    override fun onBillingServiceDisconnected() {}
                })
        }
    }

    /**
     * 开启服务
     */
    private fun startService(function: () -> Unit) {
        // Unlike internalCheckOut, this calls startConnection without checking isReady first.
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(ret: BillingResult) {
                debug("resultCode: $ret")
                val responseCode: Int = ret.responseCode
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    function()
                }
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    fun destroy() {
        // endConnection runs only on a ready client, but the disposables are cleared either way,
        // disposing any subscription still waiting for a result.
        if (client.isReady) {
            client.endConnection()
        }
        mDisposable.clear()
    }

    /**
     * 查看购买的项目
     */
    fun queryPurchases() {
        // Same ready-or-connect pattern as internalCheckOut, written out inline; both branches run
        // an INAPP query.
        if (client.isReady) {
            client.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP)
                    .build(),
                { result: BillingResult, list: List<Purchase> ->
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                        // A non-OK result is dropped silently, while an OK result with an empty
                        // list is still passed on.
                        queryListener.onPurchase(list)
                    }
                })
        } else {
            client.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(ret: BillingResult) {
                    debug("resultCode: $ret")
                    if (ret.responseCode == BillingClient.BillingResponseCode.OK) {
                        // Reached only after setup reports OK; a failed setup is logged and
                        // nothing else happens.
                        client.queryPurchasesAsync(
                            QueryPurchasesParams.newBuilder()
                                .setProductType(BillingClient.ProductType.INAPP).build(),
                            { result: BillingResult, list: List<Purchase> ->
                                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                                    queryListener.onPurchase(list)
                                }
                            })
                    }
                }

                override fun onBillingServiceDisconnected() {}
            })
        }
    }

    fun querySkuDetailsAsync(
        skuList: List<String>,
        listener: SkuDetailsResponseListener,
        @BillingClient.SkuType skuType: String
    ) {

        // Every id in skuList is queried under the single skuType.
        val params: SkuDetailsParams = SkuDetailsParams.newBuilder()
            .setSkusList(skuList)
            .setType(skuType)
            .build()

        // No readiness check here, so the query depends on the client already being connected by
        // an earlier call.
        client.querySkuDetailsAsync(params, listener)
    }

    /**
     * 查看订阅的项目
     */
    /** Product details for the ids, through the connected client. */
    fun querySkuDetails(ids: List<String>, listener: SkuDetailsListener, type: String) {
        // Goes through internalCheckOut, so the query waits for a connection if needed.
        internalCheckOut {
            // Each id becomes one Product with the same type; for ids a and b with type SUBS, the
            // request holds two SUBS products.
            val products = ids.map {
                QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(type).build()
            }
            // The result and the product details list are forwarded unchanged to the listener.
            client.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder().setProductList(products).build()
            ) { result, list -> listener.onSkuDetailsResponse(result, list) }
        }
    }

    fun queryPurchaseHistory(listener: PurchaseHistoryResponseListener) {
        // Always queries subscription history; in-app history is not requested through this
        // method.
        internalCheckOut { client.queryPurchaseHistoryAsync(BillingClient.ProductType.SUBS, listener) }
    }

    /**
     * Nothing is returned here; the client reports the purchase outcome to the
     * PurchasesUpdatedListener set in init.
     */
    fun launchPurchaseFlow(activity: Activity, details: ProductDetails) {
        internalCheckOut {
            // The single ProductDetails is wrapped in a one-element list, the form
            // BillingFlowParams takes for a product flow.
            val params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build()
            client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params)).build())
        }
    }

    fun querySubscriptions() {
        // Mirrors queryPurchases for SUBS, routing OK results to queryListener.onSubscribe; the
        // list size is logged before the result code is checked.
        if (client.isReady) {
            client.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS)
                    .build(),
                { result: BillingResult, list: List<Purchase> ->
                    debug("Purchases list size:  " + list.size)
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                        queryListener.onSubscribe(list)
                    }
                }
            )
        } else {
            client.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(ret: BillingResult) {
                    debug("resultCode: $ret")
                    if (ret.responseCode == BillingClient.BillingResponseCode.OK) {
                        client.queryPurchasesAsync(
                            QueryPurchasesParams.newBuilder()
                                .setProductType(BillingClient.ProductType.SUBS).build(),
                            { result: BillingResult, list: List<Purchase> ->
                                debug("Purchases list size:  " + list.size)
                                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                                    queryListener.onSubscribe(list)
                                }
                            })
                    }
                }

                override fun onBillingServiceDisconnected() {}
            })
        }
    }

    /**
     * 查看订阅的项目
     * 使用 RxJava 完成
     */
    fun querySubscriptionsAsync() {
        // The observable's body, which issues the query, is subscribed on the io scheduler, and
        // the list reaches queryListener.onSubscribe on the Android main thread.
        if (client.isReady) {
            // Adding the subscription to mDisposable lets destroy dispose it; errors raised in the
            // chain go to ErrorPrinter.
            mDisposable.add(Observable.create { emitter: ObservableEmitter<List<Purchase>> ->
                client.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                    { result: BillingResult, list: List<Purchase> ->
                        debug("Subscriptions list size:  " + list.size)
                        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                            // On OK the list is emitted once and the stream does not complete, so
                            // the subscription stays in mDisposable until destroy; a non-OK result
                            // completes without emitting, so onSubscribe is not called.
                            emitter.onNext(list)
                        } else emitter.onComplete()
                    })
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { list -> queryListener.onSubscribe(list) }, { ErrorPrinter.accept(it) }))
        } else {
            client.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(ret: BillingResult) {
                    debug("resultCode: $ret")
                    if (ret.responseCode == BillingClient.BillingResponseCode.OK) {
                        // Built only after a successful setup, with the same scheduling and
                        // emission rules as the ready branch.
                        mDisposable.add(Observable.create { emitter: ObservableEmitter<List<Purchase>> ->
                            client.queryPurchasesAsync(
                                QueryPurchasesParams.newBuilder()
                                    .setProductType(BillingClient.ProductType.SUBS).build(),
                                { result: BillingResult, list: List<Purchase> ->
                                    debug("Subscriptions list size:  " + list.size)
                                    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                                        emitter.onNext(list)
                                    } else emitter.onComplete()
                                })
                        }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                { list -> queryListener.onSubscribe(list) }, { ErrorPrinter.accept(it) }
                            ))
                    }
                }

                override fun onBillingServiceDisconnected() {}
            })
        }
    }


    /**
     * Launches a purchase flow from a SkuDetails with the same ready-or-connect pattern; the
     * outcome arrives through the PurchasesUpdatedListener.
     */
    fun subscription(activity: Activity, details: SkuDetails) {
        if (client.isReady) {
            client.launchBillingFlow(
                activity,
                BillingFlowParams.newBuilder().setSkuDetails(details).build()
            )
        } else {
            client.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(ret: BillingResult) {
                    debug("resultCode: $ret")
                    if (ret.responseCode == BillingClient.BillingResponseCode.OK) {
                        client.launchBillingFlow(
                            activity,
                            BillingFlowParams.newBuilder().setSkuDetails(details).build()
                        )
                    }
                }

                override fun onBillingServiceDisconnected() {}
            })
        }
    }

    /**
     * Same query as the no-argument overload, but the list goes to callbackOnSuccess on the main
     * thread instead of to queryListener, and errors go to CallbackErrorPrinter.
     */
    fun querySubscriptionsAsync(callbackOnSuccess: (list: List<Purchase>) -> Unit) {
        if (client.isReady) {
            mDisposable.add(Observable.create { emitter: ObservableEmitter<List<Purchase>> ->
                client.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                    { result: BillingResult, list: List<Purchase> ->
                        debug("Subscriptions list size:  " + list.size)
                        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                            // Any non-OK code completes the stream, so callbackOnSuccess never
                            // runs and no error is reported.
                            emitter.onNext(list)
                        } else emitter.onComplete()
                    })
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callbackOnSuccess, CallbackErrorPrinter)
            )
        } else {
            client.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(ret: BillingResult) {
                    debug("resultCode: $ret")
                    if (ret.responseCode == BillingClient.BillingResponseCode.OK) {
                        // If setup fails, this is never created and callbackOnSuccess is never
                        // called.
                        mDisposable.add(Observable.create { emitter: ObservableEmitter<List<Purchase>> ->
                            client.queryPurchasesAsync(
                                QueryPurchasesParams.newBuilder()
                                    .setProductType(BillingClient.ProductType.SUBS).build(),
                                { result: BillingResult, list: List<Purchase> ->
                                    debug("Subscriptions list size:  " + list.size)
                                    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                                        emitter.onNext(list)
                                    } else emitter.onComplete()
                                })
                        }.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(callbackOnSuccess, CallbackErrorPrinter))
                    }
                }

                override fun onBillingServiceDisconnected() {}
            })
        }
    }

    /**
     * Error consumer for the callback overload; it only prints the stack trace.
     */
    private object CallbackErrorPrinter : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            printError(t)
        }

        private fun printError(throwable: Throwable?) {
            // The ?. operator skips printing for null, though accept always passes a non-null
            // value.
            throwable?.printStackTrace()
        }
    }

    /**
     * Error consumer for the listener-based querySubscriptionsAsync, behaving the same as
     * CallbackErrorPrinter.
     */
    private object ErrorPrinter : Consumer<Throwable> {

        override fun accept(t: Throwable) {
            printError(t)
        }

        private fun printError(throwable: Throwable?) {
            throwable?.printStackTrace()
        }
    }


}
