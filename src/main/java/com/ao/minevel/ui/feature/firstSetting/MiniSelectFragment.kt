/*
 * Lets the user scan for nearby BLE devices through a bound BluetoothConnectServices, pick one
 * from a live list, connect to it and register its address and alias on the server. Scan results
 * arrive through deviceCallback and descoveryDevice and are merged by plainAddress in
 * scanController into uniqMap and deviceList. MiniAdapter renders deviceList, and each MiniHolder
 * runs a 200 ms loop that redraws its light and marks devices that stop reporting as pending.
 * Orders such as doScan, doStopScan and doConnect go to the service as local broadcasts on
 * miniBtIntent, and the connection outcome returns through conCallback. The listeners are wired
 * only when mConnection is bound, which createService does, and a successful registration ends in
 * MiniSelectInterface.processDoneEvent.
 */
package com.ao.minevel.ui.feature.firstSetting

import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.DeviceApi
import app.media.upload.BleResultListener
import app.media.upload.BleServiceBinder
import app.media.upload.ConnectionCallback
import app.media.upload.DeviceDiscoveryListener
import widget.LoadingClickListener as LoadingButtonClickListener
import com.ao.minevel.R
import com.ao.minevel.Service.BluetoothConnectServices
import com.ao.minevel.data.Entity.ConfigDatas
import com.ao.minevel.module.hardware.BleDeviceObject
import com.ao.minevel.server.aws.dto.toDTO
import com.ao.minevel.server.aws.dto.toEntity
import com.bumptech.glide.Glide
import app.databinding.LoadingListBinding as MiniSelectBinding
import io.reactivex.disposables.CompositeDisposable
import app.api.RetrofitHolder
import app.rx.flatMapWithFallback
import app.rx.ioToMainMaybe
import repository.ConfigRepository
import app.units.AppUtils

/**
 * Holds the selection state shared by the list, the loading button and the connection flow;
 * checkPosition and selectedBleDevice are set together when a row is picked and cleared together
 * when that device goes stale.
 */
class MiniSelectFragment : Fragment() {


    private val TAG = "MiniSelectFragment"
    lateinit var binding : MiniSelectBinding
    private var miniSelectInterface : MiniSelectInterface? = null
    private var isShowingBack = false
    private lateinit var deviceList : MutableList<BleDeviceObject>
    /**
     * -1 means no row is selected; checkNextBtn and the button click both branch on it to choose
     * between searching and connecting.
     */
    private var checkPosition = -1
    private lateinit var miniAdapter : MiniAdapter
    /**
     * Set when a connect order is sent and cleared when it fails, or when it completes with no
     * host registered; while set, row taps and further connect presses are ignored and the chosen
     * row cannot be deselected.
     */
    private var onConnectionProcess : Boolean = false
    /********************* BLUETOOTH SETTING  */
    private var selectedBleDevice: BleDeviceObject? = null
    /**
     * Keyed by plainAddress so each device appears once in deviceList however many advertisements
     * arrive; it normally holds the same objects as deviceList.
     */
    private lateinit var uniqMap : MutableMap<String, BleDeviceObject>
    /**
     * Grows by one per new address and is stored in that device's status, so the first device
     * found gets 1 and the second gets 2.
     */
    private var nameCount = 0
    private var scanningOrder = false
    private var nowScanning = false
    var bleService: BluetoothConnectServices? = null
    /**
     * Seconds left in the scan countdown shown in emptyText.
     */
    var cnt = 0
    /**
     * Handler() uses the looper of the thread that creates the fragment; it carries every
     * countdown step so they can all be cancelled at once.
     */
    var btnHandler = Handler()
    /**
     * Every holder ever created, so onDestroyView can stop each one's light loop.
     */
    private val holders = ArrayList<MiniHolder>()
    /**
     * One Intent is reused for every broadcast, so each putExtra replaces the earlier value under
     * the same key.
     */
    private val miniBtIntent = Intent("minevel_bt_service")

