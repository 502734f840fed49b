/*
 * Runs a first-setup wizard whose pages are chosen from a set of ProcessFragment values passed in
 * the launching intent. onCreate reads that set, initFragment builds the ordered page list, and
 * initInterfaces wires each page's done callback into processDone. processDone pushes the current
 * index onto visiteList, picks the next page and moves the pager. processPrev pops that history to
 * step back, and goMainActivity ends the flow, marks setup finished and opens the main screen. The
 * fragment fields, showingFragmentList, currentPosition and visiteList are shared by all these
 * methods, so initFragment must run before initInterfaces.
 */
package com.ao.minevel.ui.feature.firstSetting

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.ao.minevel.R
import com.ao.minevel.data.Entity.Housing
import com.ao.minevel.ui.base.MinevelActivity
import com.ao.minevel.ui.feature.ReNewMainActivity
import app.databinding.PagerBinding
import repository.ConfigRepository
import session.UserSession
import app.units.AppUtils
import java.io.Serializable

class FirstSettingActivity : MinevelActivity() {

  private val TAG = "FirstSettingActivity"

  /**
   * Index of the page shown in the pager, starting at 0; processDone, showMiniHelp and processPrev
   * change it.
   */
  private var currentPosition = 0

  lateinit var binding: PagerBinding

  /**
   * Set by goMainActivity, so any later call returns at once instead of opening the main screen
   * again.
   */
  var isMainCall = false

  /**
   * Read from the "isreregist" extra; when true, MiniHave is left out of the pager and the mini
   * pages start at MiniSelect.
   */
  private var isReregist = false

  /**
   * Pages in pager order; an index into this list is a pager position.
   */
  private var showingFragmentList : ArrayList<Fragment> = ArrayList()
  /**
   * Stack of positions left by forward moves; processPrev pops the last one to go back.
   */
  private var visiteList: ArrayList<Int> = ArrayList()

  private var termsFragment: TermsFragment? = null
  private var permissionFragment: PermissionFragment? = null
  private var housingSelectFragment: HousingSelectFragment? = null
  private var serialFragment: SerialFragment? = null
  private var miniHaveFragment: MiniHaveFragment? = null
  private var miniSelectFragment: MiniSelectFragment? = null
  private var miniHelpFragment: MiniHelpFragment? = null

  // in,out data
  lateinit private var inputNeedFragments: HashSet<ProcessFragment>
  /**
   * Set by the HousingSelect callback when Housing.UNIVERSAL is chosen; it decides whether Serial
   * follows HousingSelect.
   */
  private var isUniversialSelected = false

  /**
   * Terms, Permission, Housing, Serial and Mini are looked up in the intent's set; HousingSelect,
   * MiniHave, MiniSelect and MiniHelp appear only as processDone arguments naming the page that
   * finished.
   */
  enum class ProcessFragment : Serializable{
    Terms, Permission, Housing, Mini, HousingSelect, Serial, MiniHave, MiniSelect, MiniHelp
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)


    binding = DataBindingUtil.setContentView(this, R.layout.pager)
    // If the extra has another type, the cast fails; the set is then made empty and the wizard
    // goes straight to the main screen.
    inputNeedFragments = try {
      intent.getSerializableExtra("fragments") as HashSet<ProcessFragment>
    } catch (e: ClassCastException) {
      inputNeedFragments = HashSet()
      goMainActivity()
      return
    }


    // An empty set gives no pages, so the activity closes without saving the setup-finished flag.
    if (inputNeedFragments.isEmpty()) {
      finish()
      return
    }


    isReregist = intent.getBooleanExtra("isreregist", false)

