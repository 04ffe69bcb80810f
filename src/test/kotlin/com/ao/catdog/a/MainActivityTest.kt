/*
 * Checks what starting MainActivity does. It sets App.mContext to the application and adds the
 * record, spend and info pages in that order, each with its view built. The ViewPager and the
 * bottom bar then follow each other whichever one is changed.
 */
package com.ao.catdog.a

import android.view.View
import org.robolectric.RuntimeEnvironment
import androidx.viewpager.widget.ViewPager
import com.ao.catdog.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startShowsThreePagesKeptInStepWithTheBottomBar() {
        val activity = startMain()
        assertSame(RuntimeEnvironment.getApplication() as App, App.mContext)

        val pages = activity.supportFragmentManager.fragments
        assertEquals(listOf(RecordFragment::class, SpendFragment::class, InfoFragment::class), pages.map { it::class })
        pages.forEach { assertNotNull(it.view) }

        val vp = activity.findViewById<ViewPager>(R.id.vp)!!
        val bvv = activity.findViewById<BottomNavigationView>(R.id.bvv)!!
        val items = listOf(R.id.item_record, R.id.item_spend, R.id.item_catdata)
        // The orders 1, 2, 0 and then 2, 1, 0 always move away from the current page, so every
        // step really changes it.
        for (page in listOf(1, 2, 0)) {
            bvv.findViewById<View>(items[page])!!.performClick()
            assertEquals(page, vp.currentItem)
        }
        for (page in listOf(2, 1, 0)) {
            vp.currentItem = page
            assertEquals(items[page], bvv.selectedItemId)
        }
    }
}
