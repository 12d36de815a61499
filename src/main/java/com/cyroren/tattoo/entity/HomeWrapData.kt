/*
 * Builds list data at construction: it loads all tattoos, the topics and the category list, groups
 * the tattoos under each category whose id matches their category field, and loads the viewing
 * history from the database in the background. showHistoryListener runs when the history holds
 * more than six entries, either after that load or after updateHistory. updateHistory and
 * updateLikes keep the in-memory lists in step with later like and history changes.
 */
package com.cyroren.tattoo.entity

import app.tattoo.CategoryCatalog
import app.tattoo.TattooTopics
import com.cyroren.tattoo.database.entity.LikesOrHistory
import com.cyroren.tattoo.database.Database
import app.version.MainHandler
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class HomeWrapData {
    val history = mutableListOf<LikesOrHistory>()
    val tattoos = TattooTopics.loadAllTattoos() as MutableList<Tattoo>

    class CategoryTattoo(val category: Category) {
        val tattoos = mutableListOf<Tattoo>()
    }

    val topics = TattooTopics.loadTopics() as MutableList<TopicEntity>

    val categories = createCategories(CategoryCatalog.createCategories() as List<Category>)

    /**
     * A tattoo is added to every category whose id equals its category field, in the order of
     * tattoos.
     */
    private fun buildTattooCategories() {
        for (tattoo in tattoos) {
            for (item in categories) {
                if (tattoo.category == item.category.id) {
                    item.tattoos.add(tattoo)
                }
            }
        }
    }

    /**
     * Walks from position - 1 down to 0 and inserts each match at the front, so the order is kept:
     * position 3 prepends tattoos 2, 1, then 0, leaving 0, 1, 2 first. A position above
     * tattoos.size adds nothing.
     */
    fun buildTattooCategories(position: Int) {
        var i = position - 1
        while (i >= 0 && i < tattoos.size) {
            val tattoo = tattoos[i]
            for (item in categories) {
                if (tattoo.category == item.category.id) {
                    item.tattoos.add(0, tattoo)
                }
            }
            i--
        }

    }

    /**
     * Still null while the constructor runs; the history load calls it later on the main thread,
     * so a listener assigned right after construction is seen if the load has not finished yet.
     */
    var showHistoryListener: Runnable? = null

    private fun createCategories(sources: List<Category>): List<CategoryTattoo> {
        val result = mutableListOf<CategoryTattoo>()
        for (item in sources) {
            result.add(CategoryTattoo(item))
        }
        return result
    }

    /**
     * Runs after all property initializers above, so tattoos and categories are filled before
     * grouping.
     */
    init {
        buildTattooCategories()

        // The query runs on the io scheduler; its list replaces history on the main thread, and
        // errors are only printed.
        Observable.fromCallable {
            Database.getInst()
                    .likesOrHistoryDao().findHistoryList()
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list: MutableList<LikesOrHistory> ->
                    history.clear()
                    history.addAll(list)
                    if (history.size > 6) {
                        showHistory()
                    }
                }, { e -> e.printStackTrace() })
    }

    private fun showHistory() {
        showHistoryListener?.run()
    }

    /**
     * Moves an entry with the same photoId to the front, or adds it there if none exists; the
     * listener is posted through MainHandler once more than six entries are held.
     */
    @Synchronized
    fun updateHistory(his: LikesOrHistory) {
        val it = history.iterator()
        while (it.hasNext()) {
            val item = it.next()
            if (item.photoId == his.photoId) {
                it.remove()
                break
            }
        }
        history.add(0, his)
        if (history.size > 6) {
            showHistoryListener?.let { MainHandler.getHandler().post(it) }
        }
    }

    /**
     * Sets the like flag on the first tattoo whose id equals photoId and copies isHistory onto the
     * matching history entry; if either is missing, that step does nothing.
     */
    @Synchronized
    fun updateLikes(likes: LikesOrHistory) {
        val iterator = tattoos.iterator()
        var tattoo: Tattoo? = null
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item.id == likes.photoId) {
                tattoo = item
                break
            }
        }
        tattoo?.setLikes(likes.isLike)
        val his = history.find {
            it.photoId == likes.photoId
        }
        his?.isHistory = likes.isHistory
    }
}
