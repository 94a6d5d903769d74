/*
 * Builds the hotel review screen from the hotel held on the Application object, and does all of
 * its work in onCreateView. It gathers cancellation-policy texts from the first room's rates and
 * sends a profile-review analytics event. When the hotel's ta data has a rating, it fills the
 * rating label, the review-count labels and three RecyclerViews of rating counts, subratings and
 * reviews. application.hotelDetails must be set before the view is created, because it is read
 * with !!.
 */
package com.app.rehlat.hotels.hotelDetails.fragment

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.hotelDetails.adapter.AllHotelReviewListAdapter
import com.app.rehlat.hotels.hotelDetails.adapter.ReviewAvaliablePropertyListAdapter
import com.app.rehlat.hotels.hotelDetails.adapter.ReviewsListAdapter
import com.app.rehlat.hotels.hotelDetails.model.Review
import com.app.rehlat.hotels.hotelDetails.model.ReviewRatingCount
import com.app.rehlat.hotels.hotelDetails.model.Subrating
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.ui.BaseFragment

import java.util.ArrayList
import java.util.Collections

/**
 * Takes its context, activity and supplier name through the constructor, and supplierName goes
 * straight into the analytics event.
 */
class HotelReviewFragment(
    var mContext: Context,
    var mActivity: Activity,
    val roomSelectTapCallback: CallBackUtils.HotelRoomSelectTap,
    var supplierName: String
) : BaseFragment() {
    private val TAG: String = HotelReviewFragment::class.java.simpleName
    /**
     * Counter of cancellation policies across the first room's rates; it is added to on each
     * onCreateView and never reset there.
     */
    private var cancellationPolicySize = 0;

    private var mview: View? = null
    /**
     * The three lists below are recreated as empty in onCreateView and then filled only when
     * ta.rating exists.
     */
    var reviewRatingList: ArrayList<ReviewRatingCount>? = null
    /**
     * Review count as a double, passed to the subrating adapter.
     */
    var noOfReview = 0.0
    var subRatingList: ArrayList<Subrating>? = null
    var reviewsList: ArrayList<Review>? = null
    private var cancellationPolicyTextArr = ArrayList<String>()
    /**
     * Stays "No" unless both ta and ta.rating are non-null, and is sent as-is to analytics.
     */
    var reviewAvaliable = "No"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The locale is applied before inflating so that resources and getString resolve in the
        // user's chosen language.
        LocaleHelper.setLocale(context, LocaleHelper.getLanguage(context))

        // Resetting here keeps policy texts from an earlier view creation from being counted
        // again.
        cancellationPolicyTextArr = ArrayList<String>()
        mview = inflater.inflate(R.layout.hotel_profilre_reiews_fragment, container, false)
        reviewRatingList = ArrayList()
        subRatingList = ArrayList()
        reviewsList = ArrayList()
        // The application context must be this app's Application subclass, or the cast throws.
        val application: Application =
            activity?.applicationContext as Application
        var item: Hotel = application.hotelDetails!!;
        // The hotel's rating becomes a double, and 0.0 when it is null.
        var rating_sum: Double =
            if (item.rating != null) (item.rating)?.toDouble() ?: 0.0 else 0.0
        // roomsList must be non-null and non-empty, since its size is read here and index 0 is
        // read next.
        val roomlist = item.roomsList!!.size
        // Only the first room's rates feed the policy count and texts.
        for (rate in item.roomsList!!.get(0).rates) {
            if (rate.cancellationPolicies != null) {
                cancellationPolicySize = cancellationPolicySize + rate.cancellationPolicies.size;


                // Texts are added only for rates whose cancellationPolicies list is non-null.
                cancellationPolicyTextArr.addAll(rate.cancellationPoliciesText)
            }
        }

        var hotelPolicyText = "";
        // Only the first collected text is reported; with no texts the value sent is the empty
        // string.
        if (cancellationPolicyTextArr.size > 0) {
            hotelPolicyText = cancellationPolicyTextArr.get(0)
        }

        if (item.ta != null) {
            if (item.ta!!.rating != null)
                reviewAvaliable = "Yes"
        }
        val hotelsFirebaseAnalyticsTracker: HotelsFirebaseAnalyticsTracker =
            HotelsFirebaseAnalyticsTracker(mActivity)
        // Argument order must match hotelProfileReviewEvent; mPreferencesManager must be non-null
        // here because of the !!.
        hotelsFirebaseAnalyticsTracker.hotelProfileReviewEvent(
            mPreferencesManager,
            item.hotelName,
            item.hotelCode,
            mPreferencesManager!!.hotelHeaderTitle,
            item.countryName,
            "Yes",
            hotelPolicyText,
            supplierName,
            rating_sum,
            "yes",
            reviewAvaliable,
            roomlist,
            mContext
        )

        if (item.ta != null) {
            if (item.ta!!.rating != null) {
                // Only ta.rating was checked; its inner rating is still dereferenced with !!.
                val Rating = item.ta!!.rating!!.rating!!.toFloat()

                // Builds "value/5" with the value in a dark color and "/5" in gray; for a rating
                // of 4.5 the label reads "4.5/5".
                val sb = SpannableStringBuilder()
                val text1 = SpannableString(Rating.toString())
                var fontsColor = Color.parseColor("#212121")
                text1.setSpan(
                    ForegroundColorSpan(fontsColor),
                    0,
                    text1.length,
                    20
                )
                sb.append(text1)
                val text2 = SpannableString("/5")
                fontsColor = Color.parseColor("#757f7e")
                text2.setSpan(
                    ForegroundColorSpan(fontsColor),
                    0,
                    text2.length,
                    15
                )
                sb.append(text2)
                if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                    mview!!.findViewById<AppCompatTextView>(R.id.rating)
                        .setText(sb, TextView.BufferType.SPANNABLE)
                } else {
                    mview!!.findViewById<AppCompatTextView>(R.id.rating)
                        .setText(sb, TextView.BufferType.SPANNABLE)
                }

                // Arabic formats the count through decimalFormatAmount with the context; every
                // other language uses the English formatter.
                if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                    mview!!.findViewById<AppCompatTextView>(R.id.noOfReview).text =
                        AppUtils.decimalFormatAmount(
                            mContext,
                            item.ta!!.rating!!.numOfReviews!!
                        ) + " " + getString(R.string.reviews)
                } else {
                    mview!!.findViewById<AppCompatTextView>(R.id.noOfReview).text =
                        AppUtils.decimalFormatAmountEnglish(item.ta!!.rating!!.numOfReviews!!) + " " + getString(
                            R.string.reviews
                        )
                }

                // The same count-plus-"reviews" text is built again for the read-all link, which
                // shows the readall string, a space, then that text.
                if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {

                    var reviewtext: StringBuilder =
                        StringBuilder().append(
                            AppUtils.decimalFormatAmount(
                                mContext,
                                item.ta!!.rating!!.numOfReviews!!
                            )
                        )
                            .append(" ").append(
                                getString(R.string.reviews)
                            )

                    // In Arabic the noOfReview label is rewritten with the built text.
                    mview!!.findViewById<AppCompatTextView>(R.id.noOfReview).text = reviewtext.toString()
                    mview!!.findViewById<AppCompatTextView>(R.id.read_all_reviews).text =
                        mContext.getString(R.string.readall) + " " + reviewtext
                } else {
                    var reviewtext: StringBuilder =
                        StringBuilder().append(
                            AppUtils.decimalFormatAmountEnglish(
                                item.ta!!.rating!!.numOfReviews!!
                            )
                        )
                            .append(" ").append(
                                getString(R.string.reviews)
                            )
                    mview!!.findViewById<AppCompatTextView>(R.id.read_all_reviews).text =
                        mContext.getString(R.string.readall) + " " + reviewtext
                }

                // numOfReviews must be non-null; its double value is what the subrating adapter
                // receives.
                noOfReview = item.ta!!.rating!!.numOfReviews!!.toDouble()

                // reviewRatingCount must be non-null; its entries are copied into the field list
                // in order.
                for (i in 0 until item.ta!!.reviewRatingCount!!.size) {
                    reviewRatingList!!.add(item.ta!!.reviewRatingCount!![i])
                }

                // The list is reversed in place, so the last source entry is shown first; for
                // source order 1..5 the list shows 5..1.
                Collections.reverse(reviewRatingList)
                val mAdapter =
                    ReviewsListAdapter(
                        mContext,
                        reviewRatingList!!
                    )
                mview!!.findViewById<RecyclerView>(R.id.rewivesList).adapter = mAdapter
                mview!!.findViewById<RecyclerView>(R.id.rewivesList)?.layoutManager =
                    LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)


                // subratings must be non-null; they are shown with the total review count in a
                // horizontal list.
                for (i in 0 until item.ta!!.subratings!!.size) {
                    subRatingList!!.add(item.ta!!.subratings!![i])
                }

                val AvaliableReviewAdapter =
                    ReviewAvaliablePropertyListAdapter(
                        mContext,
                        subRatingList!!,
                        noOfReview
                    )
                mview!!.findViewById<RecyclerView>(R.id.avaliablePropertiesList).adapter =
                    AvaliableReviewAdapter
                mview!!.findViewById<RecyclerView>(R.id.avaliablePropertiesList)?.layoutManager =
                    LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)


                // reviews must be non-null; all of them are listed vertically.
                for (i in 0 until item.ta!!.reviews!!.size) {
                    reviewsList!!.add(item.ta!!.reviews!![i])
                }

                val AvaliableReviewListAdapter =
                    AllHotelReviewListAdapter(
                        mContext,
                        reviewsList!!
                    )
                mview!!.findViewById<RecyclerView>(R.id.avaliableReviewList).adapter =
                    AvaliableReviewListAdapter
                mview!!.findViewById<RecyclerView>(R.id.avaliableReviewList)?.layoutManager =
                    LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)

                // The read-all link is made visible only in this branch; otherwise it keeps its
                // visibility from the layout.
                mview!!.findViewById<AppCompatTextView>(R.id.read_all_reviews).visibility =
                    View.VISIBLE

            }
        }




        // The listener is attached even when no review section was built. A tap opens the first
        // review's reviewInfoUrl only when there is a first review and its URL is non-null.
        mview!!.findViewById<AppCompatTextView>(R.id.read_all_reviews).setOnClickListener(View.OnClickListener {

            // Safe calls plus firstOrNull yield null when ta, reviews or the list itself is
            // missing or empty.
            val firstReview = item.ta?.reviews?.firstOrNull()
            if (firstReview != null && firstReview.reviewInfoUrl != null)
                AppUtils.launchWebView(
                    context, firstReview.reviewInfoUrl
                )


        })

        // Returns the view inflated above, now filled with whatever data the hotel had.
        return mview

    }
}
