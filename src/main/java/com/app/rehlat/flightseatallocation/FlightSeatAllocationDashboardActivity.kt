/*
 * Drives seat selection for a flight booking before payment. It loads the booking bundle shared
 * under an integer key and shows one tab per entry of the application's "seatMaps" JSON. It then
 * collects each tab's seat choice as the user continues. Each tab is a
 * FlightSeatAllocationFragment made by the nested pager adapter, and its continue callback lands
 * in onContinueClick. That method advances to the next tab or, on the last tab, wraps the
 * collected segments into the PNR JSON and sends a save request whose outcome returns through
 * pnrSaveSuccessResponse or pnrSaveFailureResponse. Both the post-save path and the skip button
 * set the fare in the bundle, copy the bundle into preferences and open the payment screen with
 * the same key.
 */
package com.app.rehlat.flightseatallocation

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.ui.FlightReservationStatusActivity
import com.app.rehlat.flights.utils.PassingPaymentDataIPC
import com.app.rehlat.flightseatallocation.fragments.FlightSeatAllocationFragment
import com.app.rehlat.flightseatallocation.pnrsave.PnrSaveInetractorImplementation
import com.app.rehlat.flightseatallocation.pnrsave.PnrSavePresenterImplementation
import com.app.rehlat.flightseatallocation.pnrsave.model.PnrSeatSaveModel
import com.app.rehlat.flightseatallocation.pnrsave.view.PnrSaveView
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.payment.ui.PaymentLayoutActivity
import com.app.rehlat.ui.BaseActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_flight_seat_allocation_dashboard.*
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response

/**
 * Implements the fragment seat callbacks, the continue callback and the PNR save view, so this
 * activity receives both the per-tab seat choices and the result of the save request.
 */
