/*
 * Shuffles lists and picks random subsets by drawing one random Long and reading it as mixed-radix
 * digits. randomArray decodes a value below len! into a permutation, which the list shuffles apply
 * in place from offset on. randomSelected draws chunks of picks small enough for a Long, then maps
 * each digit to a still-free index.
 */
package com.ixtafen.util

import androidx.annotation.IntRange
import kotlin.random.Random

object RandomUtil {

    @JvmStatic
    fun <T> randomListBySeed(list: ArrayList<T>, @IntRange(from = 0) seed: Long = System.currentTimeMillis(), @IntRange(from = 0) offset: Int = 0): ArrayList<T> {
        // 20! is the largest factorial that fits in a Long, so a tail of more than 20 elements is
        // returned unshuffled.
        if(list.size - offset <= 20) {
            val order = randomArrayBySeed(list.size - offset, seed)
            // The copy keeps the original order while list is overwritten: position i takes the
            // element from offset + order[i - offset].
            val tempList = ArrayList(list)
            for (i in offset until list.size) {
                list[i] = tempList[order[i - offset] + offset]
            }
        }
        return list
    }

    @JvmStatic
    fun randomArrayBySeed(@IntRange(from = 0) len: Int, @IntRange(from = 0) seed: Long): IntArray {
        // aLen becomes len!, the number of orderings, so one nextLong draw picks an ordering
        // uniformly; len 0 or 1 draws 0.
        var aLen = 1L
        for(i in 2..len) {
            aLen *= i
        }
        return randomArray(len, Random(seed).nextLong(aLen))
    }

    @JvmStatic
    fun <T> randomList(list: ArrayList<T>, @IntRange(from = 0) offset: Int = 0, createRandomValue: (Long) -> Long): ArrayList<T> {
        if(list.size - offset <= 20) {
            var aLen = 1L
            for (i in 2..list.size - offset) {
                aLen *= i
            }
            val order = randomArray(list.size - offset, createRandomValue(aLen))
            val tempList = ArrayList(list)
            for (i in offset until list.size) {
                list[i] = tempList[order[i - offset] + offset]
            }
        }
        return list
    }

    /**
     * 随机数列，%len=：[0-len)
     * <code>
     * val sub: Int = randomValue % len
     * val value: Long  = randomValue / len
     * </code>
     */
    @JvmStatic
    inline fun randomArray(@IntRange(from = 0) len: Int
                           , @IntRange(from = 0) randomValue: Long): IntArray {
        val valueArray = IntArray(len)
        val resultArray = BooleanArray(len)
        var rv = randomValue
        for(i in 0 until len) {
            // Digit i has radix len - i: the remainder picks which free slot gets value i, and the
            // quotient keeps the rest. For len 3 and value 4, 0 goes to slot 1, then 1 goes to
            // slot 2 (free slots are 0 and 2), then 2 goes to slot 0, giving [2, 0, 1].
            var subIndex: Int = (rv % (len - i)).toInt()
            rv /= len - i
            for(j in 0 until len) {
                if(!resultArray[j]) {
                    if(subIndex == 0) {
                        valueArray[j] = i
                        resultArray[j] = true
                        break
                    }
                    subIndex--
                }
            }
        }
        return valueArray
    }

    /**
     * 随机选出数量为可选个数的随机数列。
     */
    @JvmStatic
    fun randomSelected(@IntRange(from = 0) totalCount: Int
                                      , @IntRange(from = 0) selectedCount: Int): IntArray {
        // Each digit is an index among items not yet picked. With 5 items and digits [3, 2], 3
        // picks item 3, then 2 among free items 0, 1, 2 and 4 picks item 2.
        val selectedArray = randomSelected(totalCount, selectedCount, seedCallback = CurrentTimeMillisSeed.instance)
        val resultArray = BooleanArray(totalCount)
        val valueArray = IntArray(selectedCount)
        for(i in 0 until selectedCount) {
            var subIndex = selectedArray[i]
            for(j in 0 until totalCount) {
                if(!resultArray[j]) {
                    if(subIndex == 0) {
                        valueArray[i] = j
                        resultArray[j] = true
                        break
                    }
                    subIndex--
                }
            }
        }
        return valueArray
    }

    /**
     * 随机选出数量为可选个数的随机数列。
     */
    private fun randomSelected(@IntRange(from = 0) totalCount: Int
                                         , @IntRange(from = 0) selectedCount: Int
                                         , @IntRange(from = 0) arrayOffset: Int = 0
                                         , selectedArray: IntArray = IntArray(selectedCount)
                                         , seedCallback: () -> Long): IntArray {
        if (selectedCount == 0) return selectedArray
        var aLen = 1L
        var aLenMax: Long = Long.MAX_VALUE
        var selected = 0
        var tmpTotalCount = totalCount
        // aLen multiplies totalCount, totalCount - 1, and so on while aLenMax, which is
        // Long.MAX_VALUE divided by those factors, stays above the next factor, so aLen cannot
        // overflow; selected counts the factors taken.
        do {
            aLenMax /= tmpTotalCount--
            aLen *= tmpTotalCount + 1
            selected++
        }while (aLenMax > tmpTotalCount && selected < selectedCount)
        val order = Random(seedCallback.invoke()).nextLong(aLen)
        var tempOrder = order
        var index = arrayOffset
        for(i in tmpTotalCount + 1..totalCount) {
            // leftCount runs from totalCount down to tmpTotalCount + 1, the number of items still
            // unpicked at each step. For 5 items, 2 picks and order 13, the digits are 13 % 5 = 3
            // and 2 % 4 = 2.
            val leftCount = totalCount - i + tmpTotalCount + 1
            val mod = tempOrder % leftCount
            tempOrder /= leftCount
            selectedArray[index++] = mod.toInt()
        }
        // The remaining picks come from the tmpTotalCount items left, written from index on with a
        // fresh seed.
        if(selected < selectedCount) {
            randomSelected(tmpTotalCount, selectedCount - selected, index, selectedArray, seedCallback)
        }
        return selectedArray
    }

    @JvmStatic
    fun createRandom(seed: Long, upper: Long): Long {
        return Random(seed).nextLong(upper)
    }

}
