/*
 * Shows a tournament's prediction home screen: the match list with deals mixed in, an
 * auto-scrolling banner carousel, sponsor images and a short weekly leaderboard. onCreateView
 * reads the tournament and deals from the arguments, shows progress and starts NetWorkTime. When
 * NetWorkTime finishes it stores the time, then either merges the user's saved predictions into
 * the tournament's matches before calling initViews (logged in) or calls initViews directly, and
 * always asks for the leaderboard. initViews fills the matches and deals fields, which are only
 * appended to, and builds the adapter. savePrediction, called by the match adapter, writes the
 * saved pick back into those match entries.
 */
package com.app.rehlat.rcl.fragments

import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.deals.dto.LstDealsPromo
import com.app.rehlat.deals.ui.DealsDashBoardActivity
import com.app.rehlat.pricealerts.viewmodels.PriceAlertViewModel
import com.app.rehlat.rcl.adapters.HomeMatchesAdapter
import com.app.rehlat.rcl.adapters.LeaderBoardAdapter
import com.app.rehlat.rcl.adapters.PredictonHomeBannerImagesAdapter
import com.app.rehlat.rcl.callbacks.MatchCallback
import com.app.rehlat.rcl.callbacks.RCLCommonCallbacks
import com.app.rehlat.rcl.callbacks.ScratchCallBack
import com.app.rehlat.rcl.dialogs.RCLScratchCardDialog
import com.app.rehlat.rcl.dto.DealMatchesObject
import com.app.rehlat.rcl.dto.LeaderboardResponse
import com.app.rehlat.rcl.dto.Match
import com.app.rehlat.rcl.dto.PredictionResults
import com.app.rehlat.rcl.dto.RclReward
import com.app.rehlat.rcl.dto.SavePredictionsResponse
import com.app.rehlat.rcl.dto.Tournament
import com.app.rehlat.rcl.ui.RCLHomeActivity
import com.app.rehlat.rcl.utils.CustomLinearLayoutManager
import com.app.rehlat.rcl.utils.RclScratchCard
import com.app.rehlat.rcl.viewmodel.RclViewModel
import com.app.rehlat.utils.CrossFadeUtils
import com.google.gson.JsonObject

import java.net.InetAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.fragment_prediction.view.*

import org.apache.commons.net.ntp.NTPUDPClient
import org.json.JSONObject

