/*
 * Shows a two-column grid of housing choices that are loaded from a server config value, and
 * reports the chosen one when the action button is pressed. onCreateView builds the grid, starts
 * the remote fetch and reads the current Config. The fetched JSON string, or a built-in default if
 * the fetch fails, is parsed by setDefaultArrays into the shared housings list, which the inner
 * adapter reads directly. Row clicks update selectedHousing and isHousingSelected. The button then
 * writes the housing mode to ConfigRepository and calls the registered HousingSelectInterface, so
 * registHousingSelectInterface must be called before the user confirms.
 */
package com.ao.minevel.ui.feature.firstSetting

import app.databinding.ListBindingBase

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.api.RetrofitHolder
import app.rx.flatMapWithFallback
import app.rx.ioToMain
import repository.ConfigRepository

import com.ao.minevel.R
import com.ao.minevel.data.Entity.Config
import com.ao.minevel.data.Entity.ConfigDatas
import com.ao.minevel.data.Entity.Housing
import com.ao.minevel.server.aws.bloc.ServerConfigApi
import com.ao.minevel.server.aws.dto.AndroidServerConfig
import com.ao.minevel.server.aws.dto.ServerConfigDefault
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.reactivex.disposables.CompositeDisposable

import java.util.ArrayList
import java.util.Locale
import java.util.regex.Pattern

class HousingSelectFragment : Fragment() {

    private var mRecyclerView: RecyclerView? = null

    private var mGridLayoutManager: GridLayoutManager? = null

    private var mAdapter : MyRecyclerViewAdapter? = null

    private var isHousingSelected: Boolean = false

    private var btn_next: Button? = null

    private var housingSelectInterface: HousingSelectInterface? = null

    private val TAG = "HousingSelectFragment"

    lateinit var binding: ListBindingBase

    /**
     * Replaced as a whole by setDefaultArrays, never edited in place; the adapter reads it through
     * the outer fragment on every bind.
     */
    private var housings: ArrayList<TempModelHousing> = ArrayList()

    private var selectedHousing: TempModelHousing? = null

    var config : Config? = null

    /**
     * Holds the raw server JSON, or the default JSON, and is rewritten once the non-breaking
     * spaces are removed.
     */
    private var originalHousingJson: String? = null

    var language:String? = null

    private val disposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding =  DataBindingUtil.inflate(inflater, R.layout.activity_first_setting_hw_select, container, false)
        initView()
        fireRemote()
        config = ConfigRepository.getInstance().getConfig(false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here cancels a fetch still in flight, so its callback cannot run
        // setDefaultArrays on a destroyed fragment.
        disposable.dispose()
    }

