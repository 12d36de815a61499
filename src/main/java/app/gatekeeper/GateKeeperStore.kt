package app.gatekeeper

import java.util.concurrent.ConcurrentHashMap

/**
 * thread safe gate keeper store
 */
internal class GateKeeperStore {

    /**
     * The outer map is keyed by app id, and the inner map by gate keeper name.
     */
    private val gateKeepersByApp = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

    /**
     * gets the list of gate keepers for the particular appKey
     *
     * @param appId an app id
     * @return the list of gate keepers for the particular appKey
     */
    internal fun getGateKeepers(appId: String): List<GateKeeper>? {
        val map = gateKeepersByApp[appId]

        if (map == null) {
            // Null means the app was never set, which is distinct from an empty list set for it.
            return null
        }

        // This returns a snapshot copy in hash-map order, not input order. Later sets don't alter
        // it.
        val list = ArrayList<GateKeeper>(map.size)

        for (entry in map.entries) {
            list.add(entry.value)
        }

        return list
    }

    /**
     * sets the list of gate keepers for the particular appKey
     *
     * @param appId          an app id
     * @param gateKeeperList a list of GateKeeper objects
     */
    internal fun setGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        val map = ConcurrentHashMap<String, GateKeeper>()

        for (gatekeeper in gateKeeperList) {
            // When names repeat, the later gate keeper in the list wins.
            map[gatekeeper.name] = gatekeeper
        }

        // The whole map is swapped in one put, so readers see the old set or the new one, never a
        // partial one.
        gateKeepersByApp[appId] = map
    }

}
