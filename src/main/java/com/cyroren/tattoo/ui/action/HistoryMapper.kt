/*
 * Rx mapper that pushes each history entry emitted upstream into the in-memory home data and maps
 * it to true for the success consumer.
 */
package com.cyroren.tattoo.ui.action

import com.cyroren.tattoo.database.entity.LikesOrHistory
import com.cyroren.tattoo.entity.HomeWrapData
import io.reactivex.rxjava3.functions.Function

internal class HistoryMapper(
    private val data: HomeWrapData
) : Function<LikesOrHistory, Boolean> {

    override fun apply(t: LikesOrHistory): Boolean {
        data.updateHistory(t)
        return true
    }

}
