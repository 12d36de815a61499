// Stand-in for the ew SDK's offer-wall JavaScript bridge (no registry serves it): the type that
// WebActivity registers as "OfferBridge".
package com.ew.sdk.task.bridge

class OfferBridge
