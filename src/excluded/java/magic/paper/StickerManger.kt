/*
 * Keeps an ordered list of stickers and converts touch input between view coordinates and a
 * sticker's own unscaled coordinates. The reorder methods move one sticker, matched by identity,
 * to either end of the list while holding the instance lock. The companion helpers map pointers by
 * subtracting the sticker's offset and dividing by its scale. They hit-test the primary pointer
 * against the scaled sticker bounds and rebuild a MotionEvent from an Event with fresh timestamps.
 */
package magic.paper

import android.graphics.PointF
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent

class StickerManger {


    /**
     * toTop moves a sticker to index 0 and toBottom moves it to the end. A sticker that is not in
     * the list stays absent after either call.
     */
    val stickers: MutableList<Sticker> = ArrayList() //贴纸列表

    //在最底部
    @Synchronized
    fun toBottom(sticker: Sticker) {
            for (stick in stickers) {
                if (stick === sticker) {
                    // Breaking right after the remove stops the for-each from stepping on, which
                    // would throw ConcurrentModificationException.
                    stickers.remove(stick)
                    stickers.add(sticker)
                    break
                }
            }
    }

    //在最顶部
    @Synchronized
    fun toTop(sticker: Sticker) {
            for (stick in stickers) {
                if (stick === sticker) {
                    stickers.remove(stick)
                    stickers.add(0, sticker)
                    break
                }
            }
    }

    companion object {
        //根据缩放和偏移量获取
        fun covertToEvent(sticker: Sticker, e: MotionEvent): Event {
            // Each pointer is mapped as (view - offset) / scale; for example, x 150 with offset 50
            // and scale 2 gives 50. No bounds check is made here.
            val event = Event()
             val pointeds = Array(e.pointerCount) { PointF() }
            for (i in pointeds.indices) {
                pointeds[i].x = (e.getX(i)-sticker.stickerOffsetX) / sticker.stickerScaleX
                pointeds[i].y = (e.getY(i)-sticker.stickerOffsetY) / sticker.stickerScaleY
            }
            event.points=pointeds
            event.action=e.action
            return event
        }

        fun covertToMotionEvent(e:Event):MotionEvent{
            // A single pointer uses the short obtain overload. Any other count builds per-pointer
            // arrays instead.
            if(e.pointCount==1){
                val mMotionEvent: MotionEvent =MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), e.action,e.x,e.y, 0)
                return mMotionEvent
            }else {
                val pointerProperties = Array(e.pointCount) { MotionEvent.PointerProperties() }

                val pointerCoords = Array(e.pointCount) { MotionEvent.PointerCoords() }

                for (i in 0 until e.pointCount) {
                    // Pointer ids are renumbered 0..n-1 in array order, and pressure and size are
                    // fixed at 1.
                    pointerProperties[i].id = i
                    pointerProperties[i].toolType = MotionEvent.TOOL_TYPE_FINGER
                    pointerCoords[i].x = e.getX(i)
                    pointerCoords[i].y = e.getY(i)
                    pointerCoords[i].pressure = 1F
                    pointerCoords[i].size = 1F
                }

                // Down time and event time are both the current time, so the original gesture's
                // down time is not carried over.
                val downTime = SystemClock.uptimeMillis()
                val eventTime = SystemClock.uptimeMillis()

                val mMotionEvent = MotionEvent.obtain(
                        downTime,
                        eventTime,
                        e.action,
                        e.pointCount,
                        pointerProperties,
                        pointerCoords,
                        0,
                        0,
                        1F,
                        1F,
                        0,
                        0,
                        InputDevice.SOURCE_TOUCHSCREEN,
                        0
                )

                return mMotionEvent
            }

        }


        /**
         * Only the primary pointer is tested against the sticker box at view size, with edges
         * counted as inside. For example, offset 10, scale 2 and sWidth 100 accept x from 10 to
         * 210, and x 110 becomes local 50. Returns null outside the box, else a one-point Event.
         */
        fun isInSticker(sticker: Sticker,event:MotionEvent):Event?{
            //转换成贴纸内的坐标
            val pointedX=(event.x-sticker.stickerOffsetX)
            val pointedY=(event.y-sticker.stickerOffsetY)

            val pointedWidth=sticker.sWidth*sticker. stickerScaleX
            val pointedHeight=sticker.sHeight*sticker.stickerScaleY
             if(pointedX<0 || pointedY<0 || pointedX>pointedWidth || pointedY>pointedHeight ){
                 return null
             }
            val event1 = Event()
            event1.points= arrayOf(PointF(pointedX/sticker.stickerScaleX,pointedY/sticker.stickerScaleY))

            event1.action=event.action
            return event1
        }

        fun isInSticker2(sticker: Sticker,event:MotionEvent):Event?{
            //转换成贴纸内的坐标
            val pointedX=(event.x-sticker.stickerOffsetX)
            val pointedY=(event.y-sticker.stickerOffsetY)

            val pointedWidth=sticker.sWidth*sticker. stickerScaleX
            val pointedHeight=sticker.sHeight*sticker.stickerScaleY
            if(pointedX<0 || pointedY<0 || pointedX>pointedWidth || pointedY>pointedHeight ){
                return null
            }
            val event1 = Event()
            // Only the primary pointer was hit-tested. The other pointers are mapped the same way
            // even if they lie outside the sticker.
            val pointeds = Array(event.pointerCount) { PointF() }
            for (i in pointeds.indices) {
                pointeds[i].x = (event.getX(i)-sticker.stickerOffsetX) / sticker.stickerScaleX
                pointeds[i].y = (event.getY(i)-sticker.stickerOffsetY) / sticker.stickerScaleY
            }
            event1.points=pointeds
            event1.action=event.action
            return event1
        }

    }
}