    private fun initView() {
        mGridLayoutManager = GridLayoutManager(activity, 2)
        binding.itemList.layoutManager = mGridLayoutManager
        binding.actionButton.setOnClickListener {
            // The button stays inert until a row has been tapped once, because isHousingSelected
            // is only ever set to true by the row listener.
            if(!isHousingSelected){
                Toast.makeText(activity, resources.getString(R.string.select_one), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Only the UNIVERSAL key changes housingMode; for any other key the config keeps its
            // previous mode but is still saved below.
            if( Housing.UNIVERSAL.name == selectedHousing?.key){
                config!!.housingMode = Housing.UNIVERSAL
            }

            ConfigRepository.getInstance().updateConfigData(config!!, ConfigDatas.HOUSING_MODE)

            housingSelectInterface?.let{
                // toString on a null key yields "null", so this check skips the callback when no
                // key is set. Listed keys have already passed Housing.valueOf in setDefaultArrays,
                // so the valueOf here resolves.
                if(selectedHousing?.key.toString().length > 0 && selectedHousing?.key.toString() != "null")
                    housingSelectInterface?.processDoneEvent(Housing.valueOf(selectedHousing?.key.toString()))
            }
        }
        mAdapter = MyRecyclerViewAdapter(activity)
        binding.itemList.adapter = mAdapter
    }

    private fun fireRemote() {
        language = Locale.getDefault().getLanguage()
        // The Korean image list is requested for every locale; only the displayed name later
        // depends on language.
        val key = AndroidServerConfig.housing_images_ko
        disposable.add(
            RetrofitHolder.createService(ServerConfigApi::class.java, true)
                .get(key.name, "ANDROID")!!
                .flatMapWithFallback()
                .map { it.value }
                .ioToMain()
                .subscribe(
                    {
                        // Success and failure both end in setDefaultArrays, so the grid is filled
                        // either from the server value or from the bundled default.
                        originalHousingJson = it
                        setDefaultArrays()
                    },
                    {
                        it.printStackTrace()
                        originalHousingJson = ServerConfigDefault().housing_images_ko
                        setDefaultArrays()
                    }
                )
        )
    }

    private fun setDefaultArrays() {
        originalHousingJson?.let { jsonStr ->
            // Strip non-breaking spaces before parsing
            val p = Pattern.compile("\u00A0")
            // Writes the cleaned text back to the field, so the Gson call below parses the cleaned
            // string.
            originalHousingJson = p.matcher(jsonStr).replaceAll("")
            
            val gson = Gson()
            
            val model: ArrayList<TempModelHousing>? =  try{
                // A TypeToken is needed because the generic List element type is erased at
                // runtime, and Gson needs it to build TempModelHousing objects.
                var t = object : TypeToken<List<TempModelHousing>>() {}.type
                gson.fromJson(originalHousingJson, t)
            }catch(e:Exception){
                e.printStackTrace()
                null
            }

            model?.let {

                val newList = ArrayList<TempModelHousing>()
                it.forEach {

                    // A null key throws at the !! and an unknown name throws in valueOf; both are
                    // caught as null, which the when below treats as not listed.
                    val homuKey = try{
                        Housing.valueOf(it.key!!)
                    }catch(e:Exception){
                        null
                    }

                    // Only the universal housing is listed
                    when(homuKey){
                        Housing.UNIVERSAL -> {
                            when(language){
                                "ko" ->{}
                                else ->{
                                    when(homuKey){
                                        Housing.UNIVERSAL -> {
                                            // Example: with the device language "en", a UNIVERSAL
                                            // entry's server name is replaced by "UNIVERSIAL PRO";
                                            // with "ko" the server name is kept.
                                            it.name = "UNIVERSIAL PRO"
                                        }
                                        else -> {}
                                    }
                                }
                            }
                            newList.add(it)
                        }
                        else -> {}
                    }

                }

                newList?.let {
                    housings = it
                }

                // The adapter holds no copy of the data, so swapping the housings reference and
                // notifying is enough to redraw the grid.
                mAdapter!!.notifyDataSetChanged()


            }

        }
    }

    public fun registHousingSelectInterface(event: HousingSelectInterface) {
        housingSelectInterface = event
    }

    inner class MyRecyclerViewAdapter : RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

        /**
         * Every row shares this single listener. The first tap selects a row and restyles the
         * action button. Tapping the row already selected (matched by name) does nothing. Tapping
         * another row marks only rows with that name as selected. There is no path back to nothing
         * selected.
         */
        var listener: View.OnClickListener = View.OnClickListener { itemv ->
            var v : HousingSelectFragment = this@HousingSelectFragment
            // The row's model is recovered from the tag that onBindViewHolder puts on
            // housing_name, so no adapter position lookup is needed.
            val housing = itemv.findViewById<TextView>(R.id.housing_name).tag as TempModelHousing

            if(!v.isHousingSelected){
                v.selectedHousing = housing
                v.isHousingSelected = true
                housing.isSelected = true
                v.mAdapter!!.notifyDataSetChanged()

                v.binding.actionButton.setBackground(v.resources.getDrawable(R.drawable.background_round_corner))

            }else if(v.selectedHousing?.name == housing!!.name){
            }else{
                v.housings.forEach {
                    if(it.name == housing!!.name){
                        it.isSelected = true
                    }else{
                        it.isSelected = false
                    }
                }
                v.selectedHousing = housing
                v.mAdapter!!.notifyDataSetChanged()
            }
        }
        private val mInflater: LayoutInflater

        constructor(context: Context?) {
            mInflater = LayoutInflater.from(context)
        }

        fun getItem(id: Int): TempModelHousing {
            return housings[id]
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val model = housings[position]
            holder.housing_name.text =  model.name
            // The checkbox icon mirrors isSelected, so a selection change only shows after
            // notifyDataSetChanged rebinds the rows.
            holder.housing_select.setImageDrawable(resources.getDrawable(if(model.isSelected) R.drawable.ic_checkbox_box_r else R.drawable.ic_checkbox_box))
            Glide.with(context!!)
                    .load(model.src).into(holder.housing_ico)
            // Refreshing the tag on each bind keeps it correct when a recycled view is reused for
            // another position.
            holder.housing_name.tag = model
        }

        override fun getItemCount(): Int {
            return housings.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = mInflater.inflate(R.layout.activity_housing_select_item, parent, false)
            return ViewHolder(view)
        }


        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var housing_name: TextView = itemView.findViewById(R.id.housing_name)
            var housing_ico: ImageView = itemView.findViewById(R.id.housing_ico)
            var housing_select: ImageView = itemView.findViewById(R.id.housing_select)

            init {
                itemView.setOnClickListener(listener)
            }
        }


    }


    interface HousingSelectInterface {
        fun processDoneEvent(housingCode: Housing)
    }

    

    /**
     * Gson fills name, src and key from each JSON object; isSelected is UI state only, changed by
     * the row listener.
     */
    inner class TempModelHousing{
        var name: String? = null
        var src: String? = null
        var key : String? = null
        var isSelected : Boolean = false
    }

    /**
     * Returns null until a row has been tapped.
     */
    fun getSelectedHousing(): TempModelHousing? {
        return selectedHousing
    }
}