    // initInterfaces dereferences the fragments with !!, so initFragment has to create them first.
    initView()
    initFragment()
    initInterfaces()
  }

  override fun onDestroy() {
    super.onDestroy()
  }

  private fun initFragment() {
    // Pages are added in a fixed order. For example, {Permission, Mini} with isReregist false
    // gives [Permission, MiniHave, MiniSelect, MiniHelp].
    showingFragmentList = ArrayList()
    visiteList = ArrayList()

    if (inputNeedFragments.contains(ProcessFragment.Terms)) {
      termsFragment = TermsFragment()
      showingFragmentList.add(termsFragment!!)
    }

    if (inputNeedFragments.contains(ProcessFragment.Permission)) {
      permissionFragment = PermissionFragment()
      showingFragmentList.add(permissionFragment!!)
    }

    if (inputNeedFragments.contains(ProcessFragment.Housing)) {
      housingSelectFragment = HousingSelectFragment()
      serialFragment = SerialFragment()
      showingFragmentList.add(housingSelectFragment!!)
      showingFragmentList.add(serialFragment!!)
    } else if (inputNeedFragments.contains(ProcessFragment.Serial)) {
      serialFragment = SerialFragment()
      showingFragmentList.add(serialFragment!!)
    }

    if (inputNeedFragments.contains(ProcessFragment.Mini)) {

      // All three mini fragments are created even on re-registration, because initInterfaces and
      // miniFirstFragment refer to MiniHave; it is just not added to the pager.
      miniHaveFragment = MiniHaveFragment()
      miniSelectFragment = MiniSelectFragment()
      miniHelpFragment = MiniHelpFragment()
      if (!isReregist) {
        showingFragmentList.add(miniHaveFragment!!)
      }
      showingFragmentList.add(miniSelectFragment!!)
      showingFragmentList.add(miniHelpFragment!!)
    }

    val adapter = PagerAdapter(supportFragmentManager)
    binding.viewPager.adapter = adapter
    // Set to the page count, so every page stays within the offscreen limit.
    binding.viewPager.offscreenPageLimit = showingFragmentList.size

    val currentPosition = this.currentPosition

    var isPermissionPage = permissionFragment != null &&
        currentPosition == showingFragmentList.indexOf(permissionFragment!!)

    // On the first page, the icon is a check mark that is hidden when that page is Permission; any
    // later page shows the back arrow.
    if (currentPosition==0){
      setPrevIcon(!isPermissionPage,false)
    }else{
      setPrevIcon(true,true)
    }
  }

  private fun initView() {
    binding.image.setOnClickListener {
      processPrev()
    }

    binding.title.setOnClickListener {
      // Tapping the title ends the wizard. processDone shows the title only on the MiniSelect
      // page.
      goMainActivity()
    }
  }

  inner class PagerAdapter(fm: FragmentManager) :
      FragmentStatePagerAdapter(fm) {

    /**
     * Pages come straight from showingFragmentList by position.
     */
    override fun getItem(position: Int): Fragment {
      return showingFragmentList[position]
    }

    override fun getCount(): Int {
      return showingFragmentList.size
    }
  }

  fun goMainActivity() {
    if (isMainCall) {
      return
    }

    isMainCall = true

    // Mini in the set guarantees miniSelectFragment was created; its service is torn down before
    // leaving.
    if (inputNeedFragments.contains(ProcessFragment.Mini)) {
      miniSelectFragment!!.DestroyService()
    }

    AppUtils.saveGlobalBoolean(this, "IS_FIRST_SETTING_FINISHED", true)


    val intent = Intent(this, ReNewMainActivity::class.java)
    // CLEAR_TOP together with finish leaves the main screen on top instead of this wizard.
    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
    startActivity(intent)
    finish()
  }

  fun initInterfaces() {
    isUniversialSelected = false
    if (inputNeedFragments.contains(ProcessFragment.Terms)) {
      termsFragment!!.registTermsInterface(object : TermsFragment.TermsInterface {
        override fun processDoneEvent() {
          processDone(ProcessFragment.Terms)
        }
      })
    }

    if (inputNeedFragments.contains(ProcessFragment.Permission)) {
      permissionFragment!!.registPermissionInterface(object :
          PermissionFragment.PermissionInterface {
        override fun processDoneEvent() {
          processDone(ProcessFragment.Permission)
        }
      })
    }

    if (inputNeedFragments.contains(ProcessFragment.Housing)) {
      housingSelectFragment!!.registHousingSelectInterface(object :
          HousingSelectFragment.HousingSelectInterface {
        override fun processDoneEvent(housingCode: Housing) {
          isUniversialSelected = false
          if (housingCode.equals(Housing.UNIVERSAL)) {
            isUniversialSelected = true
          }
          // The page reports HousingSelect, not Housing, so processDone takes its HousingSelect
          // branch.
          processDone(ProcessFragment.HousingSelect)
        }
      })

      serialFragment!!.registSerialInterface(object : SerialFragment.SerialInterface {
        override fun processDoneEvent() {
          processDone(ProcessFragment.Serial)
        }
      })

    } else if (inputNeedFragments.contains(ProcessFragment.Serial)) {

      serialFragment!!.registSerialInterface(object : SerialFragment.SerialInterface {
        override fun processDoneEvent() {
          processDone(ProcessFragment.Serial)
        }
      })
    }

    if (inputNeedFragments.contains(ProcessFragment.Mini)) {

      miniHaveFragment!!.registMiniHaveInterface(object : MiniHaveFragment.MiniHaveInterface {
        override fun processDoneEvent() {
          processDone(ProcessFragment.MiniHave)
        }

        override fun isLoadDone() {
        }

        override fun miniHaventEvent() {
          goMainActivity()
        }
      })

      miniSelectFragment!!.registMiniSelectInterface(object : MiniSelectFragment.MiniSelectInterface {
        override fun isLoadDone() {
          // On re-registration, MiniSelect can be the first mini page, so scanning starts as soon
          // as it has loaded.
          if (isReregist) {
            startMiniSelectScanner()
          }
        }

        override fun processDoneEvent() {
          processDone(ProcessFragment.MiniSelect)
        }

        override fun showMiniHelpFragment() {
          showMiniHelp()
        }
      })

      miniHelpFragment!!.registMiniHelpInterface(object : MiniHelpFragment.MiniHelpInterface {
        override fun processDoneEvent() {
          processDone(ProcessFragment.MiniHelp)
        }
      })
    }
  }

    fun showMiniHelp() {
        // Pushes the current position so back returns here. If MiniHelp is not in the list, the
        // position is unchanged; icons and title are not updated here.
        visiteList.add(currentPosition)
        for (index in 0 until showingFragmentList.size) {
            if (showingFragmentList[index] == miniHelpFragment) {
                currentPosition = index
                break
            }
        }

        binding.viewPager.currentItem = currentPosition
    }

    private fun processDone(nowStatus: ProcessFragment) {

        visiteList.add(currentPosition)

        var goingFragment: Fragment? = null

        // Next page by finished step: Terms goes to Permission, and Permission goes to Housing,
        // Serial or the first mini page. HousingSelect and Serial lead to the mini page, MiniHave
        // to MiniSelect, and anything else ends the wizard.
        if (nowStatus == ProcessFragment.Terms) {
            if (inputNeedFragments.contains(ProcessFragment.Permission)) {
                goingFragment = permissionFragment
            }
        } else if (nowStatus == ProcessFragment.Permission) {
            // Without a user session, the wizard ends after the Permission page.
            if (UserSession.getInstance() == null) {
                goMainActivity()
                return
            }

            if (inputNeedFragments.contains(ProcessFragment.Housing)) {
                goingFragment = housingSelectFragment
            } else if (inputNeedFragments.contains(ProcessFragment.Serial)) {
                goingFragment = serialFragment
            } else if (inputNeedFragments.contains(ProcessFragment.Mini)) {
                goingFragment = miniFirstFragment()
            }
        } else if (nowStatus == ProcessFragment.HousingSelect) {
            if (inputNeedFragments.contains(ProcessFragment.Housing)) {
                if (isUniversialSelected) {
                    // For universal housing, Serial follows only when universalSerial is empty or
                    // at most 6 characters. A 7-character value skips Serial and goes to the first
                    // mini page.
                    goingFragment = if (ConfigRepository.getInstance().getConfig(false).universalSerial.equals("") || ConfigRepository.getInstance().getConfig(false).universalSerial.length <= 6) {
                        serialFragment
                    } else {
                        miniFirstFragment()
                    }
                } else {
                    goingFragment = miniFirstFragment()
                }
            }
            // If the next page would be MiniHave but the config already holds a miniSerial longer
            // than 4 characters, setup ends instead.
            if ((goingFragment == miniHaveFragment) && (!(ConfigRepository.getInstance().getConfig(false).miniSerial.equals("")) && ConfigRepository.getInstance().getConfig(false).miniSerial.length > 4)) {
                goMainActivity()
                return
            }
        } else if (nowStatus == ProcessFragment.Serial) {
            if (inputNeedFragments.contains(ProcessFragment.Mini)) {
                goingFragment = miniFirstFragment()
            }
        } else if (nowStatus == ProcessFragment.MiniHave) {
            if (inputNeedFragments.contains(ProcessFragment.Mini)) {
                goingFragment = miniSelectFragment
            }
        } else if (nowStatus == ProcessFragment.MiniSelect) {
            if (inputNeedFragments.contains(ProcessFragment.Mini)) {
                // goingFragment stays null here, so the null check below calls goMainActivity
                // again; isMainCall makes that second call return.
                goMainActivity()
            }
        }

        // Any step with no next page, including MiniHelp, ends the wizard.
        if (goingFragment == null) {
            goMainActivity()
            return
        }

        // If goingFragment is not in the list, currentPosition stays unchanged.
        for (index in 0 until showingFragmentList.size) {
            if (showingFragmentList[index] == goingFragment) {
                currentPosition = index
                break
            }
        }

      binding.viewPager.currentItem = currentPosition

      val currentPosition = this.currentPosition

      val isPermissionPage = permissionFragment != null &&
          currentPosition == showingFragmentList.indexOf(permissionFragment!!)

      if (currentPosition==0){
        setPrevIcon(!isPermissionPage,false)
      }else{
        setPrevIcon(true,true)
      }

        if (miniSelectFragment != null) {
            // The title is visible only while the MiniSelect page is shown.
            binding.title.visibility = if (currentPosition == showingFragmentList.indexOf(miniSelectFragment!!)) View.VISIBLE else View.GONE
        }

        if (goingFragment == miniSelectFragment) {
            startMiniSelectScanner()
        }

    }

    override fun onBackPressed() {
        processPrev()
    }

    private fun processPrev() {
        // At the first page or with no history, back does nothing on the Permission page;
        // otherwise it stops the mini service and leaves through the default back handling.
        if (currentPosition < 1 || visiteList.size == 0) {
            if (permissionFragment != null && currentPosition == showingFragmentList.indexOf
                    (permissionFragment!!)) {
                return
            }

            if (inputNeedFragments.contains(ProcessFragment.Mini)) {
                miniSelectFragment!!.DestroyService()
            }

            super.onBackPressed()
            return
        }

        // The last pushed position is the page to return to; it is removed after the pager and
        // icon are updated.
        val preIndex = visiteList[visiteList.size - 1]
        binding.viewPager.currentItem = preIndex

        // Same icon rule as initFragment: a check mark on the first page, hidden on Permission,
        // and a back arrow elsewhere.
        if (preIndex<=0){
          val isPermissionPage = permissionFragment!=null && preIndex==showingFragmentList.indexOf(permissionFragment!!)
          setPrevIcon(!isPermissionPage,false)
        }else{
          setPrevIcon(true,true)
        }

        currentPosition = preIndex
        visiteList.removeAt(visiteList.size - 1)

        // Going back hides the skip label on every page but MiniSelect, which keeps it as it was.
        if (miniSelectFragment != null && preIndex != showingFragmentList.indexOf(miniSelectFragment!!)) {
            binding.title.visibility = View.GONE
        }
    }


    /**
     * isVisible shows or hides the icon; isback chooses the back drawable over the checked one.
     */
    private fun setPrevIcon(isVisible:Boolean,isback:Boolean){
        binding.image.visibility = if (isVisible) View.VISIBLE else View.GONE
      binding.image.setImageResource(if(isback) R.drawable.back else R.drawable.checked_2)

    }

    private fun startMiniSelectScanner() {
        // The service is created before the scan UI starts.
        miniSelectFragment!!.createService()
        miniSelectFragment!!.startSacnUIWithBtnLoading()
    }

    /**
     * First mini page in the pager: MiniSelect on re-registration, otherwise MiniHave.
     */
    private fun miniFirstFragment(): Fragment? {
        return if (isReregist) miniSelectFragment else miniHaveFragment
    }

}
