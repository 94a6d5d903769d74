/*
 * Shows a signed-in user's settled predictions for one tournament as win, loss and total counts,
 * with a share action and a list that mixes prediction rows with deal promos. onCreateView reads
 * the tournament and the deals from the arguments and sets every counter to zero. For a logged-in
 * user it then calls getUserPredictions, which posts a JSON request through the view model and
 * attaches each reward to its prediction in the reply. setAdapter then builds the mixed list into
 * the shared matches, deals and finalList fields. A successful scratch in onScratched clears those
 * fields and total and runs getUserPredictions again, because every rebuild appends to them.
 */
package com.app.rehlat.rcl.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.deals.dto.LstDealsPromo
import com.app.rehlat.deals.ui.DealsDashBoardActivity
import com.app.rehlat.flights.utils.ShellLoadingLayout
import com.app.rehlat.rcl.adapters.RclResultsAdapter
import com.app.rehlat.rcl.callbacks.MatchCallback
import com.app.rehlat.rcl.callbacks.ScratchCallBack
import com.app.rehlat.rcl.dto.DealResults
import com.app.rehlat.rcl.dto.Match
import com.app.rehlat.rcl.dto.PredictionResults
import com.app.rehlat.rcl.dto.PredictionsItem
import com.app.rehlat.rcl.dto.Tournament
import com.app.rehlat.rcl.ui.RCLHomeActivity
import com.app.rehlat.rcl.utils.RclEventsTracker
import com.app.rehlat.rcl.utils.RclScratchCard
import com.app.rehlat.rcl.viewmodel.RclViewModel
import com.app.rehlat.utils.CrossFadeUtils
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Passes itself to the adapter as both the scratch callback and the match callback, so card
 * scratches and deal taps in the list come back here.
 */
class ResultsFragment : Fragment(),ScratchCallBack,MatchCallback {
    /**
     * Sum of the amounts of scratched rewards, used only in the share message; it is only added to
     * while predictions load, so onScratched sets it back to 0.0 before reloading.
     */
    var total: Double = 0.0
    var resultsAdapter: RclResultsAdapter? = null
    lateinit var mPreferencesManager: PreferencesManager
    lateinit var mContext: Context
    lateinit var rootView: View
    lateinit var rclViewModel: RclViewModel
    var fetchSportsDetailsResponse: Tournament? = null
    var lstDealsPromos: ArrayList<LstDealsPromo> = ArrayList()

