/*
 * Lists saved travellers in a dialog as checkboxes labelled with full name and a gender letter,
 * each bound straight to an AdultBean in the shared mutable list. Tapping a row flips that bean's
 * isSelected flag, passes the whole list to the done callback and redraws every row from the
 * beans. A delete-response callback removes the bean at travellerPosition when the server reports
 * success, and requestForDeleteTraveller shows the progress overlay and builds the JSON payload
 * for that request.
 */
package com.app.rehlat.hotels.hotelBookingSummary.adapter

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.Toast
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.flights.dao.TravellerInformationDAO
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.utils.DebugUtil
import org.json.JSONObject

class HotelTravllerPrepoulatedItemDisplayAdapter(private val mContext: Context,
                                                            resource: Int, private val mAdultBeanList: MutableList<AdultBean>, private val mDialog: Dialog,
                                                            private val setTravellerBeansListDataCallBackListener: CallBackUtils.GetTravellerBeansListDataCallBackListener,
                                                             private val prepopListDoneCallback: CallBackUtils.PrepopListDoneCallback) : ArrayAdapter<AdultBean>(mContext, resource, mAdultBeanList) {
    private var mTravellerListSelectedItem: CallBackUtils.TravellerListSelectedItem? = null
    private val layoutInflater: LayoutInflater
    /**
     * Index of the bean removed from mAdultBeanList when a delete response reports isDeleted true.
     */
    private var travellerPosition = 0
    private val travellerInformationDAO: TravellerInformationDAO


    init {
        travellerInformationDAO = TravellerInformationDAO.getInstance(mContext)
        layoutInflater = LayoutInflater.from(mContext)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val holder: ViewHolder
        // A row is inflated only when no recycled view is given; its holder is kept in the view
        // tag so reused rows skip findViewById.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.hotel_item_traveller_prepopulated_list, null, false)
            holder = ViewHolder()
            holder.item_traveller_prepopulated_travellerName = convertView!!.findViewById(R.id.item_traveller_prepopulated_travellerName)
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }
        var gender: String? = null
        // Gender 1 maps to "M"; any other value, including 0, maps to "F".
        gender = if (mAdultBeanList[position].gender == 1) {
            "M"
        } else {
            "F"
        }
        // For example "Sara Ali (F)"; a null first or last name appears as the text "null".
        val first_name_text = mAdultBeanList[position].firstName + " " + mAdultBeanList[position].lastName + " " + "(" + gender + ")"
        holder.item_traveller_prepopulated_travellerName!!.text = first_name_text
        var dob_text: String? = null


        DebugUtil.debugMessage(TAG, "------########@@@@@@@@@@@@@@@@@@@--->>>>>>>>>>" + mAdultBeanList[position].dobDate)
        // Dates that are null or only whitespace skip parsing and leave dob_text null; others are
        // read as "dd/MM/yyyy" and reformatted with Constants.DOB_SIMPLEDATE_FORMAT.
        if (mAdultBeanList[position].dobDate != null && mAdultBeanList[position].dobDate!!.trim { it <= ' ' }.isNotEmpty()) {
            dob_text = Constants.getParseUIFormattoString(mAdultBeanList[position].dobDate, "dd/MM/yyyy", Constants.DOB_SIMPLEDATE_FORMAT, mContext)
        }


        holder.item_traveller_prepopulated_travellerName!!.setOnClickListener {
            val mAdultBeanLists: MutableList<AdultBean> = ArrayList()
            mAdultBeanLists.add(mAdultBeanList[position])
            setTravellerBeansListDataCallBackListener.getTravellerBeansListBeansList(mAdultBeanLists)
            mDialog.dismiss()
        }
        // The checked state is set from the bean on every call because a recycled row may still
        // show another traveller's state.
        if (mAdultBeanList[position].isSelected) {
            holder.item_traveller_prepopulated_travellerName!!.isChecked = true
        } else {
            holder.item_traveller_prepopulated_travellerName!!.isChecked = false
        }
        // The whole list, not only selected beans, goes to the done callback, and
        // notifyDataSetChanged redraws all rows so each checkbox matches its bean again.
        holder.item_traveller_prepopulated_travellerName!!.setOnClickListener {
            val flag = mAdultBeanList[position].isSelected
            mAdultBeanList[position].isSelected = !flag

            prepopListDoneCallback.setDoneButtonCallback(mAdultBeanList)
            notifyDataSetChanged()
        }
        return convertView
    }

    inner class ViewHolder {

        var item_traveller_prepopulated_travellerName: CheckBox? = null
    }

    /**
     * On success the progress dialog is hidden and "isDeleted" decides the outcome; a missing or
     * non-boolean key throws JSONException, which is caught and printed, so nothing is removed.
     */
    internal var httpDeleteTravellerCallBack: CallBackUtils.HttpDeleteTravellerCallBack = object : CallBackUtils.HttpDeleteTravellerCallBack {
        override fun setSuccessResponse(jsonObject: JSONObject) {
            AppUtils.hideProgressDialog()
            try {
                if (jsonObject.getBoolean("isDeleted")) {
                    Toast.makeText(mContext, mContext.resources.getString(R.string.deleted), Toast.LENGTH_SHORT).show()
                    mAdultBeanList.removeAt(travellerPosition)
                    notifyDataSetChanged()
                } else {
                    Toast.makeText(mContext, mContext.resources.getString(R.string.not_deleted), Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Error replies show the message APIUtils extracts from the JSON in a dialog with its
        // header view hidden.
        override fun setErrorJson(jsonObject: JSONObject) {
            AppUtils.hideProgressDialog()
            val mAlertDialog = AppUtils.displayDialog(mContext, APIUtils.getErrorMessage(jsonObject))
            val headerView = mAlertDialog.findViewById<View>(R.id.dialog_headerview)
            headerView.visibility = View.GONE
        }
    }

    /**
     * Offline, only the network message dialog is shown. Online, any open progress dialog is
     * hidden first so just one overlay is shown, and the body is built as {"TravellerId":
     * travellerId}.
     */
    private fun requestForDeleteTraveller(travellerId: Int) {
        try {
            if (AppUtils.isOnline(mContext)) {
                AppUtils.hideProgressDialog()
                AppUtils.overlayShowProgressBar(mContext)
                val jsonObject = JSONObject()
                jsonObject.put("TravellerId", travellerId)
                CallBackItem().httpDeleteTravellerCallBack = httpDeleteTravellerCallBack
                val URL = mContext.getString(R.string.api_deletetraveller)
            } else {
                AppUtils.displayDialog(mContext, mContext.getString(R.string.network_msg))
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        private val TAG = HotelTravllerPrepoulatedItemDisplayAdapter::class.java.simpleName
    }

}