class PredictionFragment : Fragment(), MatchCallback,
    ScratchCallBack {
    lateinit var rootView: View
    private var fetchSportsDetailsResponse: Tournament? = null
    lateinit var mContext: Context
    lateinit var mPreferencesManager: PreferencesManager
    var lstDealsPromos: ArrayList<LstDealsPromo> = ArrayList()
    var matches: ArrayList<DealMatchesObject> = ArrayList()
    var deals: ArrayList<DealMatchesObject> = ArrayList()
    lateinit var matchesAdapter: HomeMatchesAdapter
    lateinit var rclViewModel: RclViewModel
    lateinit var priceAlertViewModel: PriceAlertViewModel
    var homeBannerImagesCounter: Int = 0
    lateinit var adapter: PredictonHomeBannerImagesAdapter

    // This is variable you can update speedScroll to change scrolling speed
    val speedScroll: Long = 3000

    /**
     * Main-thread handler that drives the carousel; the same handler and runnable are used to
     * start and cancel the loop.
     */
    val handler = Handler()

    /**
     * Auto-scroll step that posts itself again after each scroll, so one post from initViews keeps
     * it running until onDestroyView removes it. With 3 banners it scrolls to 1, 2, 0, 1, 2, 0 and
     * so on. At the last index flag turns false, and the reset to 0 sets it true again. If count
     * is not below itemCount the step does not repost, so the loop stops. count and flag live in
     * this object, so they keep their values between runs.
     */
    val runnable: Runnable = object : Runnable {
        // Take an count variable
        var count = 0

        // Take a boolean variable and initialize true
        var flag = true
        override fun run() {
            if (count < adapter.itemCount) {
                if (count == adapter.itemCount - 1) {
                    flag = false
                } else if (count == 0) {
                    flag = true
                }
                if (flag) count++ else count = 0
                rootView.rv_home_images.smoothScrollToPosition(count)
                handler.postDelayed(this, speedScroll)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_prediction, container, false)
        // A null activity throws here; the cast below also expects the host to be RCLHomeActivity.
        mContext = activity!!
        rclViewModel = ViewModelProvider(this).get(RclViewModel::class.java)
        (activity as RCLHomeActivity?)!!.showProgress()
        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            rootView.iv_leader_board.setImageResource(R.drawable.ic_prediction_banner_ar)
        } else {
            rootView.iv_leader_board.setImageResource(R.drawable.ic_prediction_banner)
        }
        // Both arguments are optional; when a key is missing the field keeps its default (null
        // tournament, empty deals list).
        if (arguments?.getSerializable(Constants.BundleKeys.FETCHSPORTSDETAILSRESPONSE) != null) {
            fetchSportsDetailsResponse =
                arguments?.getSerializable(Constants.BundleKeys.FETCHSPORTSDETAILSRESPONSE) as Tournament
        }
        if (arguments?.getSerializable(Constants.BundleKeys.RCL_DEALS) != null) {
            lstDealsPromos =
                arguments?.getSerializable(Constants.BundleKeys.RCL_DEALS) as ArrayList<LstDealsPromo>
        }
        mContext = activity!!
        mPreferencesManager = PreferencesManager.instance(context)
        rootView.rl_share_invite.setOnClickListener {
            (activity as RCLHomeActivity?)!!.inviteFriends()
        }
        startAnimation()
        // Runs on the thread pool rather than the default serial executor, so this network wait
        // does not queue behind other AsyncTasks.
        NetWorkTime().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        return rootView
    }

    private fun startAnimation() {
        rootView.shine.startShimmerAnimation()
    }

    override fun onDestroyView() {
        // Stops the banner loop; without this it would keep reposting itself every speedScroll ms
        // after the view is gone.
        handler.removeCallbacks(runnable)
        super.onDestroyView()
    }

    /**
     * Asks for the user's saved predictions in this tournament and copies predictionId and
     * predicted onto every tournament match with the same matchId. initViews runs whatever the
     * response is, including null or empty, so the list is always built.
     */
    private fun getAllPredicitions() {
        val body = JsonObject()
        body.addProperty("language", LocaleHelper.getLanguage(mContext).lowercase(Locale.getDefault()))
        body.addProperty("emailId", mPreferencesManager.profileUserMail)
        body.addProperty("domain", mPreferencesManager.userSelectedDomainName)
        body.addProperty("tournamentid", fetchSportsDetailsResponse?.tournamentId)
        rclViewModel.getAllPredictions(mContext, body).observe(this, Observer {
            if (it != null && it.predictions != null && it.predictions.size != 0) {
                if (fetchSportsDetailsResponse != null) {
                    if (fetchSportsDetailsResponse!!.matches.size > 0) {
                        for (predictions in it.predictions) {
                            for (match in fetchSportsDetailsResponse!!.matches) {
                                if (match.matchId == predictions.matchId) {
                                    match.predictionId = predictions.predictionId
                                    match.predicted =
                                        predictions.predictedTeamId.toInt()
                                }
                            }
                        }
                    }
                }
            }
            initViews()
        })
    }

    /**
     * Builds the home list from the tournament. It must run after the predictions merge, because
     * the filter reads predictionId. Nothing here clears matches or deals, so a second call would
     * add the same entries again.
     */
    private fun initViews() {
        if(activity != null) {
            (activity as RCLHomeActivity?)!!.hideProgress()
        }
        if (fetchSportsDetailsResponse != null) {
            for (match in fetchSportsDetailsResponse!!.matches) {
                val currentDate = AppUtil.getLocalTimeInGmt(mContext)
                // The format sets no time zone, so resultStartDate is parsed in the device's
                // default zone.
                val lockedTimeInSports =
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                val lockedMatchTime = lockedTimeInSports.parse(match.resultStartDate)
                // Since && binds tighter than ||, a match is kept if it has no result and either
                // it is not locked yet, or it is locked and the user already predicted it
                // (predictionId != 0).
                if (currentDate.before(lockedMatchTime) && match.result == null ||
                    currentDate.after(lockedMatchTime) && match.predictionId != 0 && match.result == null
                ) {
                    val obj = DealMatchesObject()
                    obj.type = 1
                    obj.tournament = match
                    matches.add(obj!!)
                }
            }
            val matchSize = matches.size
            // Gives the kept matches a four-colour cycle by 1-based position: positions 1, 5, 9
            // get sky blue, 2, 6 the second colour, 3, 7 the third, and 4, 8 the fourth. An empty
            // list gives an empty range, so nothing runs.
            for (m in 1..matchSize) {
                if(m % 4 == 1){
                matches[m - 1].tournament.color = R.color.rcl_fifa_skyblue
                }
                else if(m % 4 == 2) {
                    matches[m - 1].tournament.color = R.color.rcl_second_color
                }else if(m % 4 == 3) {
                    matches[m - 1].tournament.color = R.color.rcl_third_color
                }else{
                    matches[m - 1].tournament.color = R.color.rcl_fourth_color
                }
            }
            if (lstDealsPromos != null && lstDealsPromos.size != 0) {
                for (dealsPromos in lstDealsPromos) {
                    val obj = DealMatchesObject()
                    obj.type = 2
                    obj.deal = dealsPromos
                    deals.add(obj)
                }

            }
            val homeMatches = ArrayList<DealMatchesObject>()
            // Deals go in pairs at slot 3 and every fourth slot after it; the matches fill the other slots
            if ((matches.size != 1) && (matches.size != 2) && (matches.size != 0) && (deals.size != 0)) {
                val size = matches.size + deals.size
                var count = 4
                var lastMatchIndex = 0
                var lastDealIndex = 0
                val adsPosList = ArrayList<String>()
                // Trace with 5 matches and 3 deals: i=1,2 add m0,m1; i=3 inserts d0,d1 and marks
                // slots 3 and 4; i=5,6 add m2,m3; i=7 adds d2 (toVal 4 is cut back to 3) and marks
                // 7 and 8; the loop ends. The leftover m4 is then appended, giving m0 m1 d0 d1 m2
                // m3 d2 m4.
                for (i in 1..size) {
                    if (!adsPosList.contains(i.toString())) {
                        if (i == (count - 1) && lastDealIndex != deals.size) {
                            if (deals.size > 1) {
                                // Takes two deals at a time; when only one deal is left, toVal is
                                // lowered by one so the subList stays within the list.
                                var toVal = lastDealIndex + 2
                                if (lastDealIndex != deals.size) {
                                    if (toVal > deals.size) toVal -= 1
                                    homeMatches.lastIndex
                                    val dealsAdj = deals.subList(
                                        lastDealIndex,
                                        toVal
                                    )
                                    val endIndex = i - 1
                                    // addAll at an index needs that index to be at most the list
                                    // size, so when the target slot is past the end the pair is
                                    // appended instead.
                                    if (endIndex > homeMatches.lastIndex + 1) {
                                        homeMatches.addAll(dealsAdj)
                                    } else {
                                        homeMatches.addAll(endIndex, dealsAdj)
                                    }
                                    lastDealIndex = toVal
                                    adsPosList.add(i.toString())
                                    adsPosList.add((i + 1).toString())
                                    count += 4
                                } else break
                            } else {
                                // A single deal goes in slot 3, and count is moved past size so no
                                // later slot triggers again. With 3 matches and 1 deal the order
                                // is m0 m1 d0 m2.
                                if (deals.size > 0) {
                                    homeMatches.addAll(deals)
                                }
                                lastDealIndex = deals.size
                                count = (size) + 4
                            }
                        } else if (lastMatchIndex < matches.size) {
                            val iMat = matches[lastMatchIndex]
                            homeMatches.add(iMat)
                            lastMatchIndex++
                        }
                    }
                    if (i == size) break
                }
                // Adds whatever the slot loop did not place, matches first and then deals, so
                // every kept match and deal ends up in the list.
                if (lastMatchIndex < matches.size) {
                    homeMatches.addAll(matches.subList(lastMatchIndex, matches.size))
                }
                if (lastDealIndex < deals.size) {
                    homeMatches.addAll(deals.subList(lastDealIndex, deals.size))
                }
            } else {
                if (matches.size > 0) {
                    homeMatches.addAll(matches)
                }
                if (deals.size > 0) {
                    homeMatches.addAll(deals)
                }
            }
            rootView.tv_football_worldcup.text = fetchSportsDetailsResponse!!.tournamentName
            rootView.rv_matches.layoutManager = LinearLayoutManager(mContext)
            matchesAdapter =
                HomeMatchesAdapter(
                    mContext,
                    homeMatches,
                    this
                )
            rootView.rv_matches.adapter = matchesAdapter
            // The carousel and its auto-scroll start only when there is at least one banner, so
            // the runnable never runs with an uninitialised adapter.
            if (fetchSportsDetailsResponse!!.homeBannerImages != null) {
                if (fetchSportsDetailsResponse!!.homeBannerImages.size > 0) {
                    rootView.rv_home_images.layoutManager =
                        CustomLinearLayoutManager(
                            mContext,
                            LinearLayoutManager.HORIZONTAL,
                            false
                        )
                    adapter = PredictonHomeBannerImagesAdapter(
                        mContext,
                        fetchSportsDetailsResponse!!.homeBannerImages,
                        PredictonHomeBannerImagesAdapter.PREDICTION_SCREEN
                    )
                    rootView.rv_home_images.adapter = adapter
                    rootView.indicator_home_banner.attachToRecyclerView(rootView.rv_home_images)
                    handler.postDelayed(runnable, speedScroll)
                }
            }
        }
        initRemoteConfigUi()
    }

    // This initRemoteConfigUi method is defined, for banner partner images and title sponsor.
    private fun initRemoteConfigUi() {
        if (mPreferencesManager.rclConfig.length > 0) {
            val remoteConfigObject = JSONObject(mPreferencesManager.rclConfig)
            var mailBody = JSONObject()
            if (remoteConfigObject.has(mPreferencesManager.userSelectedDomainName)) {
                mailBody =
                    remoteConfigObject.getJSONObject(mPreferencesManager.userSelectedDomainName)
            }
            val partnerImage: String = if (mailBody.has("other_sponsors")) {
                mailBody.getString("other_sponsors")
            } else {
                ""
            }
            if (partnerImage.length > 0) {
                AppUtils.glideImageLoadMethod(
                    mContext,
                    partnerImage,
                    rootView.findViewById(R.id.parthnerImg),
                    0
                )
                rootView.rl_home_partners.visibility = View.VISIBLE
            } else {
                rootView.rl_home_partners.visibility = View.GONE
            }
            var titlePartnerImage = ""
            if (mailBody.has("title_sponsor")) {
                titlePartnerImage = mailBody.getString("title_sponsor")
            }
            if (titlePartnerImage.length > 0) {
                AppUtils.glideImageLoadMethod(
                    mContext,
                    titlePartnerImage,
                    rootView.findViewById(R.id.iv_title_partner),
                    0
                )
                rootView.titleParthnerRLContainer.visibility = View.VISIBLE
            } else {
                rootView.titleParthnerRLContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Called by the match adapter when the user picks a result. A logged-out user is sent to login
     * and nothing is sent. The request carries the adapter position as predictId. A response that
     * is not null but not "Success" is ignored, and a null response shows the generic error
     * dialog.
     */
    override fun savePrediction(position: Int,
                                prediction: Int,
                                match: Match,
                                matchPosition: Int) {
        if (mPreferencesManager.userLoginStatus) {
            (activity as RCLHomeActivity).showApiProgress()
            val body = JsonObject()
            body.addProperty("language", LocaleHelper.getLanguage(mContext).lowercase(Locale.getDefault()))
            body.addProperty("userId", mPreferencesManager.profileUserId)
            body.addProperty("emailId", mPreferencesManager.profileUserMail)
            body.addProperty("domain", mPreferencesManager.userSelectedDomainName)
            body.addProperty("prediction", prediction)
            body.addProperty("matchid", match.matchId)
            body.addProperty("tournamentid", match.tournamentId)
            body.addProperty("predictId", position)
            rclViewModel.savePredictions(mContext, body)
                .observe(this, Observer { predict: SavePredictionsResponse? ->
                    (activity as RCLHomeActivity?)!!.hideProgress()
                    if (predict != null) {
                        if (predict.apiStatus.equals("Success", true)) {
                            // Only match entries (type 1) with the same matchId get the new pick
                            // and the server's predictID, so the adapter sees the change on
                            // rebind.
                            for (dealMatch in matches) {
                                if (dealMatch.type == 1) {
                                    if (dealMatch.tournament.matchId == match.matchId) {
                                        dealMatch.tournament.predicted = prediction
                                        dealMatch.tournament.predictionId = predict.predictID
                                    }
                                }
                            }
                            // Fetches the time again from the NIST NTP server with a 10 s timeout,
                            // falling back to the device clock on any exception. The row at
                            // matchPosition is refreshed only after the new time is saved to
                            // preferences.
                            object : AsyncTask<Void?, Void?, Date>() {
                                override fun doInBackground(vararg p0: Void?): Date {
                                    return try {
                                        val timeClient = NTPUDPClient()
                                        timeClient.defaultTimeout = 10000
                                        val inetAddress = InetAddress.getByName("time-a.nist.gov")
                                        val timeInfo = try { timeClient.getTime(inetAddress) } finally { timeClient.close() }

                                        Date(timeInfo.message.receiveTimeStamp.time)
                                    } catch (ex: java.lang.Exception) {
                                        Date()
                                    }
                                }
                                override fun onPostExecute(result: Date) {
                                    mPreferencesManager.networkTime = result.toString()
                                    matchesAdapter.notifyItemChanged(matchPosition)
                                }
                            }.execute()

                            // A reward is handled only after a successful save; a null reward
                            // skips the scratch card.
                            if (predict.reward != null) {
                                val reward = predict.reward
                                showScratchCard(reward)
                            }
                        }
                    } else {
                        AppUtils.displayDialog(
                            mContext,
                            mContext.getString(R.string.oops_something)
                        )
                    }
                })
        } else {
            (activity as RCLHomeActivity).showLogin()

        }
    }

    /**
     * Builds the scratch card dialog for the reward. This needs the tournament to be set, and its
     * tournamentId must be convertible to Int, or the call throws. The fragment is passed in as
     * the ScratchCallBack.
     */
    private fun showScratchCard(reward: RclReward) {
        val scratchCardDialog =
            RCLScratchCardDialog(
                mContext,
                fetchSportsDetailsResponse!!.tournamentId.toInt(),
                reward.rewardAllocatedId,
                true,
                reward,
                PredictionResults(),
                this,
                0
            )
    }

    /**
     * Asks for the top three of the weekly leaderboard (skip 0, limit 3) for this tournament. The
     * call is skipped if the fragment is no longer attached. A null or empty board hides the
     * leaderboard section.
     */
    private fun getLeaderBoardData() {
        val body = JsonObject()
        body.addProperty("isWeekly", true)
        body.addProperty("tournamentid", fetchSportsDetailsResponse?.tournamentId)
        body.addProperty("skip", 0)
        body.addProperty("limit", 3)
        body.addProperty("emailId", mPreferencesManager.profileUserMail)
        if (context != null) {
            rclViewModel.getLeaderBoardData(context!!, body).observe(this, Observer {
                if (it != null && it.leaderBoard != null && it.leaderBoard.size > 0) {
                    initLeaderBoardUi(it)
                } else {
                    rootView.rl_home_leaderboard.visibility = View.GONE
                }
            })
        }
    }
    /**
     * Set from outside through setCallbacks; if it is never set, "view all" on the leaderboard
     * does nothing.
     */
    private var rclCommonCallbacks: RCLCommonCallbacks? = null

    fun setCallbacks(rclCommonCallbacks: RCLCommonCallbacks) {
        this.rclCommonCallbacks = rclCommonCallbacks
    }

    /**
     * Shows the leaderboard section and fills it with the returned rows and the user's rank. The
     * adapter's own view-all callback is left empty, since tv_view_all handles that tap.
     */
    private fun initLeaderBoardUi(leaderboardData: LeaderboardResponse) {
        rootView.rl_home_leaderboard.visibility = View.VISIBLE
        rootView.tv_view_all.setOnClickListener {
            rclCommonCallbacks?.navigateToLeaderBoard()
        }
        val layoutManager = LinearLayoutManager(rootView.context, LinearLayoutManager.VERTICAL, false)
        val leaderBoardAdapter = LeaderBoardAdapter(rootView.context, LeaderBoardAdapter.WEEKLY_LEADER_BOARD_LIST,
        leaderboardData.leaderBoard, object: LeaderBoardAdapter.CallBack{
            override fun onViewAllClick() {

            }
        }, leaderboardData.userRank
        )
        rootView.rv_home_leaderboard.layoutManager = layoutManager
        rootView.rv_home_leaderboard.adapter = leaderBoardAdapter
    }

    /**
     * Opens the deals dashboard for the tapped deal. It stores the deal type "dealsdetails" in
     * preferences and passes the hub URL, deal type and the whole deal object in the bundle. A
     * null deal throws.
     */
    override fun onDealClick(pos: Int, deal: LstDealsPromo?) {
        mPreferencesManager!!.dealType = "dealsdetails"
        val bundle = Bundle()
        bundle.putString("deal_hub_name", deal!!.dealsHubURL)
        bundle.putString("dealType", deal!!.dealType)
        bundle.putSerializable("deal_object", deal!!)
        LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
        CrossFadeUtils.crossFadeAnimation(
            activity!!,
            DealsDashBoardActivity::class.java, bundle, false, false
        )
    }

    /**
     * The change is posted to the list's queue, so it runs on a later main-loop pass rather than
     * inside the caller's current work.
     */
    override fun reloadItem(position: Int) {
        rootView.rv_matches.post {
            matchesAdapter.notifyItemChanged(position)
        }
    }

    /**
     * Shows the revealed reward layout and image and hides the scratch surface. Both views must be
     * non-null.
     */
    override fun onScratched(
        linearLayout: LinearLayout?,
        imageView: ImageView?,
        tid: Int,
        rid: Int,
        scratch: RclScratchCard,
        pos: Int
    ) {
        linearLayout!!.visibility = View.VISIBLE
        imageView!!.visibility = View.VISIBLE
        scratch.visibility = View.GONE
    }



    /**
     * Gets the current time from the NIST NTP server in the background, using the device clock if
     * the lookup or query fails. The result gates the screen's first data load.
     */
    inner class NetWorkTime : AsyncTask<Void, Int, Date>() {
        override fun onPreExecute() {
            super.onPreExecute()
        }


        override fun doInBackground(vararg p0: Void): Date {
            return try {
                val timeClient = NTPUDPClient()
                timeClient.defaultTimeout = 10000
                val inetAddress = InetAddress.getByName("time-a.nist.gov")
                // The client is closed in finally, so the socket is released even when getTime
                // throws.
                val timeInfo = try { timeClient.getTime(inetAddress) } finally { timeClient.close() }
                Date(timeInfo.message.receiveTimeStamp.time)
            } catch (ex: java.lang.Exception) {
                Date()
            }

        }

        /**
         * Saves the time as Date.toString text, then loads data. A logged-in user goes through
         * getAllPredicitions, which calls initViews when its response arrives; otherwise progress
         * is hidden here and initViews runs at once. The leaderboard request runs in both cases.
         */
        override fun onPostExecute(result: Date?) {
            mPreferencesManager!!.networkTime = result.toString()
            if(mPreferencesManager.userLoginStatus) {
                getAllPredicitions()
            }else{
                if(activity != null) {
                    (activity as RCLHomeActivity?)!!.hideProgress()
                }
                initViews()
            }
            getLeaderBoardData()
        }
    }
}
