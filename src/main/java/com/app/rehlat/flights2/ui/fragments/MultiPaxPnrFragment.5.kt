package com.app.rehlat.flights2.ui.fragments

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights2.adapters.TravellerAdapter
import com.app.rehlat.flights2.callback.AddTravellerCallback
import com.app.rehlat.flights2.callback.TravellerInterface
import com.app.rehlat.flights2.dto.AddOnsSelected
import com.app.rehlat.flights2.util.DatabaseClient
import com.app.rehlat.pricealerts.dto.SearchObject
import com.google.gson.JsonObject
import org.json.JSONObject

class MultiPaxPnrFragment : Fragment(), ContactInfoView, TravellerInterface,
    AddTravellerCallback, TravellerView {

    private var mview: View? = null
    private var prevPnrId: String = "0"
    private var mContext: Context? = null
    private var mCountrys: ArrayList<Country>? = null
    private var adultBeanList: ArrayList<AdultBean> = ArrayList()
    private var childBeanList: ArrayList<AdultBean> = ArrayList()
    private var infantBeanList: ArrayList<AdultBean> = ArrayList()
    private var adultFamilyMember: ArrayList<AdultBean> = ArrayList()
    private var childFamilyMember: ArrayList<AdultBean> = ArrayList()
    private var infantFamilyMember: ArrayList<AdultBean> = ArrayList()
    private var searchObject: SearchObject = SearchObject()
    private var isWithIDs: Boolean = false
    private var passPortDisplayStatusType: String = ""
    private var paymentGateWayBeanList: List<PaymentGateWayBean>? = null
    private var adultTravellerAdapter: TravellerAdapter? = null
    private var childTravellerAdapter: TravellerAdapter? = null
    private var infantTravellerAdapter: TravellerAdapter? = null
    private var addOnsSelected: AddOnsSelected? = null

    private fun getPayments(mJsonObject: JSONObject, totalAmount: Double, diff: Double) {
        val `object` = JsonObject()
        `object`.addProperty("Category", "Mobile - Flight")
        // prevPnrId is sent as is and stays "0" unless reassigned.
        `object`.addProperty("PnrId", prevPnrId)
        `object`.addProperty("Client", "MOBAPP")
        // The observer is bound to this fragment's lifecycle. A null or empty list is ignored,
        // which leaves the previous gateway list in place and skips getPaymentGateWaysApi.
        singleSrpViewModel.getPaymentsGateWays(mContext!!, `object`).observe(this, Observer { list ->
            if (list != null && list.isNotEmpty()) {
                paymentGateWayBeanList = list
                // Gateways are ordered by ascending displayOrder, so orders 3, 1, 2 become 1, 2,
                // 3. sortedWith is stable, so equal orders keep the order they arrived in.
                paymentGateWayBeanList = ArrayList(paymentGateWayBeanList!!.sortedWith(compareBy { it.displayOrder }))
                getPaymentGateWaysApi(mJsonObject, totalAmount, diff)
            }
        })
    }

    private fun getContinueCallbackListener(mJsonObject: JSONObject): CallBackUtils.ContinueCallbackListener {
        return CallBackUtils.ContinueCallbackListener {
            // Validation also trims the traveller lists to selected entries, so
            // pnrCreationAfterValidation only ever sees the trimmed lists.
            if (validTravellers()) {
                pnrCreationAfterValidation()
            } else {
                val dialog = AppUtils.displayDialog(mContext!!, mContext!!.getString(R.string.error_for_travellers))
                // The dialog can only be closed through tv_okay, because the negative button is
                // hidden and back presses and outside touches are disabled.
                dialog.findViewById<View>(R.id.appcompatButtonNegative).visibility = View.GONE
                dialog.setCanceledOnTouchOutside(false)
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                dialog.findViewById<View>(R.id.tv_okay).setOnClickListener {
                    dialog.dismiss()
                }
            }
        }
    }

    private fun validTravellers(): Boolean {
        val mAdultFiltered = adultBeanList.filter { it.isSelected }
        // This filter replaces the list itself, so unselected travellers are dropped from
        // adultBeanList for good, not just left out of the count. Children and infants below are
        // handled the same way.
        adultBeanList = mAdultFiltered as ArrayList<AdultBean>

        val mChildFiltered = childBeanList.filter { it.isSelected }
        childBeanList = mChildFiltered as ArrayList<AdultBean>

        val mInfantFiltered = infantBeanList.filter { it.isSelected }
        infantBeanList = mInfantFiltered as ArrayList<AdultBean>
        var mValid = true

        // Adults are always required and must match the searched count exactly. For example, a
        // search for 2 adults, 1 child and 0 infants passes with 2 selected adults and 1 selected
        // child, and any selected infants are not checked.
        if (adultBeanList.size == 0 || adultBeanList.size != searchObject.adults) {
            mValid = false
        }
        // A zero child or infant count in the search skips that check entirely.
        if (searchObject.children != 0) {
            if (childBeanList.size != searchObject.children) {
                mValid = false
            }
        }
        if (searchObject.infant != 0) {
            if (infantBeanList.size != searchObject.infant) {
                mValid = false
            }
        }
        return mValid
    }

    private fun setSelectedFamilyMembers(results: ArrayList<AdultBean>) {
        // paxType is matched ignoring case; members of any other type land in none of the three
        // lists.
        adultFamilyMember = results.filter {
            it.paxType.equals("Adult", true)
        } as ArrayList<AdultBean>
        childFamilyMember = results.filter {
            it.paxType.equals("Child", true)
        } as ArrayList<AdultBean>
        infantFamilyMember = results.filter {
            it.paxType.equals("infant", true)
        } as ArrayList<AdultBean>

        // The bean list is replaced by the selected entries even when none are selected, but the
        // label and adapter are rebuilt only when at least one is. An empty category therefore
        // keeps its earlier list on screen.
        if (adultFamilyMember.filter { it.isSelected }.also { adultBeanList = it as ArrayList<AdultBean>
        }.isNotEmpty()) {
            mview!!.findViewById<AppCompatTextView>(R.id.tv_adult_selected).text = AppUtils.getSelectedText(adultBeanList.size, searchObject.adults, mContext)
            mview!!.findViewById<RecyclerView>(R.id.rv_adults_pax).layoutManager = LinearLayoutManager(mContext)
            adultTravellerAdapter = TravellerAdapter(mContext!!, adultBeanList, this, true)
            mview!!.findViewById<RecyclerView>(R.id.rv_adults_pax).adapter = adultTravellerAdapter
        }
        if (childFamilyMember.filter { it.isSelected }.also { childBeanList = it as ArrayList<AdultBean>
        }.isNotEmpty()) {
            mview!!.findViewById<AppCompatTextView>(R.id.tv_child_selected).text = AppUtils.getSelectedText(childBeanList.size, searchObject.children, mContext)
            mview!!.findViewById<RecyclerView>(R.id.rv_child_pax).layoutManager = LinearLayoutManager(mContext)
            childTravellerAdapter = TravellerAdapter(mContext!!, childBeanList, this, true)
            mview!!.findViewById<RecyclerView>(R.id.rv_child_pax).adapter = childTravellerAdapter
        }
        if (infantFamilyMember.filter { it.isSelected }.also { infantBeanList = it as ArrayList<AdultBean>
        }.isNotEmpty()) {
            mview!!.findViewById<AppCompatTextView>(R.id.tv_infant_selected).text = AppUtils.getSelectedText(infantBeanList.size, searchObject.infant, mContext)
            mview!!.findViewById<RecyclerView>(R.id.rv_infant_pax).layoutManager = LinearLayoutManager(mContext)
            infantTravellerAdapter = TravellerAdapter(mContext!!, infantBeanList, this, true)
            mview!!.findViewById<RecyclerView>(R.id.rv_infant_pax).adapter = infantTravellerAdapter
        }
    }

    private fun setFamilyMembers(results: ArrayList<AdultBean>) {
        adultFamilyMember = results.filter {
            it.paxType.equals("Adult", true)
        } as ArrayList<AdultBean>
        childFamilyMember = results.filter {
            it.paxType.equals("Child", true)
        } as ArrayList<AdultBean>
        infantFamilyMember = results.filter {
            it.paxType.equals("infant", true)
        } as ArrayList<AdultBean>


        // When enough saved members exist, only the first N in their given order are kept and the
        // add link is hidden. For example, 3 saved adults for a 2-adult search keeps the first 2,
        // while 1 saved adult keeps that one and shows the link. A zero count in the search also
        // shows the link.
        if (searchObject.adults > 0 && adultFamilyMember.size >= searchObject.adults) {
            adultFamilyMember = ArrayList(adultFamilyMember.subList(0, searchObject.adults))
            mview!!.findViewById<AppCompatTextView>(R.id.tv_add_adult).visibility = View.GONE
        } else {
            mview!!.findViewById<AppCompatTextView>(R.id.tv_add_adult).visibility = View.VISIBLE
        }
        if (searchObject.children > 0 && childFamilyMember.size >= searchObject.children) {
            childFamilyMember = ArrayList(childFamilyMember.subList(0, searchObject.children))
            mview!!.findViewById<AppCompatTextView>(R.id.tv_add_child).visibility = View.GONE
        } else {
            mview!!.findViewById<AppCompatTextView>(R.id.tv_add_child).visibility = View.VISIBLE
        }
        if (searchObject.infant > 0 && infantFamilyMember.size >= searchObject.infant) {
            infantFamilyMember = ArrayList(infantFamilyMember.subList(0, searchObject.infant))
            mview!!.findViewById<AppCompatTextView>(R.id.tv_add_infant).visibility = View.GONE
        } else {
            mview!!.findViewById<AppCompatTextView>(R.id.tv_add_infant).visibility = View.VISIBLE
        }

        if (adultFamilyMember.size != 0) {
            for (familyMember in adultFamilyMember) {
                // Without IDs the document type is set to "P" before validation, so both the check
                // and the stored row see that type.
                if (!isWithIDs) familyMember.documentType = "P"
                // Members that fail this check keep whatever isSelected value they already had; it
                // is only ever set to true here.
                if (AppUtils.isValidFamilyMember(mContext!!, familyMember, mCountrys, addOnsSelected, passPortDisplayStatusType)) {
                    familyMember.isSelected = true
                }
            }
            // The insert runs on its own thread and is not awaited. The UI below is built straight
            // away from the same list instance being written.
            Thread(Runnable {
                val adultDao = DatabaseClient.getInstance(mContext!!).appDatabase.adultDao()
                adultDao!!.insertAll(adultFamilyMember)
            }).start()
            // adultBeanList now refers to the same list object as adultFamilyMember, so selection
            // changes made through the adapter show in both.
            adultBeanList = adultFamilyMember
            mview!!.findViewById<AppCompatTextView>(R.id.tv_adult_selected).text = AppUtils.getSelectedText(adultBeanList.size, searchObject.adults, mContext)
            mview!!.findViewById<RecyclerView>(R.id.rv_adults_pax).layoutManager = LinearLayoutManager(mContext)
            adultTravellerAdapter = TravellerAdapter(mContext!!, adultBeanList, this, true)
            mview!!.findViewById<RecyclerView>(R.id.rv_adults_pax).adapter = adultTravellerAdapter
            mview!!.findViewById<AppCompatTextView>(R.id.tv_adult_viewall).visibility = View.GONE
        } else {
            mview!!.findViewById<AppCompatTextView>(R.id.tv_adult_viewall).visibility = View.GONE
        }

        if (childFamilyMember.size != 0) {
            for (childs in childFamilyMember) {
                if (!isWithIDs) childs.documentType = "P"
                if (AppUtils.isValidFamilyMember(mContext!!, childs, mCountrys, addOnsSelected, passPortDisplayStatusType)) {
                    childs.isSelected = true
                }
            }
            Thread(Runnable {
                val adultDao = DatabaseClient.getInstance(mContext!!).appDatabase.adultDao()
                adultDao!!.insertAll(childFamilyMember)
            }).start()
            childBeanList = childFamilyMember
            mview!!.findViewById<AppCompatTextView>(R.id.tv_child_selected).text = AppUtils.getSelectedText(childBeanList.size, searchObject.children, mContext)
            mview!!.findViewById<RecyclerView>(R.id.rv_child_pax).layoutManager = LinearLayoutManager(mContext)
            childTravellerAdapter = TravellerAdapter(mContext!!, childBeanList, this, true)
            mview!!.findViewById<RecyclerView>(R.id.rv_child_pax).adapter = childTravellerAdapter
            mview!!.findViewById<AppCompatTextView>(R.id.tv_child_viewall).visibility = View.GONE
        } else {
            mview!!.findViewById<AppCompatTextView>(R.id.tv_child_viewall).visibility = View.GONE
        }

        if (infantFamilyMember.size != 0) {
            for (infants in infantFamilyMember) {
                if (!isWithIDs) infants.documentType = "P"
                if (AppUtils.isValidFamilyMember(mContext!!, infants, mCountrys, addOnsSelected, passPortDisplayStatusType)) {
                    infants.isSelected = true
                }
            }
            Thread(Runnable {
                val adultDao = DatabaseClient.getInstance(mContext!!).appDatabase.adultDao()
                adultDao!!.insertAll(infantFamilyMember)
            }).start()
            infantBeanList = infantFamilyMember
            mview!!.findViewById<AppCompatTextView>(R.id.tv_infant_selected).text = AppUtils.getSelectedText(infantBeanList.size, searchObject.infant, mContext)
            mview!!.findViewById<RecyclerView>(R.id.rv_infant_pax).layoutManager = LinearLayoutManager(mContext)
            infantTravellerAdapter = TravellerAdapter(mContext!!, infantBeanList, this, true)
            mview!!.findViewById<RecyclerView>(R.id.rv_infant_pax).adapter = infantTravellerAdapter
            mview!!.findViewById<AppCompatTextView>(R.id.tv_infant_viewall).visibility = View.GONE
        } else {
            mview!!.findViewById<AppCompatTextView>(R.id.tv_infant_viewall).visibility = View.GONE
        }
    }
}
