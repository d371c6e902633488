/*
 * A ViewPager that remembers the last page-change listener given to it and changes how
 * multi-finger touches are dispatched. While a child has blocked interception, events with more
 * than one pointer are dispatched with interception briefly allowed again.
 */
package com.calverex.smart.gallery.preview.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class PreviewViewPager: ViewPager {
    /**
     * Tracks the last value passed to requestDisallowInterceptTouchEvent, which dispatchTouchEvent
     * reads.
     */
    private var mIsDisallowIntercept = false
    /**
     * Holds only the most recent listener; setListener replaces it without registering it with the
     * pager.
     */
    private var listener: OnPageChangeListener? = null

    constructor(context: Context): super(context)
    constructor(context: Context, attributes: AttributeSet): super(context, attributes)

    fun getListener(): OnPageChangeListener? = this.listener

    fun setListener(listener: OnPageChangeListener?) {
        this.listener = listener
    }

    override fun addOnPageChangeListener(listener: OnPageChangeListener) {
        super.addOnPageChangeListener(listener)
        this.listener = listener
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean =
      if (ev.pointerCount > 1 && mIsDisallowIntercept) {
          requestDisallowInterceptTouchEvent(false)
          val dispatchTouchEvent = super.dispatchTouchEvent(ev)
          // Puts the child's block back; going through the override also resets
          // mIsDisallowIntercept to true.
          requestDisallowInterceptTouchEvent(true)
          dispatchTouchEvent
      } else {
          super.dispatchTouchEvent(ev)
      }

    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        mIsDisallowIntercept = disallowIntercept
        super.requestDisallowInterceptTouchEvent(disallowIntercept)
    }

    override fun setCurrentItem(item: Int) {
        // Checked before the move, so asking for page 0 while already on page 0 still reports page
        // 0 to the stored listener.
        val shouldNotify = super.getCurrentItem() == 0 && item == 0
        super.setCurrentItem(item)
        if (shouldNotify) listener?.onPageSelected(0)
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        super.setCurrentItem(item, smoothScroll)
    }
}