    override fun onDestroy() {
        super.onDestroy()
        // Disposing cancels a pending registration request so its callbacks do not run after the
        // fragment is destroyed.
        disposable.dispose()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {



        // initView creates deviceList and uniqMap, which the adapter and scanController read.
        binding = DataBindingUtil.inflate(inflater, R.layout.mini_select,container,false)
        initView()
        initRecyclerView()

        return binding.root
    }

    /**
     * Switches the button label between next and search according to checkPosition.
     */
    private fun checkNextBtn(){
        try{

            if (checkPosition > -1){
                // Cancels pending countdown steps, so once a row is picked the countdown stops
                // updating and runCnt never sends its stop order.
                btnHandler.removeCallbacksAndMessages(null)
                binding.loadButton.buttonLabelTextView?.text = context!!.resources.getString(R.string.component_next_btn)
                // stop ends the loading animation started by startScanUI.
                binding.loadButton.stop()

            }else{
                binding.loadButton.buttonLabelTextView?.text = context!!.resources.getString(R.string.component_search_btn)
            }

        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    private fun initRecyclerView(){
        miniAdapter = MiniAdapter()

        binding.itemList.itemAnimator = DefaultItemAnimator()
        // A zero change duration makes the frequent notifyItemChanged calls from the light loops
        // redraw rows without a cross-fade.
        binding.itemList.itemAnimator!!.changeDuration = 0
        binding.itemList.layoutManager = LinearLayoutManager(context)
        binding.itemList.adapter = miniAdapter
    }

    private fun initView(){

        uniqMap = HashMap<String , BleDeviceObject>()
        deviceList = ArrayList<BleDeviceObject>()

        binding.loadButton.buttonLabelTextView?.setTextColor(-1)
        binding.loadButton.buttonLabelTextView?.text = context!!.resources.getString(R.string.component_search_btn)
        binding.loadButton.setBackgroundRes(R.color.remember_color)
        binding.loadButton.setTextColorRes(resources.getColor(R.color.quick_text_color))
        // Tapping the overlay asks the host to show the help screen.
        binding.overlayView.setOnClickListener{
            miniHelpFragment()
        }

        val context = context!!
        Glide.with(context)
                .load("https://firebasestorage.googleapis.com/v0/b/sample-project.example/o/SAMPLE%2FpublicSupport%2Fapp_image_etc%2Fmini_img.png?alt=media&token=YOUR_DOWNLOAD_TOKEN")
                .into(binding.coverImage)

        binding.loadButton.setMyButtonClickListener(object : LoadingButtonClickListener {
            override fun onMyLoadingButtonClick() {
                // With no row chosen the button starts a new scan; otherwise it starts connecting
                // to the chosen device.
                if(checkPosition == -1){
                    startScanUI()
                }else{
                    binding.loadButton.startLoading()
                    miniSelectProcessDone()
                }
            }
        })

    }


    fun miniHelpFragment() {
        miniSelectInterface?.showMiniHelpFragment()
    }

    /**
     * Returns when nothing is selected or a connection is already underway, otherwise flags the
     * process and sends the connect order; the result comes back in conCallback.isConnected.
     */
    private fun miniSelectProcessDone(){

        if(selectedBleDevice == null){
            return
        }

        if(onConnectionProcess){
            return
        }

        onConnectionProcess = true
        Toast.makeText(context, getString(R.string.text_mini_connect_processing), Toast.LENGTH_SHORT).show()
        sendConnectOrder()
    }

    /**
     * Makes the tapped row the only favorite, records it as the selection and redraws every row so
     * the old check mark disappears.
     */
    private fun onSelectMethod(self: MiniHolder) {
        if(onConnectionProcess){
            return
        }

        // A detached holder, or a stale position past the end of deviceList, selects nothing.
        if (self.position == RecyclerView.NO_POSITION) return
        if (self.position >= deviceList.size) return

        val bleOb = deviceList[self.position]
        for (i in 0 until deviceList.size){
            if(deviceList[i] != null){
                deviceList[i].favorite = false
            }
        }
        bleOb.favorite = true
        selectedBleDevice = bleOb
        miniAdapter.notifyDataSetChanged()
        checkPosition = self.position
        // Hides the countdown number now that a device is chosen.
        binding!!.emptyText.visibility = View.GONE
        checkNextBtn()
    }

    /**
     * Row view holder that also owns a repeating timer, which refreshes the light and retires
     * devices that stop advertising.
     */
    inner class MiniHolder(private val mRoot: View) : RecyclerView.ViewHolder(mRoot) {

        val self = this
        var mPos: Int = -1
        val mName: TextView = mRoot.findViewById(R.id.mini_name)
        val mSerial: TextView = mRoot.findViewById(R.id.mini_serial)
        val mLight : View = mRoot.findViewById(R.id.mini_light)
        val mCheck : View = mRoot.findViewById(R.id.mini_check)
        val mNonCheck : View = mRoot.findViewById(R.id.mini_non_check)
        val btn_item : RelativeLayout = mRoot.findViewById(R.id.btn_item)
        private var bleOb : BleDeviceObject? = null
        private var running : Boolean = false
        var lightHandler : Handler? = null
        var lightRunner : Runnable? = null
        /**
         * Light state last drawn by onBindViewHolder; the loop compares it with isLightOn to
         * decide whether the row needs a redraw.
         */
        var isRightOn : Boolean = false

        init{
            // Only enabled (fully opaque) items can be selected
            btn_item.setOnClickListener {
                if (btn_item.alpha == 1.0f) {
                    onSelectMethod(this)
                }
            }
        }

        /**
         * Tests one bit of bleOb.rssi, chosen by dex, which advances by one each second since the
         * last update; for example deviceClass 5 and 4 s elapsed give dex (5+4)%8 = 1, so the
         * light is on when bit value 2 is set. Requires a non-null bleOb.
         */
        fun isLightOn(bleOb : BleDeviceObject?) : Boolean{
            val diff = ((System.currentTimeMillis() - bleOb!!.timestamp) / 1000).toInt()  //초단위
            // Bit of the 8-bit light mask for the current second
            val dex = (bleOb.deviceClass + diff) % 8
            return bleOb.rssi and (1.shl(dex)) != 0
        }

        /**
         * Undoes the selection when this holder's device goes stale, except for the device being
         * connected; checkNextBtn runs only if the position or the selection actually changed,
         * which turns the button back to search.
         */
        private fun removeSelectMethod(self: MiniHolder) {
            self.bleOb!!
            if (self.position == RecyclerView.NO_POSITION) return
            if (self.position >= deviceList.size) return

            val bleOb = deviceList[self.position]

            if(onConnectionProcess && selectedBleDevice === bleOb){
                return
            }

            bleOb.favorite = false
            var needCheck = false
            if(checkPosition == self.position){
                checkPosition = -1
                needCheck = true
            }
            if(selectedBleDevice === bleOb){
                selectedBleDevice = null
                needCheck = true
            }

            if (needCheck) {
                checkNextBtn()
            }
        }

        /**
         * Stores the device and starts the light loop only when none is running for this holder,
         * so rebinding never stacks loops; in that case running is left unchanged.
         */
        fun setRunning(bleOb : BleDeviceObject?, haveRunning : Boolean){
            this.bleOb = bleOb
            if (lightHandler != null) return

            running = haveRunning

            updateChecker()

        }

        /**
         * Posts a Runnable that reruns every 200 ms; when running is false it clears its callbacks
         * and sets lightHandler to null, which lets a later setRunning start a fresh loop.
         */
        fun updateChecker(){
            if(lightHandler == null){
                lightHandler = Handler()
            }
            lightRunner = Runnable {
                if (!running) {
                    lightHandler!!.removeCallbacksAndMessages(null)
                    lightHandler = null
                    return@Runnable
                }
                // A removed device ends the loop at this tick without rescheduling.
                if (bleOb!!.removed) return@Runnable
                var needUpdate = isRightOn != isLightOn(bleOb)
                // No update for 5 seconds: deselect the device and mark it pending
                if (System.currentTimeMillis() - bleOb!!.timestamp > 5000) {
                    removeSelectMethod(self)
                    // running false makes the next tick tear the loop down.
                    running = false
                    bleOb!!.pending = true
                    // Writing the row object back into uniqMap keeps the map entry identical to
                    // the list row, so the next advertisement in scanController clears pending on
                    // it.
                    uniqMap[bleOb!!.plainAddress!!] = bleOb!!
                    needUpdate = true
                }
                if (needUpdate) {
                    // Triggers onBindViewHolder, which refreshes isRightOn and, for pending
                    // devices, hides the light and dims the row to 0.5 alpha so taps are ignored.
                    miniAdapter.notifyItemChanged(self.adapterPosition)
                }
                lightHandler!!.postDelayed(lightRunner!!, 200)
            }
            lightHandler!!.post(lightRunner!! )
        }

    }




    /**
     * Binds deviceList rows: favorite drives the check mark, pending dims the row and disables
     * tapping, and every device not marked removed gets a light loop.
     */
    inner class MiniAdapter : RecyclerView.Adapter<MiniHolder>() {



        override fun getItemCount(): Int {
            return deviceList.size
        }

        override fun onBindViewHolder(holder: MiniHolder, position: Int) {
            val model = deviceList[position]
            holder.mPos = position
            holder.mName.text = model.name
            holder.mSerial.text = model.plainAddress
            if (model.favorite )  {
                holder.mCheck.visibility = View.VISIBLE
                holder.mNonCheck.visibility = View.GONE
            } else {
                holder.mCheck.visibility = View.GONE
                holder.mNonCheck.visibility = View.VISIBLE
            }
            // Alpha doubles as the enabled flag read by the holder's click listener.
            if (model.pending) {
                holder.mLight.visibility = View.GONE
                holder.btn_item.alpha = 0.5f
            } else {
                holder.isRightOn = holder.isLightOn(model)
                holder.mLight.visibility = if (holder.isRightOn) View.VISIBLE else View.GONE
                holder.btn_item.alpha = 1f
            }
            // Placeholders from descoveryDevice stay removed until a full scan result arrives, so
            // no light loop runs for them.
            if (!model.removed) {
                holder.setRunning(model, true)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MiniHolder {
            val root = LayoutInflater.from(parent.context).inflate(R.layout.item_minir, parent, false)
            // Recorded so onDestroyView can stop this holder's loop.
            return MiniHolder(root).also { holders.add(it) }

        }
    }


    /**
     * Stops the loading animation and notifies the host after 100 ms on the main looper; with no
     * host registered only the connection flag is cleared, so the user can try again.
     */
    private fun processComplete(){
        binding.loadButton.finishLoading()
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(Runnable {
            if(miniSelectInterface != null){
                miniSelectInterface!!.processDoneEvent()
            }else{
                onConnectionProcess = false
            }
        }, 100)
    }

    fun registMiniSelectInterface(miniSelectInterface: MiniSelectInterface?) {
        this.miniSelectInterface = miniSelectInterface
    }


    private val disposable = CompositeDisposable()

    /**
     * Copies the address and alias into the stored config and posts it with registerMini; on
     * success it saves only the serial, first-registration time and firmware name from the reply,
     * and on failure it shows the error, resets the button and the flag, and drops the GATT link.
     */
    private fun registSerial(serialNum : String, miniFirmwareName: String){
        val config = ConfigRepository.getInstance().getConfig( false)
        Log.e("serialll", "registSerial: "+config )
        config.miniSerial = serialNum
        config.miniFirmwareName = miniFirmwareName

        disposable.add(
                RetrofitHolder.run {
                    createService(DeviceApi::class.java, true).registerMini(config.toDTO()).flatMapWithFallback()
                            .map { conf -> conf.toEntity() }
                }.ioToMainMaybe()
                        .subscribe({ conf ->
                            ConfigRepository.getInstance().updateConfigDatas(
                                    conf!!,arrayOf(
                                    ConfigDatas.MINI_SERIAL,
                                    ConfigDatas.MINI_FIRST_REGIST_MILLISECOND,
                                    ConfigDatas.MINI_FIRMWARE_NAME
                            ))
                            processComplete()
                        }, { throwable ->
                            Toast.makeText(context, throwable.message, Toast.LENGTH_LONG).show()
                            binding.loadButton.stop()
                            onConnectionProcess = false

                            if(bleService != null){
                                bleService!!.disconnectGatt()
                            }
                        })
        )
    }


    /**
     * Derives the display name from the alias, merges the device into uniqMap and deviceList by
     * plainAddress, and notifies the adapter of an insert or a change. For example alias DVMINI3
     * becomes MINI3, DV_MINI becomes MINI1, and an alias that matches no pattern gets the recovery
     * text.
     */
    private fun scanController(bleDeviceObject: BleDeviceObject) {
        val sb = StringBuilder()
        if (bleDeviceObject.alias!!.contains("AO_DIVING")) {
            sb.append("MINI")
        } else if (bleDeviceObject.alias!!.contains("DV_MINI")) {
            sb.append("MINI1")
        } else if (bleDeviceObject.alias!!.contains("DVMINI")) {
            sb.append("MINI" + bleDeviceObject.alias!!.replace("DVMINI", ""))
        } else if (bleDeviceObject.alias!!.contains("AO_DFU")) {
            sb.append(getString(R.string.text_under_recovery))
        }else {
            sb.append(getString(R.string.text_under_recovery))
        }


        bleDeviceObject.name = sb.toString()


        var pos = 0
        var needUpdate = false
        var inserted = false
        // A new address is appended at the end, so pos is the last index and the adapter gets an
        // insert rather than a change.
        if (!uniqMap.containsKey(bleDeviceObject.plainAddress)) {
            nameCount++
            uniqMap[bleDeviceObject.plainAddress!!] = bleDeviceObject
            bleDeviceObject.status = nameCount
            deviceList.add(bleDeviceObject)
            pos = deviceList.size - 1
            needUpdate = true
            inserted = true
        }
        // Only full scan results refresh the stored copy; a placeholder from descoveryDevice for a
        // known address changes nothing.
        if (!bleDeviceObject.removed) {
            val clone = uniqMap[bleDeviceObject.plainAddress]!!
            // A stored copy that is pending or removed must be redrawn even if no other field
            // changed, so its light and full alpha come back.
            if (clone.pending) {
                needUpdate = true
            }
            if (clone.removed) {
                needUpdate = true
            }
            if (!bleDeviceObject.removed) {
                // For a just-inserted device, clone is the same object as bleDeviceObject.
                clone.copyFrom(bleDeviceObject)
                clone.removed = false
                clone.pending = false
                var i = 0
                val n = deviceList.size
                while (i < n) {
                    // Finds the row index for the change notification; the row is normally the map
                    // entry itself, so this copies into the same object again.
                    if (deviceList[i].plainAddress == bleDeviceObject.plainAddress) {
                        deviceList[i].copyFrom(bleDeviceObject)
                        deviceList[i].pending = false
                        deviceList[i].removed = false
                        pos = i
                        break
                    }
                    i++
                }
            }
        }
        if (deviceList.size === 0) {
            return
        }
        if (inserted) {
            miniAdapter.notifyItemInserted(deviceList.size - 1)
        } else if (needUpdate) {
            miniAdapter.notifyItemChanged(pos)
        }

        // Hide the cover image once the list fills the view
        if(isShowingBack){
            return
        }
        // Needs at least one laid-out row to measure; for example 5 rows of 120 px give 600, which
        // hides the cover when the list is 600 px tall or less.
        if(binding.itemList.childCount < 1){
            return
        }
        val totalHeight = binding.itemList.childCount * binding.itemList.getChildAt(0).height
        if(totalHeight < binding.itemList.height){
            return
        }

        // The flag makes the cover hide only once; later results return early.
        isShowingBack = true
        binding.coverImage.visibility = View.GONE
    }

    /**
     * Unbinds, detaches the service's callbacks so it no longer calls into this fragment, then
     * disconnects and stops the service; exceptions are swallowed so it can run when nothing is
     * bound.
     */
    fun DestroyService() {
        unbindService()
        try {
            bleService?.apply {
                dataHandler = null
                deviceCallback = null
                connectionListener = null
                //이부분을 통해 mini서비스를 종료시킵니다.
                disconnectGatt()
                stopSelf()
            }

        } catch (e: java.lang.Exception) {
        }
    }

    fun unbindService() {
        try {
            // unbindService throws IllegalArgumentException for a connection that is not bound;
            // catching it lets this be called more than once.
            context!!.unbindService(mConnection)
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Sends doConnect with the selected device as an extra; the leading non-null assertion means a
     * selection must exist first.
     */
    private fun sendConnectOrder() {
        selectedBleDevice!!
        scanningOrder = false
        miniBtIntent!!.putExtra("order", "doConnect")
        miniBtIntent!!.putExtra("device", selectedBleDevice)
        miniBtIntent!!.putExtra("sender", TAG)
        if (context != null)
            LocalBroadcastManager.getInstance(context!!).sendBroadcast(miniBtIntent!!)
    }

    private fun sendOrder(order: String) {
        miniBtIntent!!.putExtra("order", order)
        miniBtIntent!!.putExtra("sender", TAG)
        if (context != null)
            LocalBroadcastManager.getInstance(context!!).sendBroadcast(miniBtIntent!!)
    }

    /**
     * Turns bare name and address discoveries into placeholders marked removed, which are listed
     * but get no light loop until a full scan result for that address arrives.
     */
    private val descoveryDevice: DeviceDiscoveryListener = object : DeviceDiscoveryListener {
        override fun onFindDevice(makerName: String?, mac: String?) {
            if (context == null) {
                return
            }
            val device = BleDeviceObject(mac!!, 0, 0, 0, null, makerName ?: "")
            device.removed = true
            scanController(device)
        }
    }
    private val deviceCallback: BleResultListener = object : BleResultListener {

        // Handles full scan results; a null object, a missing alias or a scan record under 16
        // bytes is dropped before merging.
        override fun onCustonResult(bleDeviceObject: BleDeviceObject?) {
            if (context == null) { //abnormal termination
                return
            }
            if (bleDeviceObject == null) return
            if (bleDeviceObject.alias == null) return

            val scanResult: ScanResult = bleDeviceObject.scanResult!!
            val scanRecord: ScanRecord? = scanResult.scanRecord
            if(scanRecord!!.bytes .size <16) return
            scanController(bleDeviceObject)

        }

        override fun onScanResult(callbackType: Int, result: ScanResult?) {

        }
    }

    /**
     * On bind, hands the discovery, result and connection callbacks to the service and then orders
     * a scan.
     */
    private val mConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            binder = service as BleServiceBinder
            bleService = binder!!.service
            bleService?.serviceBridge = descoveryDevice
            bleService?.dataHandler = deviceCallback
            bleService?.connectionListener = conCallback
            scanningOrder = true
            sendOrder("doScan")
        }

        override fun onServiceDisconnected(name: ComponentName) {
            binder = null
        }
    }

    fun getmConnection(): ServiceConnection {
        return mConnection
    }

    private var binder: BleServiceBinder? = null
    private val conCallback = object : ConnectionCallback {
        // On success registers the selected device's address and alias with the server; on failure
        // resets the button and the flag so another attempt can start.
        override fun isConnected(result: Boolean, msg: String?) {
            if (context == null) {
                return
            }
            if (result) {
                registSerial(selectedBleDevice!!.plainAddress!!,selectedBleDevice!!.alias!!)
            } else {
                try {
                    Toast.makeText(context, "Connect Failed:" + msg, Toast.LENGTH_SHORT).show()
                    binding.loadButton.stop()
                    onConnectionProcess = false
                } catch (e: java.lang.Exception) {
                }
            }
        }

        override fun isScanning(scan: Boolean) {
            nowScanning = scan
        }
    }


    /**
     * Starts the scan UI after a 500 ms delay.
     */
    fun startSacnUIWithBtnLoading(){
        Handler().postDelayed(Runnable {
            startScanUI()
        }, 500)
    }

    /**
     * Starts a 20 second countdown and a scan order together; earlier countdown steps are
     * cancelled first, so repeated presses never run two countdowns.
     */
    fun startScanUI(){
        btnHandler.removeCallbacksAndMessages(null)
        cnt = 20
        binding.loadButton.startLoading()
        btnHandler.postDelayed(Runnable {
            binding.emptyText.text = "$cnt"
            binding.emptyText.visibility = View.VISIBLE
            runCnt()
        }, 500)
        sendOrder("doScan")
    }

    /**
     * Decrements and then reschedules itself each second; starting from 20 the text shows 19 down
     * to 0, and the step after 0 makes cnt -1, stops the scan and resets the button about 20 s
     * after the first number appears.
     */
    fun runCnt(){
        cnt--
        if(cnt >= 0){
            btnHandler.postDelayed(Runnable {
                binding.emptyText.text = "$cnt"
                runCnt()
            }, 1000)
        }else{
            sendOrder("doStopScan")
            binding.emptyText.visibility = View.GONE
            binding.loadButton.stop()
        }
    }





    /**
     * Starts the service first when it is not running, so it outlives this binding until stopped,
     * then binds mConnection; onServiceConnected follows asynchronously.
     */
    fun createService() {
        ///bluetooth service binding
        val isSearchRunning : Boolean = AppUtils.isBluetoothServiceRunning(context!!)
        // The intent uses the application context, while bindService is still called on the
        // fragment's context.
        val context : Context = context!!.applicationContext
        val serv : Intent = Intent(context, BluetoothConnectServices::class.java)
        if (isSearchRunning) { //already service binding , just bind service
            this.context!!.bindService(serv, mConnection, Context.BIND_AUTO_CREATE)
        } else { //service bind and call startService
            this.context!!.startService(serv)
            this.context!!.bindService(serv, mConnection, Context.BIND_AUTO_CREATE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Stops the countdown and every holder's light loop, since their Runnables touch views that
     * are going away.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        btnHandler.removeCallbacksAndMessages(null)
        for (holder in holders) {
            holder.lightHandler?.removeCallbacksAndMessages(null)
            holder.lightHandler = null
        }
        holders.clear()
    }

    /**
     * Scanning stops whenever the fragment leaves the foreground; onResume does not restart it.
     */
    override fun onPause() {
        super.onPause()
        sendOrder("doStopScan")
    }

    override fun onResume() {
        super.onResume()

        if(miniSelectInterface == null){
            return
        }
        // Tells the host on every resume that the screen is ready.
        miniSelectInterface!!.isLoadDone()
    }


    /**
     * Host callbacks: help request, successful registration, and the resume notice.
     */
    interface MiniSelectInterface {
        fun showMiniHelpFragment()
        fun processDoneEvent()
        fun isLoadDone()
    }


}
