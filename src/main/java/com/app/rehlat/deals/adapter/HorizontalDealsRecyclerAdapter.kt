/*
 * Binds each deal promotion to a horizontal carousel card showing a position counter, a gradient
 * backdrop, an optional banner, uses left or a details prompt, the name, the description and its
 * validity. The validity is parsed, moved to the end of its day, then compared with the current
 * time to choose between a calendar date and a days-left text. The Arabic locale picks a different
 * date pattern. itemSelected stores a chosen position and then forces a full rebind.
 */
package com.app.rehlat.deals.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.ui.CustomDummyImageView
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.deals.dto.LstDealsPromo
import java.util.Calendar
import java.util.Date

/**
 * Class used for Deals Recycler Items
 */
class HorizontalDealsRecyclerAdapter(
    private val mContext: Context,
    private val mDealsBeenList: List<LstDealsPromo>
) :
    RecyclerView.Adapter<HorizontalDealsRecyclerAdapter.MyViewHolder>() {
    private var mPreferencesManager: PreferencesManager?
    private var isSelected = false
    /**
     * A value of -1 means no item has been chosen yet.
     */
    private var selectedPosition = -1

    init {
        mPreferencesManager = PreferencesManager.instance(mContext)
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var homeOfferCarouselImageView:ImageView ?
        val homeOfferCarouselImageViewDummy: CustomDummyImageView
        val popularFlightDestinationTextView: TextView
        private val usagesLeftLinearLayout: LinearLayout
        val noOfUsers: TextView
        val tv1: TextView
        val countTextView: TextView
        val dealsUsagesLeftImageView: ImageView
        val validTill: TextView

        init {
            homeOfferCarouselImageView = view.findViewById(R.id.home_offer_carouselImageView)
            homeOfferCarouselImageViewDummy = view.findViewById(R.id.home_offer_carouselImageViewdummy)
            popularFlightDestinationTextView = view.findViewById(R.id.popularFlightDestinationTextView)
            usagesLeftLinearLayout = view.findViewById(R.id.usagesLeftLinearLayout)
            noOfUsers = view.findViewById(R.id.no_of_users)
            tv1 = view.findViewById(R.id.tv1)
            validTill = view.findViewById(R.id.validTill)
            countTextView = view.findViewById(R.id.countTextView)
            dealsUsagesLeftImageView = view.findViewById(R.id.dealsUsagesLeftImageView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.deals_carousal_item, parent, false)

        return MyViewHolder(itemView)
    }
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        val dealsLstDetailInfoPoBean = mDealsBeenList[position]
        // The counter is 1-based: position 0 in a list of 5 reads "1 / 5", with both numbers
        // passed through AppUtils.formatNumber.
        val sb: String = AppUtils.formatNumber((position + 1)) + " / " + AppUtils
            .formatNumber(mDealsBeenList.size)
        holder.countTextView.text = sb
        // The backdrop is picked by position, so gradientDrawables needs at least as many entries
        // as the list, or a later card's index runs past its end and throws.
        holder.homeOfferCarouselImageViewDummy.setImageResource(AppUtils.gradientDrawables[position])
        // A banner is loaded only when promoBanner is non-null and non-empty. Otherwise the image
        // is GONE and frees its space, while INVISIBLE keeps the space during loading.
        if (dealsLstDetailInfoPoBean!!.promoBanner!=null&&!dealsLstDetailInfoPoBean!!.promoBanner!!.equals("",true)&&dealsLstDetailInfoPoBean.promoBanner!!.length>0){
            holder.homeOfferCarouselImageView!!.visibility = View.INVISIBLE
            AppUtils.glideImageLoadMethod(
                mContext,
                dealsLstDetailInfoPoBean!!.promoBanner,
                holder.homeOfferCarouselImageView,
                0
            )
        }
        else{
            holder.homeOfferCarouselImageView!!.visibility = View.GONE
        }

        // A nonzero count shows the usages-left text with its icon. Zero hides the icon and shows
        // the view-details label instead.
        if (dealsLstDetailInfoPoBean!!.noofUsesLeft != 0) {
            holder.dealsUsagesLeftImageView.visibility = View.VISIBLE
            holder.noOfUsers.text = AppUtils.setDealsString(
                mContext.getString(R.string.usages_left),
                AppUtils.formatNumber(dealsLstDetailInfoPoBean!!.noofUsesLeft!!.toInt()), mContext
            )
        } else {
            holder.dealsUsagesLeftImageView.visibility = View.GONE
            holder.noOfUsers.text = mContext.getString(R.string.view_details)
        }
        holder.tv1.text = dealsLstDetailInfoPoBean!!.dealsHubName
        holder.popularFlightDestinationTextView.text =
            dealsLstDetailInfoPoBean!!.dealsHubDescription

        var date : Date?  =  Constants.getDealsReturnDate("dd MMM yyyy HH:mm:ss",dealsLstDetailInfoPoBean!!.dealsHubValidity)
        val calendar = Calendar.getInstance()
        calendar.time = date
        // The added 23:59:59 turns a midnight validity into the last second of that day, so the
        // deal counts through its final day. A validity of 10:00 would instead land at 09:59:59 on
        // the next day.
        calendar.add(Calendar.HOUR_OF_DAY, 23)
        calendar.add(Calendar.MINUTE, 59)
        calendar.add(Calendar.SECOND, 59)
        date = calendar.time


        var date2 = Date()
        // The gap is measured from the current time to that adjusted end.
        var daysDifferent = AppUtils.getDaysDifferent(date2,date!!)

        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            // When more than one day is left, the validity is shown as a date. Arabic uses the
            // pattern with the Arabic comma, and other languages use month-first order.
            if(daysDifferent>1)
            {
                holder.validTill.text = Constants.getDealsRequiredDate("dd MMM، yyyy",dealsLstDetailInfoPoBean!!.dealsHubValidity)
            }
            else{
                // When one day or less is left, the text comes from getDealsDays, counted from the
                // current time.
                holder.validTill.text = AppUtils.getDealsDays(Date(),date,mContext)

            }
        } else {
            if(daysDifferent>1)
            {
                holder.validTill.text = Constants.getDealsRequiredDate("MMM dd, yyyy",dealsLstDetailInfoPoBean!!.dealsHubValidity)
            }
            else{
                holder.validTill.text = AppUtils.getDealsDays(Date(),date,mContext)

            }

        }



    }

    override fun getItemCount(): Int {
        // There is one card per promotion in the list.
        return mDealsBeenList.size
    }

    /**
     * This records the chosen position and redraws every card instead of just the affected ones.
     */
    fun itemSelected(position: Int) {
        isSelected = true
        this.selectedPosition = position
        notifyDataSetChanged()
    }


}
