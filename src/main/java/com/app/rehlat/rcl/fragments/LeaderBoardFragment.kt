/*
 * Shows a tournament's leaderboard with a weekly tab, an all-time tab and an auto-scrolling banner
 * strip. onCreateView inflates the layout, creates the view model and reads the tournament from
 * the arguments. getBundleData then requests the first leaderboard page and starts the banner
 * runnable. Each response is stored for its tab and passed to loadWeeklyLeaderBoardList or
 * loadAllTimeLeaderBoardList, which build that tab's adapter on the first page and append later
 * pages; showUsersRank then fills the user's own row. Each tab keeps its own list, adapter, skip
 * and latest response, so switching to a tab that is already built reuses its adapter instead of
 * fetching again.
 */
package com.app.rehlat.rcl.fragments

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.ScrollView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.flights.utils.ShellLoadingLayout
import com.app.rehlat.rcl.adapters.LeaderBoardAdapter
import com.app.rehlat.rcl.adapters.PredictonHomeBannerImagesAdapter
import com.app.rehlat.rcl.dto.LeaderBoardItem
import com.app.rehlat.rcl.dto.LeaderboardResponse
import com.app.rehlat.rcl.dto.Tournament
import com.app.rehlat.rcl.ui.RCLHomeActivity
import com.app.rehlat.rcl.utils.CustomLinearLayoutManager
import com.app.rehlat.rcl.utils.RclEventsTracker
import com.app.rehlat.rcl.viewmodel.RclViewModel
import com.app.rehlat.ui.BaseFragment
import com.google.gson.JsonObject

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

