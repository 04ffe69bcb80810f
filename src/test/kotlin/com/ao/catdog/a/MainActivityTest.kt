package com.ao.catdog.a

import android.os.Looper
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startShowsThreePagesKeptInStepWithTheBottomBar() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(RuntimeEnvironment.getApplication() as App, App.mContext)

        val pages = activity.supportFragmentManager.fragments
        assertEquals(listOf(RecordFragment::class, SpendFragment::class, InfoFragment::class), pages.map { it::class })
        pages.forEach { assertNotNull(it.view) }

        val vp = activity.findViewById<ViewPager>(R.id.vp)!!
        val bvv = activity.findViewById<BottomNavigationView>(R.id.bvv)!!
        for ((page, item) in listOf(R.id.item_spend, R.id.item_catdata, R.id.item_record).withIndex().map { (i, id) -> (i + 1) % 3 to id }) {
            bvv.findViewById<View>(item)!!.performClick()
            assertEquals(page, vp.currentItem)
        }
        for ((page, item) in listOf(R.id.item_record, R.id.item_spend, R.id.item_catdata).withIndex()) {
            vp.currentItem = page
            assertEquals(item, bvv.selectedItemId)
        }
    }
}
