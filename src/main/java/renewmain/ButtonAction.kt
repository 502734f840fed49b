package renewmain

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.data.config.DiveComMainFragment
import app.logbook.LogbookMainFragment
import app.media.listeners.RetouchFragment
import app.profile.HomeFragment
import app.profile.ProfileFragment

/**
 * Page adapter of both main screens; behavior, FragmentPagerAdapter's behaviour flag, tells them apart.
 * 0: ReNewMainActivity's bottom pager: dive computer, logbook, retouch and profile.
 * 1: NewMainActivity's tab pager, a page per MainTab ordinal: dive computer, photo (retouch), the two
 * disabled tabs (empty pages), info (profile) and settings (the old home).
 */
class ButtonAction(fm: FragmentManager, private val behavior: Int) : FragmentPagerAdapter(fm, behavior) {

    override fun getCount(): Int {
        return if (behavior == 0) 4 else 6
    }

    override fun getItem(position: Int): Fragment {
        if (behavior == 0) {
            return when (position) {
                0 -> DiveComMainFragment()
                1 -> LogbookMainFragment()
                2 -> RetouchFragment()
                else -> ProfileFragment()
            }
        }
        return when (position) {
            0 -> DiveComMainFragment()
            1 -> RetouchFragment()
            4 -> ProfileFragment()
            5 -> HomeFragment()
            else -> Fragment()
        }
    }
}
