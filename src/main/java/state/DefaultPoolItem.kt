package state

import analytics.AnalyticsBase

/** A pool value that starts empty. */
class DefaultPoolItem : AnalyticsBase()
