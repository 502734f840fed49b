package renewmain

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.data.config.DiveComMainFragment
import app.logbook.LogbookMainFragment
import app.media.listeners.RetouchFragment
import app.profile.ProfileFragment

/**
 * Page adapter of the main screen's bottom pager: dive computer, logbook, retouch and profile.
 * behavior is FragmentPagerAdapter's behaviour flag.
 */
class ButtonAction(fm: FragmentManager, behavior: Int) : FragmentPagerAdapter(fm, behavior) {

    override fun getCount(): Int {
        return 4
    }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> DiveComMainFragment()
            1 -> LogbookMainFragment()
            2 -> RetouchFragment()
            else -> ProfileFragment()
        }
    }
}