class LeaderBoardFragment : BaseFragment() {
    /**
     * Set from the fragment arguments; when it is absent, nothing is fetched and no banners are
     * shown.
     */
    private var selectedTournament: Tournament? = null
    lateinit var rootView: View
    lateinit var rclViewModel: RclViewModel
    private var weeklyLeaderBoardAdapter: LeaderBoardAdapter? = null
    private var allTimeLeaderBoardAdapter: LeaderBoardAdapter? = null
    /**
     * Backing list of the weekly adapter. It is the first response's own list, with later pages
     * appended and an optional trailing type-0 item.
     */
    private var weeklyLeaderBoardList: ArrayList<LeaderBoardItem>? = null
    /**
     * Sent as the skip field of weekly requests. It starts at 0 and rises by one on each view-all
     * click in the weekly list.
     */
    private var weeklyLeaderBoardSkip = 0
    /**
     * The selected tab. It decides which skip and limit go into a request and which list
     * showUsersRank compares the rank against.
     */
    private var isWeekly = true
    /**
     * Both limits start at PAGE_LIMIT and are not reassigned in this class, so every request asks
     * for 10 entries.
     */
    private var weeklyLeaderBoardLimit = PAGE_LIMIT
    private var allTimeLeaderBoardLimit = PAGE_LIMIT
    private var allTimeLeaderboardResponse: LeaderboardResponse? = null
    private var allTimeLeaderBoardSkip = 0
    private var allTimeLeaderBoardList: ArrayList<LeaderBoardItem>? = null
    private var mActivity: Activity? = null
    lateinit var mContext: Context
    /**
     * Latest weekly response. Its totalCount decides whether a trailing type-0 item is added, and
     * its userRank feeds the adapter and the user row.
     */
    private var weeKlyLeaderboardResponse: LeaderboardResponse? = null
    private var noMoreResults = false
    lateinit var adapter: PredictonHomeBannerImagesAdapter
    /**
     * Delay in milliseconds before the first banner step and between later steps.
     */
    val speedScroll: Long = 3000
    val handler = Handler()
    // Auto-scrolls the banner list, jumping back to the first banner after the last one
    val runnable: Runnable = object : Runnable {
        // count is the index last scrolled to. flag says whether the next step moves forward
        // (true) or resets to 0 (false).
        var count = 0
        var flag = true
        override fun run() {
            // With 3 banners the positions run 1, 2, 0, 1, 2, 0 and so on: at the last index flag
            // turns false and count resets to 0, and at 0 flag turns true again. With one banner
            // it keeps scrolling to 0.
            if (count < adapter.getItemCount()) {
                if (count == adapter.getItemCount() - 1) {
                    flag = false
                } else if (count == 0) {
                    flag = true
                }
                if (flag) count++ else count = 0
                rootView.findViewById<RecyclerView>(R.id.rv_leaderboard_images).smoothScrollToPosition(count)
                // Reposts itself, so it keeps running until onDestroyView removes it.
                handler.postDelayed(this, speedScroll)
            }
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // activity!! throws if the fragment is not attached to an activity at this point.
        mActivity = activity
        mContext = activity!!
        rootView = inflater.inflate(R.layout.fragment_leaderboard, container, false)
        // The Arabic locale picks the _ar variant of the header image.
        if(LocaleHelper.getLanguage(mContext).equals("ar",ignoreCase = true)){
            rootView.findViewById<AppCompatImageView>(R.id.iv_leader_board).setImageResource(R.drawable.ic_leader_board_image_ar)
        }else{
            rootView.findViewById<AppCompatImageView>(R.id.iv_leader_board).setImageResource(R.drawable.ic_leader_board_image)
        }

        // The view model has to exist before getBundleData runs, because that call may start a
        // request through it.
        rclViewModel= ViewModelProvider(this).get(RclViewModel::class.java)
        // Hides the empty-state panel until a response shows there are no entries.
        playNoPredictionsYetAnimation(false)
        getBundleData()

        // Casts the host to RCLHomeActivity; any other host makes the cast throw on tap.
        rootView.findViewById<RelativeLayout>(R.id.rl_share_invite).setOnClickListener {
            (activity as RCLHomeActivity).inviteFriends()
        }
        rootView.findViewById<ShellLoadingLayout>(R.id.shine).startShimmerAnimation()
        return rootView
    }

    /**
     * Hides the empty-state panel and the host's progress indicator when the fragment leaves the
     * foreground.
     */
    override fun onPause() {
        super.onPause()
        playNoPredictionsYetAnimation(false)
        playLoaderAnimation(false)
    }

    override fun onDestroyView() {
        // Stops the banner runnable, which would otherwise keep reposting itself and touching
        // rootView after the view is gone.
        handler.removeCallbacks(runnable)
        super.onDestroyView()
    }

    /**
     * Reads the tournament from the arguments and requests the first page only when a tournament
     * is present. If the tournament has at least one banner image, it also builds the banner strip
     * and starts the auto-scroll after speedScroll ms.
     */
    private fun getBundleData(){
        if (arguments?.getSerializable(Constants.BundleKeys.SELECTEDTOURNAMENT)!=null){
            selectedTournament = arguments?.getSerializable(Constants.BundleKeys.SELECTEDTOURNAMENT) as Tournament
        }
        selectedTournament?.let { tournamnet->
            getLeaderBoardData()
            tournamnet.homeBannerImages?.let { bannerImages->
                if (bannerImages.size > 0) {
                    val mContext = context
                    // Shadows the field with the nullable context, so banner setup is skipped when
                    // the fragment is detached.
                    if (mContext != null) {
                        rootView.findViewById<RecyclerView>(R.id.rv_leaderboard_images).setLayoutManager(CustomLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false))
                        adapter = PredictonHomeBannerImagesAdapter(mContext, bannerImages,PredictonHomeBannerImagesAdapter.LEADER_BOARD_SCREEN)
                        rootView.findViewById<RecyclerView>(R.id.rv_leaderboard_images).setAdapter(adapter)
                        rootView.findViewById<ScrollingPagerIndicator>(R.id.indicator_home_banner).attachToRecyclerView(rootView.findViewById<RecyclerView>(R.id.rv_leaderboard_images))
                        // Posted only here, after adapter is assigned, so the runnable never reads
                        // the lateinit adapter before it exists.
                        handler.postDelayed(runnable, speedScroll)
                    }
                }
            }
        }
    }
    /**
     * Either shows the empty-state panel with the no-predictions text and resumes its animation,
     * or hides the panel and pauses the animation.
     */
    private fun playNoPredictionsYetAnimation(play: Boolean) {
        if (play) {
            rootView.findViewById<RelativeLayout>(R.id.rl_no_results).visibility = View.VISIBLE
            rootView.findViewById<AppCompatTextView>(R.id.tv_no_earnings).setText(rootView.context.getString(R.string.no_predictions_yet))
            rootView.findViewById<LottieAnimationView>(R.id.anim_no_results).resumeAnimation()
        } else {
            rootView.findViewById<RelativeLayout>(R.id.rl_no_results).visibility = View.GONE
            rootView.findViewById<LottieAnimationView>(R.id.anim_no_results).pauseAnimation()
        }
    }
    /**
     * Delegates to the host's progress methods; the host must be RCLHomeActivity or the cast
     * throws.
     */
    private fun playLoaderAnimation(play: Boolean) {
        if (play) (activity as RCLHomeActivity).showApiProgress() else (activity as RCLHomeActivity).hideProgress()
    }
    /**
     * Builds the request body from the current tab: isWeekly, tournamentid, skip, limit and the
     * user's email. The first weekly load sends isWeekly true, skip 0 and limit 10; after one
     * view-all click in the weekly list it sends skip 1.
     */
    private fun getLeaderBoardData() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("isWeekly", isWeekly)
        val tournamentIdKey = "tournamentid"
        jsonObject.addProperty(tournamentIdKey, selectedTournament?.tournamentId)
        playLoaderAnimation(true)
        val skipKey = "skip"
        jsonObject.addProperty(
            skipKey,
            if (isWeekly) weeklyLeaderBoardSkip else allTimeLeaderBoardSkip
        )
        jsonObject.addProperty(
            "limit",
            if (isWeekly) weeklyLeaderBoardLimit else allTimeLeaderBoardLimit
        )
        jsonObject.addProperty("emailId", mPreferencesManager.profileUserMail)
        // The !! holds because this method is reached only from getBundleData after a tournament
        // was found, or from tab and view-all clicks that exist only after a response.
        rootView.findViewById<AppCompatTextView>(R.id.tv_football_worldcup).setText(selectedTournament!!.tournamentName)
        // Captured now because the tab listeners can change isWeekly while the request is in
        // flight.
        val requestWeekly = isWeekly

