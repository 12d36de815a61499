/*
 * Callback for a tapped topic entity and its list position.
 */
package app.adapter

import com.cyroren.tattoo.entity.TopicEntity

interface OnItemClickListener {
    fun onItemClick(entity: TopicEntity, position: Int)
}
