/*
 * Keeps a looping banner cycling and its dot indicators in step as a ViewPager2 changes page. The
 * first and last pages are copies, so a page that goes idle on either one jumps without animation
 * to the real page it copies. When a scroll settles or goes idle, the banner's handler gets a
 * fresh delayed message 0. Dragging sets isTouch true, and the other two states set it back to
 * false.
 */
package com.belveto.bannerlibrary

import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2

/**
 * @Description Banner页面改变监听
 */
class BannerPageChangeCallback(private val pager: ViewPager2, private val bannerView: BannerView) : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
        when (state) {
            ViewPager2.SCROLL_STATE_IDLE -> {
                pager.endFakeDrag()//结束假拖动
                bannerView.isTouch = false
                bannerView.mHandler.removeMessages(0)
                // Removing the message first leaves only one pending message 0, so the next
                // auto-scroll fires mDelayMillis after this scroll ends.
                bannerView.mHandler.sendEmptyMessageDelayed(0, bannerView.mDelayMillis)
                if (pager.currentItem == 0) {//是第一页(实际最后一页)
                    // For example, with mDataSize 5 the idle page 0 becomes page 3, and page 4
                    // becomes page 1.
                    pager.setCurrentItem(bannerView.mDataSize - 2, false)//跳转到倒数第二页(实际最后一页),跳过动画
                }
                if (pager.currentItem == bannerView.mDataSize - 1) {//是最后一页(第一页)
                    pager.setCurrentItem(1, false)//跳转到第二页,跳过动画
                }
            }
            ViewPager2.SCROLL_STATE_DRAGGING -> {//手指拖动
                bannerView.isTouch = true
            }
            ViewPager2.SCROLL_STATE_SETTLING -> {//手指抬起,惯性滑动
                pager.endFakeDrag()
                bannerView.isTouch = false
                bannerView.mHandler.removeMessages(0)
                bannerView.mHandler.sendEmptyMessageDelayed(0, bannerView.mDelayMillis)
            }
        }
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        bannerView.mIndicators?.let {
            for (item: ImageView in it) {
                // Every dot is reset first, so just one dot ends up selected, and a null drawable
                // falls back to the default.
                item.setImageResource(bannerView.mIndicatorUnselected ?: R.drawable.indicator_gray)
            }
            // Indicators are offset by one from pages: with three dots and mDataSize 5, pages 0
            // and 3 select dot 2, and page 4 selects dot 0.
            when (position) {
                0 -> {
                    it[it.size - 1].setImageResource(bannerView.mIndicatorSelected
                            ?: R.drawable.indicator_white)
                }
                bannerView.mDataSize - 1 -> {
                    it[0].setImageResource(bannerView.mIndicatorSelected
                            ?: R.drawable.indicator_white)
                }
                bannerView.mDataSize - 2 -> {
                    it[it.size - 1].setImageResource(bannerView.mIndicatorSelected
                            ?: R.drawable.indicator_white)
                }
                else -> {
                    for (i in it.indices) {
                        if (position == i) {
                            // Page i shows item i-1, because page 0 is the leading copy.
                            it[i - 1].setImageResource(bannerView.mIndicatorSelected
                                    ?: R.drawable.indicator_white)
                            break
                        }
                    }
                }
            }
        }
    }
}