        // No request is made when the fragment has no context.
        context?.let {
            // Observes with the fragment as lifecycle owner, so callbacks stop once the fragment
            // is destroyed.
            rclViewModel.getLeaderBoardData(it,jsonObject).observe(this, Observer{response ->
                rootView.findViewById<ScrollView>(R.id.leaderBoardScroll).visibility = View.VISIBLE
                // A null response, a null list or an empty list all go to the empty-state branch.
                if(response!= null && response.leaderBoard!= null && response.leaderBoard.size > 0) {
                    playLoaderAnimation(false)

                    // The response is routed by the tab selected when it was requested.
                    if(requestWeekly){
                        weeKlyLeaderboardResponse = response
                        loadWeeklyLeaderBoardList(response.leaderBoard)
                    }else{
                        allTimeLeaderboardResponse = response
                        loadAllTimeLeaderBoardList(response.leaderBoard)
                    }
                    // Runs again after every non-empty response; setOnClickListener replaces the
                    // earlier listeners, so each tab keeps a single listener.
                    initViews()
                }else{
                    rootView.findViewById<ScrollView>(R.id.leaderBoardScroll).visibility = View.VISIBLE
                    noMoreResults = true
                    playLoaderAnimation(false)
                    playNoPredictionsYetAnimation(true)
                }
            })
        }
    }

    /**
     * Reveals the leaderboard container and wires the two tabs. A tab click recolours the labels
     * and sets isWeekly and the heading. It then shows that tab's cached adapter, or, if none is
     * built yet, fetches that tab's page with its current skip.
     */
    private fun initViews() {
        rootView.findViewById<RelativeLayout>(R.id.rl_leaderboard).visibility = View.VISIBLE
        playLoaderAnimation(false)

        rootView.findViewById<AppCompatTextView>(R.id.tv_this_week).setOnClickListener {
            // Context.getColor needs API 23; older devices go through ContextCompat.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                rootView.findViewById<AppCompatTextView>(R.id.tv_this_week).setTextColor(rootView.context.getColor(R.color.fifa_theme))
                rootView.findViewById<AppCompatTextView>(R.id.tv_all_time).setTextColor(rootView.context.getColor(R.color.fifa_grey_color))
            } else {
                rootView.findViewById<AppCompatTextView>(R.id.tv_this_week).setTextColor(ContextCompat.getColor(rootView.context,R.color.fifa_theme))
                rootView.findViewById<AppCompatTextView>(R.id.tv_all_time).setTextColor(ContextCompat.getColor(rootView.context,R.color.fifa_grey_color))
            }
            isWeekly = true

            // A null adapter means no non-empty weekly page has arrived yet.
            if (weeklyLeaderBoardAdapter == null)
                getLeaderBoardData()
            else
                rootView.findViewById<RecyclerView>(R.id.leardeBoardRv).setAdapter(weeklyLeaderBoardAdapter)
            rootView.findViewById<AppCompatTextView>(R.id.tv_weekly_ranking).setText(rootView.context.getString(R.string.rcl_weekly_ranking))
        }
        rootView.findViewById<AppCompatTextView>(R.id.tv_all_time).setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                rootView.findViewById<AppCompatTextView>(R.id.tv_all_time).setTextColor(rootView.context.getColor(R.color.fifa_theme))
                rootView.findViewById<AppCompatTextView>(R.id.tv_this_week).setTextColor(rootView.context.getColor(R.color.fifa_grey_color))
            } else {
                rootView.findViewById<AppCompatTextView>(R.id.tv_all_time).setTextColor(ContextCompat.getColor(rootView.context,R.color.fifa_theme))
                rootView.findViewById<AppCompatTextView>(R.id.tv_this_week).setTextColor(ContextCompat.getColor(rootView.context,R.color.fifa_grey_color))
            }
            isWeekly = false

            if (allTimeLeaderBoardAdapter == null)
                getLeaderBoardData()
            else
                rootView.findViewById<RecyclerView>(R.id.leardeBoardRv).setAdapter(allTimeLeaderBoardAdapter)
            rootView.findViewById<AppCompatTextView>(R.id.tv_weekly_ranking).setText(rootView.context.getString(R.string.rcl_alltime_rank))

            // Only the all-time tab reports a click event.
            RclEventsTracker.allTimeClick(mContext)

        }
    }

    /**
     * Fills the user's own rank row from a response. The row is hidden when userRank is below the
     * size of the current tab's list, and that size counts the trailing type-0 item. With 10
     * entries plus that item (size 11), rank 7 hides the row and rank 15 shows it. With no list
     * yet the size counts as 0.
     */
    private fun showUsersRank(leaderboardResponse: LeaderboardResponse?) {

        if (leaderboardResponse == null) return

        if (isWeekly) {
            if (leaderboardResponse!!.userRank < weeklyLeaderBoardList?.size ?: 0) {
                rootView.findViewById<RelativeLayout>(R.id.userRankContainerRL).visibility = View.GONE
                return
            }
        } else {
            if (leaderboardResponse!!.userRank < allTimeLeaderBoardList?.size ?: 0) {
                rootView.findViewById<RelativeLayout>(R.id.userRankContainerRL).visibility = View.GONE
                return
            }
        }

        // English text is the rank, a dot, the part of the email before @, then the you string.
        // Arabic text puts the you string first and the dot and rank last. For rank 42 and local
        // part sam, English gives "42. sam " followed by the you string. Rank 0 omits the number,
        // and an empty email omits the name.
        var usrName = ""

        if(LocaleHelper.getLanguage(rootView.context).equals("ar",ignoreCase = true)){
            if(leaderboardResponse!!.emailId.length>0){
                usrName = rootView.context.getString(R.string.rcl_user_rank_you) + " " + leaderboardResponse!!.emailId.split("@")[0] + " "
            }
            if(leaderboardResponse!!.userRank!=0){
                usrName = usrName+"."+AppUtils.formatNumber(leaderboardResponse!!.userRank)
            }

        }else{
            if (leaderboardResponse!!.userRank != 0)
                usrName = AppUtils.formatNumber(leaderboardResponse!!.userRank) + "."
            if(leaderboardResponse!!.emailId.length>0){
                usrName = usrName+" "+leaderboardResponse!!.emailId.split("@")[0] + " " + rootView.context.getString(R.string.rcl_user_rank_you)
            }
        }

        // Ranks 1 to 3 get a medal image, using the _ar variant for Arabic; any other rank hides
        // the image.
        if (leaderboardResponse!!.userRank == 1) {
            val drawable = mContext.getDrawable(if(LocaleHelper.getLanguage(mContext).equals("ar",ignoreCase = true)) R.drawable.ic_gold_medal_ar else R.drawable.ic_goldmedal)
            rootView.findViewById<AppCompatImageView>(R.id.iv_rank_image).visibility = View.VISIBLE
            rootView.findViewById<AppCompatImageView>(R.id.iv_rank_image).setImageDrawable(drawable);
        } else if (leaderboardResponse!!.userRank == 2) {
            val drawable = mContext.getDrawable(if(LocaleHelper.getLanguage(mContext).equals("ar",ignoreCase = true)) R.drawable.ic_sliver_medal_ar else R.drawable.ic_sliver_medal)
            rootView.findViewById<AppCompatImageView>(R.id.iv_rank_image).visibility = View.VISIBLE
            rootView.findViewById<AppCompatImageView>(R.id.iv_rank_image).setImageDrawable(drawable);
        } else if (leaderboardResponse!!.userRank == 3) {
            val drawable = mContext.getDrawable(if(LocaleHelper.getLanguage(rootView.context).equals("ar",ignoreCase = true)) R.drawable.ic_bronze_medal_ar else R.drawable.ic_bronze_medal)
            rootView.findViewById<AppCompatImageView>(R.id.iv_rank_image).visibility = View.VISIBLE
            rootView.findViewById<AppCompatImageView>(R.id.iv_rank_image).setImageDrawable(drawable);
        } else {
            rootView.findViewById<AppCompatImageView>(R.id.iv_rank_image).visibility = View.GONE
        }
        rootView.findViewById<RelativeLayout>(R.id.userRankContainerRL).visibility = View.VISIBLE
        rootView.findViewById<AppCompatTextView>(R.id.userRankTxt).setText(usrName)
    }

    /**
     * On the first page it builds the weekly adapter over the response list. On later pages it
     * drops the trailing type-0 item, appends the new entries and adds the item back unless the
     * list now holds totalCount entries. With totalCount 25 and 10 per page, the size goes 11,
     * then 21, then 25 with no trailing item.
     */
    private fun loadWeeklyLeaderBoardList(response: ArrayList<LeaderBoardItem>) {
        if (weeklyLeaderBoardAdapter == null) {
            weeklyLeaderBoardList = response
            // A trailing item of type 0 is kept while more entries remain to be loaded
            if (!(weeKlyLeaderboardResponse != null && response.size == weeKlyLeaderboardResponse?.totalCount)) {
                val item = LeaderBoardItem()
                item.setType(0)
                weeklyLeaderBoardList!!.add(item)
            }

            if (weeklyLeaderBoardList != null) {
                context?.let {
                    val mLayoutManager = LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false)
                    val leaderBoardAdapterdapter: LeaderBoardAdapter.CallBack = object : LeaderBoardAdapter.CallBack {
                        // Each view-all click raises the weekly skip by one and requests again;
                        // the result arrives in the else branch below.
                        override fun onViewAllClick() {
                            ++weeklyLeaderBoardSkip
                            getLeaderBoardData()
                        }
                    }
                    // The last argument is the user's rank, or 0 when no weekly response is
                    // stored.
                    weeklyLeaderBoardAdapter =
                        LeaderBoardAdapter(
                            it,
                            LeaderBoardAdapter.WEEKLY_LEADER_BOARD_LIST,
                            weeklyLeaderBoardList!!,
                            leaderBoardAdapterdapter,
                            weeKlyLeaderboardResponse?.userRank ?: 0
                        )

                    rootView.findViewById<RecyclerView>(R.id.leardeBoardRv)
                        .setLayoutManager(mLayoutManager)
                    rootView.findViewById<RecyclerView>(R.id.leardeBoardRv)
                        .setAdapter(weeklyLeaderBoardAdapter)
                }
            }
        } else {
            // Guards removeAt against an empty list.
            if ((weeklyLeaderBoardList?.size ?: 0) > 0) {
                weeklyLeaderBoardList?.removeAt(weeklyLeaderBoardList?.lastIndex!!)
                weeklyLeaderBoardList?.addAll(response);

                var flag = false;
                if (weeKlyLeaderboardResponse != null) {
                    if ((weeklyLeaderBoardList?.size ?: 0) == weeKlyLeaderboardResponse?.totalCount)
                        flag = true;
                }

                if (!flag) {
                    val item = LeaderBoardItem()
                    item.setType(0)
                    weeklyLeaderBoardList?.add(item)
                }
                // A full refresh, since items were both removed and inserted.
                weeklyLeaderBoardAdapter?.notifyDataSetChanged();

            }
        }
        // Runs on both paths, so the user row follows each new weekly response.
        showUsersRank(weeKlyLeaderboardResponse)
    }

    /**
     * Follows the same flow as the weekly loader, using the all-time list, adapter, skip and
     * response.
     */
    private fun loadAllTimeLeaderBoardList(response: ArrayList<LeaderBoardItem>) {
        if (allTimeLeaderBoardAdapter == null) {
            allTimeLeaderBoardList = response
            if (!(allTimeLeaderboardResponse != null && response.size == allTimeLeaderboardResponse?.totalCount)) {
                val item = LeaderBoardItem()
                item.setType(0)
                allTimeLeaderBoardList!!.add(item)
            }

            if (allTimeLeaderBoardList != null) {
                context?.let {
                    val mLayoutManager =
                        LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false)
                    val leaderBoardAdapterdapter: LeaderBoardAdapter.CallBack =
                        object : LeaderBoardAdapter.CallBack {
                            override fun onViewAllClick() {
                                // Raises only the all-time skip, so the weekly paging position is
                                // kept.
                                ++allTimeLeaderBoardSkip
                                getLeaderBoardData()
                            }
                        }
                    allTimeLeaderBoardAdapter =
                        LeaderBoardAdapter(
                            it,
                            LeaderBoardAdapter.WEEKLY_LEADER_BOARD_LIST,
                            allTimeLeaderBoardList!!,
                            leaderBoardAdapterdapter,
                            allTimeLeaderboardResponse?.userRank ?: 0
                        )

                    rootView.findViewById<RecyclerView>(R.id.leardeBoardRv)
                        .setLayoutManager(mLayoutManager)
                    rootView.findViewById<RecyclerView>(R.id.leardeBoardRv)
                        .setAdapter(allTimeLeaderBoardAdapter)
                }
            }
        } else {
            if ((allTimeLeaderBoardList?.size ?: 0) > 0) {
                allTimeLeaderBoardList?.removeAt(allTimeLeaderBoardList!!.lastIndex)
                allTimeLeaderBoardList!!.addAll(response)

                var flag = false;
                if (allTimeLeaderboardResponse != null) {
                    if ((allTimeLeaderBoardList?.size ?: 0) == allTimeLeaderboardResponse?.totalCount)
                        flag = true;
                }

                if (!flag) {
                    val item = LeaderBoardItem()
                    item.setType(0)
                    allTimeLeaderBoardList!!.add(item)
                }
                allTimeLeaderBoardAdapter?.notifyDataSetChanged();

            }
        }
        showUsersRank(allTimeLeaderboardResponse)
    }
    companion object {
        /**
         * Page size sent as limit for both tabs.
         */
        val PAGE_LIMIT = 10
    }
}
