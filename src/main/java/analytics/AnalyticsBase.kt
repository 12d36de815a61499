package analytics

/** A named value of the debug pool. */
abstract class AnalyticsBase {
    var value: Any? = null
}
