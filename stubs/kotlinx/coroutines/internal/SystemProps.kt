// Stands in for MagicIndicator's ViewPagerHelper.bind(MagicIndicator, ViewPager), under the name its caller
// (ui/MyOrderActivity.java) uses; kotlinx-coroutines is not on the class path, so the name does not clash.
@file:JvmName("SystemPropsKt")

package kotlinx.coroutines.internal

import androidx.viewpager.widget.ViewPager
import net.lucode.hackware.magicindicator.MagicIndicator

fun bind(magicIndicator: MagicIndicator, viewPager: ViewPager) {
    viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            magicIndicator.onPageSelected(position)
        }
    })
    magicIndicator.onPageSelected(viewPager.currentItem)
}
