/*
 * Shares an 8-hour cache timeout in milliseconds (28,800,000) and now(), which packs today's date
 * as year*10000 + month*100 + day.
 */
package com.cyroren.tattoo.models

import java.util.Calendar

interface IOBaseModel {

    companion object {
        fun now(): Int {
            Calendar.getInstance().let {
                return it.get(Calendar.YEAR) * 10000 + ((it.get(Calendar.MONTH) + 1) * 100) + it.get(
                    Calendar.DAY_OF_MONTH
                )
            }
        }

        // 8 hours
        const val TIME_OUT = 3600 * 1000 * 8
    }

}
