/*
 * Hosts three fragment pages in a ViewPager kept in step with the bottom navigation view bvv, both
 * ways. Swiping selects the matching menu item, and picking an item moves the pager. onCreate
 * opens the default Realm into App.mRealm, which InfoFragment's edit listeners use, and onDestroy
 * closes it.
 */
package com.ao.catdog.a

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ao.catdog.R
import io.realm.Realm
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        initView()
        // Assigned after the views are set up. The fragment listeners that use App.mRealm only run
        // on later taps.
        App.mRealm = Realm.getDefaultInstance()
    }

    private fun initView() {
        initViewPager()
    }
    private fun initViewPager(){
        // The list order fixes the page indexes 0 to 2 used by both when blocks below.
        val fragments = arrayListOf<Fragment>(RecordFragment(),SpendFragment(),InfoFragment())
        val mFragmentAdapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }
        }
        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int,
                                        positionOffset: Float,
                                        positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                when(position){
                    0 -> {
                        bvv.selectedItemId = R.id.item_record
                    }
                    1 -> {
                        bvv.selectedItemId = R.id.item_spend
                    }
                    2 -> {
                        bvv.selectedItemId = R.id.item_catdata
                    }
                }
            }
        })

        vp.adapter = mFragmentAdapter
        // With three pages, a limit of 3 keeps every page's view alive while the user swipes
        // between them.
        vp.offscreenPageLimit = 3
        bvv.setOnNavigationItemSelectedListener {
            when(it.itemId){
                R.id.item_record -> {
                    vp.currentItem = 0
                }
                R.id.item_spend -> {
                    vp.currentItem = 1
                }
                R.id.item_catdata -> {
                    vp.currentItem = 2
                }
            }
            // Returning true marks the tapped item as selected.
            true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the Realm instance opened in onCreate.
        App.mRealm.close()
    }
}
