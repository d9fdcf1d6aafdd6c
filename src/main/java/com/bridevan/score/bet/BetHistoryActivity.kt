/*
 * Shows bet history as three tabs over a ViewPager2, each page a BetFragment built from its tab
 * title. TabLayoutMediator links the tab strip to the pager and calls configureTab to give each
 * tab a custom label view.
 */
package com.bridevan.score.bet

import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bridevan.score.R
import com.bridevan.score.common.YSBaseActivity
import ui.binding.TabsLayoutBinding

class BetHistoryActivity : YSBaseActivity() {

    private lateinit var binding: TabsLayoutBinding
    private lateinit var viewPagerAdapter: TabPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TabsLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViewPager()
    }

    private fun setupViewPager() {
        viewPagerAdapter = TabPagerAdapter(this)
        binding.viewPager.adapter = viewPagerAdapter
        // Swiping is off, so pages change only by tapping a tab.
        binding.viewPager.isUserInputEnabled = false

        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            configureTab(tab, position)
        }.attach()
    }

    /**
     * FragmentStateAdapter may destroy and recreate pages, so each page is rebuilt from its
     * position through newInstance.
     */
    private class TabPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int = tabTitles.size

        override fun createFragment(position: Int): Fragment {
            return BetFragment.newInstance(tabTitles[position])
        }
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // Inflated with a null root, so the tab layout's own root layout params are not applied
        // until TabLayout adds the view.
        val binding = layoutInflater.inflate(R.layout.item_bet_tab, null)
        val textView = binding.findViewById<AppCompatTextView>(R.id.tab_title)
        textView.text = tabTitles[position]
        tab.setCustomView(binding)
    }

    companion object {
        /**
         * Drives both the page count and the tab labels, so adding a title adds a page and a tab
         * together.
         */
        private val tabTitles = arrayOf("All", "Open", "Closed")
    }
}