class FlightSeatAllocationDashboardActivity : BaseActivity(), OnSeatSelected,
    CallBackUtils.FlightSeatSelectinContinue, PnrSaveView {
    /**
     * [ViewPagerAdapter] to render flight details with corresponding
     * Tab layouts.
     */
    var viewPagerAdapter: ViewPagerAdapter? = null
    /**
     * Booking bundle fetched in onCreate by the sync key; the navigation methods fetch it again by
     * key instead of using this field.
     */
    var bundle: Bundle? = null
    private var reviewBookingPrice = ""
    private var originalFare = ""
    private var totalpriceinvovm: String = ""
    private var visacheckoutMessage: String? = null
    private var paymentGateWayBeen: List<PaymentGateWayBean>? = null
    private var isVisaCheckoutFlight: Boolean = false
    private var isCouponApplied: Boolean = false
    private var additionalbg = ""
    private var couponprice = "0.0"
    private var additionalbgprice = 0.0
    private var visaDisCountAmount = 0.0
    private var supplierId: String? = null
    private var emailAddress1: String? = null
    private var phoneNumber: String = ""
    private var username: String? = null
    private var activityactiveornot: Boolean = false
    private var madaBinSeriesList: List<String>? = null
    private var flightsBeans: QuotaFareFlightSpecificResultBean? = null
    internal var httpConnectionManager: HttpConnectionManager? = null
    private var couponCode: String = ""
    private var couponType: String? = null
    private var pgResponseTime: Int = 0
    private var samsungPayStatus: String? = null
    private var samsungPayErrorcCode = 0
    private var bankOfferCouponCode = ""
    private var bankOfferCouponAmount: Double = 0.0
    private var bicStr: String? = null
    private var mBrbCurrency: String = ""
    private var mBrbAmount: Double = 0.0
    private var itinaryChangeFee: Double = 0.0
    private var cancellationFee: Double = 0.0
    private var bankOfferBinSeries: String? = null
    private var isBankOfferAvail: Boolean = false
    private var bankOfferCouponCurrency: String? = null
    private var bankOfferCouponMsg: String? = null
    private var isWhatsAppOpted: Boolean = false
    private var cfarAmt: Double = 0.0
    private var onlineCheckin: Boolean = false
    private var flightOriginalFareeithsetaprice: Double = 0.0
    private var onlineCheckinAmt: Double = 0.0
    private var mActualAmount = 0.0
    private var whatsAppAmount: Double = 0.0
    private var mJsonObjectStr: JSONObject? = null
    private var fareDiffernce: Double = 0.0

    /**
     * Key into PassingPaymentDataIPC, read from the "bundleData" extra and -1 when that extra is
     * missing. It is forwarded unchanged to the payment and reservation status screens.
     */
    var sync =-1;


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flight_seat_allocation_dashboard)

        sync = intent.getIntExtra("bundleData",-1)

        // Booking data is looked up by key rather than carried in the intent extras; the result is
        // handled as nullable by the safe calls below.
        bundle =  PassingPaymentDataIPC.get().getLargeData(sync)
        (applicationContext as Application).setSeatSegJsonArrGlobal(JSONArray())
        // A missing key reads as false or 0.0 from the Bundle, and the elvis fallbacks cover a
        // null bundle.
        onlineCheckin= bundle?.getBoolean("onlineCheckin") ?: false
        isWhatsAppOpted= bundle?.getBoolean("iswhatsappopted") ?: false;
        whatsAppAmount= bundle?.getDouble("whatsappamount") ?: 0.0
        // With no bundle or no "Original Fare" entry this holds the text "null", because toString
        // is applied to a nullable value.
        originalFare= bundle?.getString("Original Fare").toString();
        // The pnrId used later in the seat save request is read from this JSON; without the entry
        // mJsonObjectStr stays null.
        if(bundle?.getString("payment_pnrjson")!=null) {
            mJsonObjectStr =
                JSONObject(bundle?.getString("payment_pnrjson"))
        }
        // The adapter receives the fare and add-on flags once here, and every fragment it creates
        // gets the same values as arguments.
        viewPagerAdapter = ViewPagerAdapter(supportFragmentManager, originalFare, this
        ,onlineCheckin,isWhatsAppOpted,whatsAppAmount)
        // Keeps up to six pages on each side of the current one alive, so the seat fragments of
        // other segments are not destroyed while the user moves between tabs.
        viewpager.offscreenPageLimit = 6
        viewpager.adapter = viewPagerAdapter
        tabs.setupWithViewPager(viewpager)
        // Replaces each default tab label with a custom view showing the route and an info icon;
        // setupWithViewPager runs first so that tabCount matches the number of seat maps.
        for (tabNo in 0..tabs.tabCount-1) {
            val nView = layoutInflater.inflate(R.layout.custom_flight_seat_selection_tab, null)
            nView.findViewById<TextView>(R.id.flightRouteTxt).text = getTabTitle(tabNo).toString()
            // The tab index is stored on the icon so that the shared click handler knows which
            // segment's details to show.
            nView.findViewById<ImageView>(R.id.filghtInfoImg).setTag(R.id.flight_seat_selection_tab,tabNo)
            nView.findViewById<ImageView>(R.id.filghtInfoImg).setOnClickListener {
                // The icon toggles the panel: it fills and shows the details when the panel is
                // hidden, otherwise it hides the panel.
                if(flightInfoView.visibility==View.GONE){
                    showFlightInfoPopUp(it.getTag(R.id.flight_seat_selection_tab) as Int)
                }else{
                    flightInfoView.visibility = View.GONE
                }
            }
            tabs.getTabAt(tabNo)?.customView = nView
            if(tabNo==tabs.tabCount-1){
                break
            }
        }
        // Skipping goes straight to payment with the fare without seats; the analytics event is
        // sent after navigation has started.
        btnSkipToPay.setOnClickListener {
            navigatePaymentLayoutSkippingSeats()
            FireBaseAnalyticsTracker(mActivity).firebaseSeatSelectionSkipEvent(mPreferencesManager)
        }
        review_journal_back_imageview.setOnClickListener {
            finish()
        }
        FireBaseAnalyticsTracker(mActivity).firebaseSeatSelectionLandingEvent(mPreferencesManager)
    }
    /**
     * Builds a "start - end" label from the flightDetails of the seatMaps entry at that index; for
     * example, startAirp A and endAirp B give "A - B".
     */
    private fun getTabTitle(position: Int): CharSequence {
        val majorSegObj =
            (applicationContext as Application).seatDetailsObject?.getJSONArray("seatMaps")?.get(position) as JSONObject
        val flightDetailsJsonobj = majorSegObj.getJSONObject("flightDetails")

        return StringBuilder(
            flightDetailsJsonobj.getString("startAirp"))
            .append(" - ").append(flightDetailsJsonobj.getString("endAirp")
            ).toString()
    }

    /**
     * Fills the shared flight info panel from the segment at index and makes it visible; the close
     * icon hides it again.
     */
    private fun showFlightInfoPopUp(index: Int) {
        val majorSegObj =
            (applicationContext as Application).seatDetailsObject?.getJSONArray("seatMaps")?.get(index) as JSONObject
        val flightDetailsJsonobj = majorSegObj.getJSONObject("flightDetails")

        // The airline logo URL is the carrier code from "airV" placed between two string
        // resources.
        val imageurl =
            getString(R.string.imageurl_path1) + flightDetailsJsonobj.getString("airV") + getString(
                R.string.imageurl_path2
            )
        closeImg.setColorFilter(Color.parseColor("#8E8DB2"))
        international_list_searchDepTime.setText(flightDetailsJsonobj.getString("startTime"))
        international_list_searchArrTime.setText(flightDetailsJsonobj.getString("endTime"))
        international_list_searchDepAirportCode.setText(flightDetailsJsonobj.getString("startAirp"))
        international_list_searchArrAirportCode.setText(flightDetailsJsonobj.getString("endAirp"))
        // jrnyTm is treated as minutes: 135 gives 135 / 60 = 2 hours and 135 % 60 = 15 minutes,
        // shown as "2h 15m".
        val jourTime = flightDetailsJsonobj.getString("jrnyTm").toInt()

        val hours = jourTime / 60
        val minutes = jourTime % 60

        val time = "${hours}h ${minutes}m"
        jrnyTm.text = time
        AppUtils.glideImageLoadMethod(this, imageurl, airlineImg, 0)

        closeImg.setOnClickListener {
            flightInfoView.visibility = View.GONE
        }

        flightInfoView.visibility = View.VISIBLE

    }

    /**
     * This is method is to navigate Payment Layout after completing Seat Selection...
     */
    private fun navigatePaymentLayout() {
        // Re-fetches the bundle by key. It then writes the seat-inclusive fare from
        // Application.flightOriginalFare both as "originalFare" and as finalAmount inside
        // payment_pnrjson, so the two values agree when payment opens.
        val bundle=  PassingPaymentDataIPC.get().getLargeData(sync)
        bundle.putDouble("originalFare", (applicationContext as Application).flightOriginalFare.toDouble())
        val pnrObject = JSONObject(bundle.getString("payment_pnrjson")!!)
        pnrObject.put("finalAmount",(applicationContext as Application).flightOriginalFare.toDouble()
        )
        bundle.putString("payment_pnrjson", pnrObject.toString())
        // Marks seat selection as handled; the skip path sets the same flag.
        bundle.putBoolean("seat_selection_avail", true)
        // Preferences are written from the updated bundle before the payment screen starts.
        prefStoreFlightSelectionData(bundle)
        mPreferencesManager.dcFlightTravelerScreenAbandon = false
        val intent = Intent(Application.context, PaymentLayoutActivity::class.java)
        intent.putExtra("bundleData",sync)
        startActivity(intent)
        // Finishing removes this screen from the back stack, so going back from payment does not
        // return here.
        finish()
    }

    /**
     * This is method is to navigate Payment Layout after skipping Seat Selection...
     */

    private fun navigatePaymentLayoutSkippingSeats() {
        // Unlike navigatePaymentLayout, this path returns without doing anything when no bundle is
        // stored for the key.
        val bundle=  PassingPaymentDataIPC.get().getLargeData(sync) ?: return
        // Uses the application's price without seats, when it is set, for both the bundle fare and
        // finalAmount, replacing any seat-inclusive amount.
        if((applicationContext as Application).pricewithoutseatprice!=null && bundle!=null) {
            bundle.putDouble("originalFare", (applicationContext as Application).pricewithoutseatprice.toDouble())
        }
        val pnrObject = JSONObject(bundle.getString("payment_pnrjson")!!)
        if ((applicationContext as Application).pricewithoutseatprice!=null) {
            pnrObject.put("finalAmount",
                (applicationContext as Application).pricewithoutseatprice.toDouble())
        }
        (applicationContext as Application).setSeatSelectionSum(0.0)
        // The application's seat total has just been reset to 0.0, so no earlier seat charge
        // carries into payment. The updated PNR JSON then replaces the stored one.
        bundle.putString("payment_pnrjson", pnrObject.toString())
        bundle.putBoolean("seat_selection_avail", true)
        prefStoreFlightSelectionData(bundle)
        mPreferencesManager.dcFlightTravelerScreenAbandon = false
        val intent = Intent(Application.context, PaymentLayoutActivity::class.java)
        intent.putExtra("bundleData",sync)
        startActivity(intent)
        finish()
    }

    /**
     * This is method is to handle Reservation status related stuff
     */
    private fun navigateToFlightReservationStatusScreen() {
        // Opens the reservation status screen with the same sync key; unlike the payment paths, it
        // leaves this activity running.
        val intent = Intent(Application.context, FlightReservationStatusActivity::class.java)
        intent.putExtra("bundleData",sync)
        startActivity(intent)
    }

    override fun onStart() {
        super.onStart()
        // Tracks whether the activity is between onStart and onStop; the stored preference
        // "activityactiveornot" is taken from the bundle, not from this field.
        activityactiveornot = true
    }

    override fun onStop() {
        super.onStop()
        activityactiveornot = false
    }

    override fun onSaveInstanceState(InstanceState: Bundle) {
        super.onSaveInstanceState(InstanceState)
        // Clears everything the superclass just saved, so on recreation no view or fragment state
        // is restored from it.
        InstanceState.clear()
    }

    /**
     * Creates one FlightSeatAllocationFragment per seat map. FragmentStatePagerAdapter may destroy
     * and recreate fragments, so each fragment's inputs travel in its arguments bundle, which
     * survives that recreation.
     */
    class ViewPagerAdapter(manager: FragmentManager, orinalFare: String, private val context: Context,private val onlineCheckin: Boolean,private val isWhatsAppOpted: Boolean ,private val whatsAppAmount:Double) :
        FragmentStatePagerAdapter(manager) {

        private var totalFare: String = orinalFare
        private var count: Int = 0;

        /**
         * The position tells the fragment which seatMaps entry to render; the fare and add-on
         * values are the same for every page.
         */
        override fun getItem(position: Int): Fragment {
            val bundle = Bundle()
            bundle.putInt("position", position)
            bundle.putString("orinalFare", totalFare)
            bundle.putBoolean("onlineCheckin", onlineCheckin)
            bundle.putBoolean("iswhatsappopted",isWhatsAppOpted)
            bundle.putDouble("whatsappamount",whatsAppAmount);
            val fragment = FlightSeatAllocationFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * The page count is the length of seatMaps. While seatDetailsObject is null, the last
         * known count is returned, which is 0 before any success and gives an empty pager.
         */
        override fun getCount(): Int {

            (context.applicationContext as Application).seatDetailsObject?.getJSONArray("seatMaps")?.let { seatMapArray ->
                count =
                (context.applicationContext as Application).seatDetailsObject?.getJSONArray("seatMaps")!!.length()
            }
            return count
        }

        /**
         * Same "start - end" label as the activity's getTabTitle; setupWithViewPager uses it for
         * the default tab text before the custom views replace it.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            val majorSegObj =
                (context.applicationContext as Application).seatDetailsObject?.getJSONArray("seatMaps")?.get(position) as JSONObject
            val flightDetailsJsonobj = majorSegObj.getJSONObject("flightDetails")

            return StringBuilder(
                flightDetailsJsonobj.getString("startAirp")).append(" - ").append(flightDetailsJsonobj.getString("endAirp")
            ).toString()
        }
    }

    /**
     * Seat count changes need no handling here, because the per-segment result arrives through
     * onContinueClick.
     */
    override fun onSeatSelected(count: Int) {
    }

    /**
     * Called once per tab when the user continues. With three seat maps, pages 0 and 1 store the
     * segment and select the next tab. Page 2 assembles the request and either saves it or goes
     * straight to payment.
     */
    override fun onContinueClick(seatSegJson: JSONObject?,pnrJson:JSONObject) {
        val count = viewPagerAdapter?.count
        val activePage = viewpager.currentItem
        if (seatSegJson != null) {
            // SegNo records which seat map the selection belongs to; it equals the page index.
            seatSegJson.put("SegNo",activePage)
            seatSegJsonArr.put(seatSegJson)
            // originalFare is overwritten with the latest segment's TotalSeatAmount.
            originalFare = seatSegJson.getDouble("TotalSeatAmount").toString()
        }
        if(activePage<count!!-1){
            tabs.getTabAt(viewpager.currentItem + 1)?.select()
        }else{
            // On the last page the locally collected array is replaced by the application-wide
            // array, which onCreate reset to empty. Only entries in that global array go into the
            // request.
            seatSegJsonArr=(applicationContext as Application).seatSegJsonArrGlobal
            flightSeatProgressLayout.visibility = View.VISIBLE
            val pnrSeatJson = JSONObject()
            pnrSeatJson.put("SeatDetailsList",seatSegJsonArr)
            // PNR is sent empty and PNRId comes from the payment_pnrjson read in onCreate.
            // SupplierId must parse as an integer, or toInt throws.
            pnrSeatJson.put("PNR","")
            pnrSeatJson.put("PNRId", mJsonObjectStr?.getString("pnrId") ?: null)
            pnrSeatJson.put("SupplierId", pnrJson.getString("SupplierId").toInt())
            pnrSeatJson.put("Key", pnrJson.getString("Key"))
            // pnrJson is changed in place to carry the seat details and is then sent as the save
            // request.
            pnrJson.put("SeatSelectDetails",pnrSeatJson)
            // When no seats were chosen, no save call is made and payment opens directly.
            if(seatSegJsonArr.length()>0)
                PnrSavePresenterImplementation(this, PnrSaveInetractorImplementation()).getPnrSaveRequest(this,pnrJson,version)
            else{
                navigatePaymentLayout()
            }
        }
    }

    /**
     * After a successful save, the progress overlay is hidden and payment opens with the
     * seat-inclusive fare.
     */
    override fun pnrSaveSuccessResponse(response: Response<PnrSeatSaveModel>) {
        flightSeatProgressLayout.visibility = View.GONE
        navigatePaymentLayout()
    }

    /**
     * On failure the user sees the error text and stays on the last tab; pressing continue again
     * rebuilds and resends the request.
     */
    override fun pnrSaveFailureResponse(error: String) {
            Toast.makeText(this,error, Toast.LENGTH_LONG).show()
            flightSeatProgressLayout.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()

    }

   /**
    * Holds segments appended page by page, and on the last page it is reassigned to the
    * application's global array. It is declared after the methods, but as a property initializer
    * it is set before onCreate runs.
    */
   private var seatSegJsonArr:JSONArray=JSONArray()

    /**
     * Copies the booking bundle into preferences under fixed keys, with lists and beans converted
     * to JSON by Gson. Missing number or boolean entries are stored as 0, 0.0 or false, which are
     * the Bundle defaults.
     */
    private fun prefStoreFlightSelectionData(bundle: Bundle) {

        val stringPaymentGatewayHashmap = Gson().toJson(bundle.getSerializable("paymentGateWayBeanList") as ArrayList<PaymentGateWayBean>)
        val stringMadaBinSeries = Gson().toJson(bundle.getStringArrayList("madaBinSeriesList"))
        // The traveller list is taken from Application, not from the bundle.
        val travellerslist = Gson().toJson((applicationContext as Application).appTravellersList as ArrayList<AdultBean>)
        val flightBeanObject = Gson().toJson(bundle.getSerializable("flightsBeans"))

        mPreferencesManager.storeStringValue("flight_payment_pnrjson", bundle.getString("payment_pnrjson"))
        mPreferencesManager.storeBooleanValue("activityactiveornot", bundle.getBoolean("activityactiveornot"))
        mPreferencesManager.storeStringValue("supplierId", bundle.getString("supplierId"))
        mPreferencesManager.storeStringValue("username", bundle.getString("username"))
        mPreferencesManager.storeStringValue("bankoffercouponcode", bundle.getString("bankoffercouponcode"))
        mPreferencesManager.storeStringValue("paymentemail", bundle.getString("paymentemail"))
        mPreferencesManager.storeStringValue("phonenumber", bundle.getString("phonenumber"))
        mPreferencesManager.storeStringValue("bankOfferCouponAmount", bundle.getDouble("bankOfferCouponAmount").toString())
        mPreferencesManager.storeStringValue("bankofferbinseries", bundle.getString("bankofferbinseries"))
        mPreferencesManager.storeStringValue("bankOfferCouponCurrency", bundle.getString("bankOfferCouponCurrency"))
        mPreferencesManager.storeBooleanValue("isBankOfferAvail", bundle.getBoolean("isBankOfferAvail"))
        mPreferencesManager.storeStringValue("bankOfferCouponMsg", bundle.getString("bankOfferCouponMsg"))
        mPreferencesManager.storeStringValue("originalPassingPrice", bundle.getDouble("originalPassingPrice").toString())
        // Here originalFare is the value just written by the calling navigate method.
        mPreferencesManager.storeStringValue("originalFare", bundle.getDouble("originalFare").toString())
        mPreferencesManager.storeStringValue("additionalbg", bundle.getString("additionalbg"))
        mPreferencesManager.storeStringValue("additionalbgprice", bundle.getDouble("additionalbgprice").toString())
        mPreferencesManager.storeBooleanValue("isVisaCheckoutFlight", bundle.getBoolean("isVisaCheckoutFlight"))
        mPreferencesManager.storeBooleanValue("isCouponApplied", bundle.getBoolean("isCouponApplied"))
        mPreferencesManager.storeStringValue("visacheckoutMessage", bundle.getString("visacheckoutMessage"))
        mPreferencesManager.storeStringValue("visaDisCountAmount", bundle.getDouble("visaDisCountAmount").toString())
        mPreferencesManager.storeStringValue("cfar", bundle.getDouble("cfar").toString())
        mPreferencesManager.storeStringValue("samsungPayStatus", bundle.getString("samsungPayStatus"))
        mPreferencesManager.storeIntValue("samsungPayErrorCode", bundle.getInt("samsungPayErrorCode"))
        mPreferencesManager.storeStringValue("totalpriceinvovm", bundle.getString("totalpriceinvovm"))
        mPreferencesManager.storeStringValue("cancellationFee", bundle.getDouble("cancellationFee").toString())
        mPreferencesManager.storeStringValue("bicstr", bundle.getString("bicstr"))
        mPreferencesManager.storeStringValue("itinaryChangeFee", bundle.getDouble("itinaryChangeFee").toString())
        mPreferencesManager.storeBooleanValue("iswhatsappopted", bundle.getBoolean("iswhatsappopted"));
        mPreferencesManager.storeStringValue("whatsappamount", bundle.getDouble("whatsappamount").toString())
        mPreferencesManager.storeStringValue("mBrbCurrency", bundle.getString("mBrbCurrency"))
        mPreferencesManager.storeStringValue("mBrbAmount", bundle.getDouble("mBrbAmount").toString())
        mPreferencesManager.storeBooleanValue("onlineCheckin", bundle.getBoolean("onlineCheckin"))
        mPreferencesManager.storeStringValue("onlinechamt", bundle.getDouble("onlinechamt").toString())
        mPreferencesManager.storeStringValue("reviewbookingprice", bundle.getString("reviewbookingprice"))
        mPreferencesManager.storeBooleanValue("isitpaynow", bundle.getBoolean("isitpaynow"))
        mPreferencesManager.storeStringValue("couponprice", bundle.getDouble("couponprice").toString())
        mPreferencesManager.storeStringValue("faredifference", bundle.getDouble("faredifference").toString())
        // Coupon code and type are written only when a coupon is applied; otherwise any values
        // stored earlier under these keys are left as they are.
        if(bundle.getBoolean("isCouponApplied")){
            mPreferencesManager.storeStringValue("couponcode", bundle.getString("couponcode"))
            mPreferencesManager.storeStringValue("coupontype", bundle.getString("coupontype"))
        }

        mPreferencesManager.storeStringValue("PG Response Time", bundle.getInt("PG Response Time").toString())

        // The JSON strings built at the top of the method are stored last.
        mPreferencesManager.storeStringValue("paymentGateWayBeanList",stringPaymentGatewayHashmap)
        mPreferencesManager.storeStringValue("madaBinSeriesList",stringMadaBinSeries)
        mPreferencesManager.storeStringValue("flightsBeans",flightBeanObject)
        mPreferencesManager.storeStringValue("travellerslist",travellerslist)
    }

}