    /**
     * Predictions with their reward attached; matches and deals wrap them and the promos, and
     * finalList is the merged order shown by the adapter. All four only grow with add, so they
     * must be emptied before another load.
     */
    var results = ArrayList<PredictionsItem>()
    var matches = ArrayList<DealResults?>()
    var deals = ArrayList<DealResults?>()
    var finalList = ArrayList<DealResults?>()
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_results, container, false)
        // The host activity serves as the context; the !! throws if the fragment is not attached.
        mContext = activity!!
        // When the tournament argument is absent, fetchSportsDetailsResponse stays null: the title
        // shows an empty string and the request sends tournament id 0.
        if (arguments?.getSerializable(Constants.BundleKeys.FETCHSPORTSDETAILSRESPONSE) != null) {
            arguments.let {
                fetchSportsDetailsResponse = arguments?.getSerializable(Constants.BundleKeys.FETCHSPORTSDETAILSRESPONSE) as Tournament
            }
        }
        rootView.findViewById<AppCompatTextView>(R.id.tv_football_worldcup).text =
                fetchSportsDetailsResponse?.tournamentName
                        ?: ""
        // Unlike the safe call above, this !! throws if the fragment was created without an
        // arguments bundle.
        if (arguments!!.getSerializable(Constants.BundleKeys.RCL_DEALS) != null) {
            arguments.let {
                lstDealsPromos =
                        arguments!!.getSerializable(Constants.BundleKeys.RCL_DEALS) as ArrayList<LstDealsPromo>
            }
        }

        // The language code is compared ignoring case, so "AR" also selects the Arabic banner.
        if (LocaleHelper.getLanguage(mContext).equals(
                        "ar",
                        true
                )
        ) {
            rootView.findViewById<AppCompatImageView>(R.id.iv_leader_board)
                    .setImageResource(R.drawable.ic_results_banner_ar)

        } else {
            rootView.findViewById<AppCompatImageView>(R.id.iv_leader_board)
                    .setImageResource(R.drawable.ic_results_banner)
        }


        mPreferencesManager = PreferencesManager.instance(mContext)
        rclViewModel = ViewModelProvider(this)[RclViewModel::class.java]

        // Both panels stay hidden and the counters read zero while the shimmer runs, until the
        // reply or the guest branch below decides what to show.
        rootView.findViewById<RelativeLayout>(R.id.rl_predictions).visibility = View.GONE
        rootView.findViewById<RelativeLayout>(R.id.rl_no_results).visibility = View.GONE
        rootView.findViewById<AppCompatTextView>(R.id.tv_total).text =
                AppUtils.formatNumber(0)
        rootView.findViewById<AppCompatTextView>(R.id.tv_wins_number).text =
                AppUtils.formatNumber(0)

        rootView.findViewById<AppCompatTextView>(R.id.tv_looses_number).text =
                AppUtils.formatNumber(0)

        rootView.findViewById<AppCompatTextView>(R.id.tv_no_earnings).text =
                mContext.getString(R.string.rcl_no_results)

        // Casting the host to RCLHomeActivity throws ClassCastException if the fragment is placed
        // in any other activity; getUserPredictions makes the same cast.
        rootView.findViewById<RelativeLayout>(R.id.rl_share_invite).setOnClickListener {
            (activity as RCLHomeActivity).inviteFriends()
        }


        rootView.findViewById<ShellLoadingLayout>(R.id.shine).startShimmerAnimation()

        // The template holds an "XXXX" placeholder. With total 12.5 it becomes the formatted
        // amount plus the currency of the selected domain. With total 0 the placeholder and the
        // comma after it are removed, using the Arabic comma for Arabic. The dynamic link goes on
        // a new line.
        rootView.findViewById<AppCompatTextView>(R.id.tv_share).setOnClickListener {

            var shareMessage = mContext.getString(R.string.share_results)

            if (total.toDouble() > 0) {
                shareMessage = shareMessage.replace("XXXX",
                        AppUtils.decimalFormatAmount(
                                mContext,
                                total.toDouble()
                        ) + " " + AppUtils.getCurrencyUsingDomainNameEnAr(
                                mContext,
                                mPreferencesManager.userSelectedDomainName
                        ), ignoreCase = false)
            } else {
                if (LocaleHelper.getLanguage(mContext)
                                .equals("ar", true)
                ) {
                    shareMessage = shareMessage.replace("XXXX،", "", ignoreCase = false)

                } else {
                    shareMessage = shareMessage.replace("XXXX,", "", ignoreCase = false)

                }
            }
            AppUtil.shareMessage("$shareMessage\n${mPreferencesManager.userDynamicUrl}", mContext)

        }

        // Same message logic as the text button above; a change to one should be copied to the
        // other.
        rootView.findViewById<AppCompatImageView>(R.id.iv_share).setOnClickListener {

            var shareMessage = mContext.getString(R.string.share_results)

            if (total.toDouble() > 0) {
                shareMessage = shareMessage.replace("XXXX",
                        AppUtils.decimalFormatAmount(
                                mContext,
                                total.toDouble()
                        ) + " " + AppUtils.getCurrencyUsingDomainNameEnAr(
                                mContext,
                                mPreferencesManager.userSelectedDomainName
                        ), ignoreCase = false)
            } else {
                if (LocaleHelper.getLanguage(mContext)
                                .equals("ar", true)
                ) {
                    shareMessage = shareMessage.replace("XXXX،", "", ignoreCase = false)
                } else {
                    shareMessage = shareMessage.replace("XXXX,", "", ignoreCase = false)
                }
            }
            AppUtil.shareMessage("$shareMessage\n${mPreferencesManager.userDynamicUrl}", mContext)
        }
        // Guests never send a request: they get the no-results panel with both share controls
        // hidden.
        if (mPreferencesManager.userLoginStatus) {
            getUserPredictions()
        } else {

            rootView.findViewById<AppCompatTextView>(R.id.tv_share).visibility = View.GONE
            rootView.findViewById<RelativeLayout>(R.id.rl_predictions).visibility = View.VISIBLE
            rootView.findViewById<RelativeLayout>(R.id.rl_no_results).visibility = View.VISIBLE
            rootView.findViewById<AppCompatImageView>(R.id.iv_share).visibility = View.GONE
        }
        return rootView
    }

    /**
     * Sends tournament, email, lower-cased language and domain, then observes the reply with the
     * fragment as lifecycle owner. It counts outcomes, keeps only settled predictions, adds up
     * scratched rewards and joins each prediction to its reward before building the list.
     */
    fun getUserPredictions() {

        (activity as RCLHomeActivity).showApiProgress()
        val descJson = JsonObject()
        descJson.addProperty("tournamentid", fetchSportsDetailsResponse?.tournamentId ?: 0L)
        descJson.addProperty("emailId", mPreferencesManager.profileUserMail)
        descJson.addProperty(
                "language", LocaleHelper.getLanguage(mContext)
                .lowercase(Locale.ROOT)
        )
        descJson.addProperty("domain", mPreferencesManager.userSelectedDomainName)
        rclViewModel.getAllPredictions(
                mContext,
                descJson
        )
            .observe(this) { predictions ->
                (activity as RCLHomeActivity).hideProgress()
                // A null reply is treated like an empty one: the predictions panel opens with the
                // no-results message.
                if (predictions != null) {

                    rootView.findViewById<RelativeLayout>(R.id.rl_predictions).visibility =
                            View.VISIBLE

                    // isWinner is a string. "true" and "false" are matched ignoring case, and any
                    // other value counts as neither. Example: "true", "False", null, "TRUE" gives
                    // 2 wins and 1 loss. The first win also shows both share controls.
                    if ((predictions.predictions != null) && predictions.predictions.size != 0) {

                        val currentData: Date = AppUtil.getLocalTimeInGmt(mContext)
                        var isWinCount = 0;
                        var isLossCount = 0;


                        predictions.predictions.forEach {

                            if (it.isWinner != null) {
                                if (it.isWinner.equals("true", true)) {
                                    isWinCount += 1
                                    rootView.findViewById<AppCompatTextView>(R.id.tv_share).visibility =
                                            View.VISIBLE
                                    rootView.findViewById<AppCompatImageView>(R.id.iv_share).visibility =
                                            View.VISIBLE
                                } else if (it.isWinner.equals("false", true)) {
                                    isLossCount += 1
                                }
                            }
                        }

                        rootView.findViewById<AppCompatTextView>(R.id.tv_looses_number).text =
                                AppUtils.formatNumber(isLossCount)
                        rootView.findViewById<AppCompatTextView>(R.id.tv_wins_number).text =
                                AppUtils.formatNumber(isWinCount)

                        // Drops predictions with a null isWinner. The total shown below is the
                        // size of what remains, so in the example above it is 3. Any value other
                        // than true or false is still counted there, so the total can exceed wins
                        // plus losses.
                        predictions.predictions =
                                predictions.predictions.filter { it.isWinner != null } as ArrayList<PredictionsItem>

                        rootView.findViewById<AppCompatTextView>(R.id.tv_total).text =
                                AppUtils.formatNumber(predictions!!.predictions.size)

                        RclEventsTracker.myResults(
                                mContext,
                                predictions!!.predictions.size,
                                isWinCount,
                                isLossCount
                        )

                        // When predictionRewards is null, no list is built and the no-results
                        // panel is shown. An empty list still builds the rows, with no rewards.
                        if (predictions.predictionRewards != null) {
                            // First-time-predict rewards are removed before summing. Only rewards
                            // already scratched add their amount to total.
                            predictions.predictionRewards =
                                    predictions.predictionRewards.filter { !it.isFirstTimePredict } as ArrayList<PredictionResults>
                            predictions.predictionRewards.forEach {

                                if (it.isScratched) {
                                    total = total.plus(it.amount)
                                }
                            }

                            // Each prediction takes the first reward with the same predictionId. A
                            // prediction with no match keeps its existing predictionResults, and
                            // every prediction is added to results either way.
                            predictions.predictions.forEach { predictionsItem ->


                                val matchedList =
                                        predictions.predictionRewards.filter { it.predictionId == predictionsItem.predictionId && !it.isFirstTimePredict } as ArrayList<PredictionResults>


                                if (matchedList.size > 0) {
                                    predictionsItem.predictionResults = matchedList[0]
                                }

                                results.add(predictionsItem)
                            }


                            // results is empty only when no prediction had a non-null isWinner. In
                            // that case the else branch hides sharing and shows the no-results
                            // panel.
                            if (results.size > 0) {
                                rootView.findViewById<RelativeLayout>(R.id.rl_no_results).visibility =
                                        View.GONE

                                rootView.findViewById<LottieAnimationView>(R.id.anim_no_results)
                                        .pauseAnimation()


                                setAdapter(results)

                                // A prediction without a reward falls in neither count, because a
                                // null isScratched equals neither true nor false.
                                val scratchedSize = results.filter { it.predictionResults?.isScratched == true }.size


                                val unscratchedSize =
                                        results.filter { it.predictionResults?.isScratched == false }.size

                                // Unscratched rewards whose expiry time has already passed
                                val expiredSize =
                                        results.filter { it.predictionResults?.isScratched == false }
                                                .filter {
                                                    // The pattern is chosen by whether the expiry string
                                                    // contains "T"; a string matching neither pattern
                                                    // makes parse throw a ParseException.
                                                    if (it.rewardExpiry != null) {
                                                        val simpleDateFormat =
                                                                if (it.rewardExpiry.contains("T")) {
                                                                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                                                                } else SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                                        // Not before the expiry means the current time is
                                                        // equal to or later than it, so the card counts as
                                                        // expired.
                                                        currentData.before(simpleDateFormat.parse((it.rewardExpiry))) == false
                                                    } else false
                                                }.size


                                RclEventsTracker.rScratchCards(
                                        mContext,
                                        isWinCount,
                                        scratchedSize,
                                        unscratchedSize,
                                        expiredSize
                                )

                            } else {
                                rootView.findViewById<AppCompatTextView>(R.id.tv_share).visibility =
                                        View.GONE
                                rootView.findViewById<RelativeLayout>(R.id.rl_predictions).visibility =
                                        View.VISIBLE
                                rootView.findViewById<RelativeLayout>(R.id.rl_no_results).visibility =
                                        View.VISIBLE
                                rootView.findViewById<AppCompatImageView>(R.id.iv_share).visibility =
                                        View.GONE
                            }

                        } else {
                            // The reply carried no rewards list, so no rows are built and only the
                            // no-results panel is added.
                            rootView.findViewById<RelativeLayout>(R.id.rl_no_results).visibility =
                                    View.VISIBLE
                        }


                    } else {
                        // The predictions list is null or empty.
                        rootView.findViewById<RelativeLayout>(R.id.rl_predictions).visibility =
                                View.VISIBLE
                        rootView.findViewById<RelativeLayout>(R.id.rl_no_results).visibility =
                                View.VISIBLE
                    }
                } else {
                    rootView.findViewById<RelativeLayout>(R.id.rl_predictions).visibility =
                            View.VISIBLE
                    rootView.findViewById<RelativeLayout>(R.id.rl_no_results).visibility =
                            View.VISIBLE
                }
            }


    }

    /**
     * Wraps each prediction as a non-deal row, gives it a repeating colour, wraps each promo as a
     * deal row, and merges the two into the order the adapter shows.
     */
    private fun setAdapter(results: java.util.ArrayList<PredictionsItem>?) {

        results?.forEach {
            val dealResults = DealResults()
            dealResults.isDeal = false
            dealResults.predictionResults = it
            matches.add(dealResults)
        }

        for (i in matches.indices) {
            // Colours cycle every four rows. Indexes 0, 4, 8 get sky blue, 1, 5 the second colour,
            // 2, 6 the third and 3, 7 the fourth, so five rows run sky blue, second, third,
            // fourth, sky blue.
            if ((i + 1) % 4 == 1) {
                matches[i]!!.predictionResults!!.color =
                        R.color.rcl_fifa_skyblue
            } else if ((i + 1) % 4 == 2) {
                matches[i]!!.predictionResults!!.color =
                        R.color.rcl_second_color
            } else if ((i + 1) % 4 == 3) {
                matches[i]!!.predictionResults!!.color =
                        R.color.rcl_third_color
            } else {
                matches[i]!!.predictionResults!!.color =
                        R.color.rcl_fourth_color
            }
        }



        val finalSize = lstDealsPromos?.size
        // Each promo becomes a row flagged isDeal, in the order it came from the arguments.
        if (lstDealsPromos?.size != 0) {
            lstDealsPromos?.forEach {

                val dealResults = DealResults()
                dealResults.isDeal = true
                dealResults.dealsPromo = it
                deals.add(dealResults)
            }
        }
        // This local list shadows the field of the same name and is stored into it only after the
        // merge.
        val finalList: ArrayList<DealResults?> = ArrayList()

        // With at most two matches, or with no deals, there is no interleaving: all matches come
        // first and all deals follow.
        if (matches!!.size == 1 || matches!!.size == 2 || matches!!.size == 0 || deals!!.size == 0) {
            if (matches!!.size > 0) {
                finalList.addAll(matches!!)
            }
            if (deals!!.size > 0) {
                finalList.addAll(deals!!)
            }
        } else {

            // Interleave matches with deals: a pair of deals at every fourth position
            val count = matches!!.size
            val totalList = count + deals!!.size
            // Worked example with 5 matches and 3 deals: i runs 1..8. Slot 3 inserts D1 and D2,
            // slot 7 takes only D3 because toIndex is clipped, and M5 is appended after the loop.
            // Result: M1, M2, D1, D2, M3, M4, D3, M5.
            var pos = 3
            val addedPos: MutableList<String> = ArrayList()
            var matchIndex = 0
            var fromIndex = 0
            var toIndex = 0
            if (1 <= totalList) {
                for (i in 1..totalList) {
                    if (!addedPos.contains("" + i)) {
                        if (i == pos && toIndex != deals!!.size) {
                            if (deals!!.size > 1) {

                                fromIndex = toIndex
                                toIndex += 2
                                if (fromIndex == deals!!.size) {
                                    break
                                } else if (toIndex > deals!!.size) {
                                    // When only one deal is left, the slot takes that single deal
                                    // instead of a pair.
                                    toIndex -= 1
                                }

                                val processedList =
                                        deals!!.subList(fromIndex, toIndex)
                                finalList.lastIndex
                                // Every earlier position has put exactly one item in, so index i -
                                // 1 normally equals the list size and the pair goes at the slot.
                                // It is appended only if the list is shorter than the slot.
                                if (i - 1 > finalList.lastIndex + 1) {
                                    finalList.addAll(
                                            processedList
                                    )
                                } else {
                                    finalList.addAll(
                                            i - 1,
                                            processedList
                                    )
                                }
                                // Both slot positions are marked so that no match is placed at
                                // them. When only one deal filled the slot, the skipped position
                                // leaves a match to be appended after the loop.
                                addedPos.add("" + i)
                                addedPos.add("" + (i + 1))

                                pos += 4


                            } else {
                                // With a single deal it goes in at the first slot, and pos moves
                                // past totalList so that no further slots open. Example with 3
                                // matches and 1 deal: M1, M2, D1, M3.
                                if (deals!!.size > 0) {
                                    finalList.addAll(deals!!)
                                }
                                pos = totalList + 4
                            }
                        } else if (matchIndex < matches!!.size) {
                            // Any position that is not a deal slot takes the next match in order.
                            finalList.add(matches?.get(matchIndex))
                            matchIndex += 1
                        }
                    }
                    if (i == totalList) {
                        break
                    }
                }
            }
            // Deal slots use up loop positions, so matches still left when the loop ends are
            // appended here in order.
            if (matchIndex < matches!!.size) {
                finalList.addAll(matches!!.subList(matchIndex, matches!!.size))
            }
            // Deals not yet placed in a slot are appended last. A single deal is never appended
            // here because it was already added in full.
            if (deals!!.size > 1 && toIndex < deals!!.size) {
                finalList.addAll(deals!!.subList(toIndex, deals!!.size))
            }
        }
        this.finalList = finalList


        rootView.findViewById<RelativeLayout>(R.id.rl_results).visibility =
                View.VISIBLE

        rootView.findViewById<RecyclerView>(R.id.rv_results).apply {
            layoutManager = (LinearLayoutManager(mContext))
            // finalList is passed to the adapter as a list of non-null rows; each element was
            // created above, so none is null.
            resultsAdapter = RclResultsAdapter(mContext, finalList as List<DealResults>, this@ResultsFragment, this@ResultsFragment)
            adapter = resultsAdapter
        }
    }

    /**
     * Sends the tournament and reward ids. On a non-null reply it reveals the amount and hides the
     * scratch layer, then clears the accumulated lists and total and reloads, so the counts, sum
     * and row order come from the server again. A null reply only shows an error dialog and leaves
     * the card untouched.
     */
    override fun onScratched(
            linearLayout: LinearLayout?,
            txtAmount: ImageView?,
            tid: Int,
            rid: Int,
            scratchImageView: RclScratchCard?,
            pos: Int
    ) {

        val descJson = JsonObject()
        descJson.addProperty("tournamentid", tid)
        descJson.addProperty("RewardId", rid)
        rclViewModel.scratchCard(
                mContext,
                descJson
        )
            .observe(this) { predictions ->
                if (predictions != null) {

                    // These !! throw if the adapter passed null views, though the request has
                    // already succeeded by then.
                    linearLayout!!.visibility = View.VISIBLE
                    txtAmount!!.visibility = View.VISIBLE
                    scratchImageView!!.visibility = View.GONE
                    // Resetting first is required: otherwise getUserPredictions and setAdapter
                    // would append a second copy of every row and add the scratched amounts to
                    // total again.
                    matches = java.util.ArrayList()
                    deals = java.util.ArrayList()
                    finalList = java.util.ArrayList()
                    results = java.util.ArrayList()
                    total = 0.0
                    getUserPredictions()


                } else {
                    AppUtils.displayDialog(
                            mContext,
                            mContext.getString(R.string.oops_something)
                    )
                }
            }
    }

    /**
     * Marks the deal type in preferences, bundles the deal's hub URL, its type and the whole
     * promo, reapplies the current locale, then opens the deals dashboard with a cross-fade. The
     * !! throws if the adapter reports a null deal.
     */
    override fun onDealClick(pos: Int, deal: LstDealsPromo?) {
        mPreferencesManager.dealType = "dealsdetails"
        val bundle = Bundle()
        bundle.putString(
                "deal_hub_name", deal!!.dealsHubURL
        )
        bundle.putString(
                "dealType", deal.dealType
        )
        bundle.putSerializable(
                "deal_object", deal
        )
        LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
        CrossFadeUtils.crossFadeAnimation(
                activity!!,
                DealsDashBoardActivity::class.java,
                bundle,
                false, false
        )
    }

    override fun savePrediction(
            isMatchPredicted: Int,
            currentWinner: Int,
            match: Match?,
            position: Int
    ) {

    }

    override fun reloadItem(index: Int) {

    }


}
