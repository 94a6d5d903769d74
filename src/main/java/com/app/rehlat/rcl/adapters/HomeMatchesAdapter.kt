/*
 * Feeds a RecyclerView with a mixed list of deal banners and match prediction cards, and picks
 * each layout from the item's type field. Deal cards load a banner image and pass taps to the
 * MatchCallback. Match cards show two teams, a countdown to the next phase boundary and three
 * prediction buttons: team A, draw and team B. The phase comes from comparing the local time with
 * the prediction start, prediction end, match start and result start times; a CountDownTimer kept
 * on the view holder ticks once a second until that boundary, then asks the callback to reload the
 * item.
 */
package com.app.rehlat.rcl.adapters

import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.CircleImageView
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.deals.dto.LstDealsPromo
import com.app.rehlat.rcl.callbacks.MatchCallback
import com.app.rehlat.rcl.dto.DealMatchesObject
import com.app.rehlat.rcl.dto.Match
import com.app.rehlat.rcl.utils.RclEventsTracker
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Holds the caller's list by reference: deals is read on every getItemCount, getItemViewType and
 * bind, so the caller must notify the adapter after changing it. An item with type 2 is a deal and
 * an item with type 1 is a match.
 */
class HomeMatchesAdapter(
    var mContext: Context,
    var deals: MutableList<DealMatchesObject>,
    var matchCallback: MatchCallback
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var mPreferencesManager: PreferencesManager = PreferencesManager.instance(mContext)


    // item type 2 is a deal card, everything else is a match card
    override fun getItemViewType(pos: Int): Int {
        // Returns 0 for deals and 1 for everything else; onCreateViewHolder switches on exactly
        // these two values, so a new card kind needs both methods changed together.
        return when {
            deals[pos].type == 2 -> {
                0
            }
            else -> {
                1
            }
        }
    }


    /**
     * Views are inflated with attachToRoot false because RecyclerView attaches them itself;
     * viewType 0 gets the deal layout and any other value gets the prediction layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.rcl_deal_design,
                    parent, false
                )
                return DealsViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.rcl_prediction,
                    parent, false
                )
                MatchesViewHolder(view)
            }
        }
    }


    /**
     * Type 1 binds a match and type 2 a deal. The casts hold because getItemViewType sends type 2
     * to the deal holder and everything else to the match holder. The !! requires tournament to be
     * set on type 1 items and deal on type 2 items, or binding throws NullPointerException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (deals[position].type == 1) {
            setMatch(deals[position].tournament!!, holder as MatchesViewHolder, position)
        } else if (deals[position].type == 2) {
            setDeals(deals[position].deal!!, holder as DealsViewHolder)
        }
    }

    /**
     * Sets only the banner image and the click listener on the deal card.
     */
    private fun setDeals(deal: LstDealsPromo, holder: DealsViewHolder) {
        AppUtils.glideImageLoadMethod(
            mContext,
            deal.promoBanner1,
            holder.iv_rcl_deals_image,
            0
        )
        // The callback is notified before the tracking event is sent; a null dealType is tracked
        // as an empty string.
        holder.itemView.setOnClickListener {
            matchCallback.onDealClick(0, deal)

            RclEventsTracker.dealCardClick(holder.itemView.context,deal.dealType ?: "")
        }
    }

    /**
     * Binds a match card in a fixed order: header and teams, then the current phase and its
     * countdown length, then the three prediction click listeners, then a fresh timer, the expand
     * arrow, and last the styling that shows the saved prediction. position is captured by the
     * listeners and the timer and handed back through savePrediction and reloadItem, so it is the
     * position at bind time.
     */
    private fun setMatch(tournament: Match, holder: MatchesViewHolder, position: Int) {

        // tv_time is hidden on every bind; the match time is shown in tv_time_deu instead.
        holder.tv_time.visibility = View.GONE
        // tournament.color is used as a color resource id, not as a packed ARGB value.
        holder.cv_color.setCardBackgroundColor(ContextCompat.getColor(mContext,tournament.color))
        // A new Animation is loaded on every bind, and its listener restarts it each time it ends,
        // so the indicator keeps blinking for as long as the view shows it.
        val blink = AnimationUtils.loadAnimation(mContext, R.anim.blink_img)
        holder.view_anim.startAnimation(blink)
        blink.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                holder.view_anim.startAnimation(blink)
            }

            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationRepeat(animation: Animation?) {

            }
        })

        // The tracked label is team A's name, " vs ", then team B's name, the same label that the
        // three prediction listeners send.
        holder.itemView.setOnClickListener {
            RclEventsTracker.matchCardClick(holder.itemView.context,tournament.teamA.teamName + " vs " + tournament.teamB.teamName)
        }

        // Name, logo and prediction button label are set for each team only when that team is
        // non-null.
        tournament.teamA?.let {
            holder.tv_teama.text = tournament.teamA.teamName
            AppUtils.glideImageLoadMethod(
                mContext,
                tournament.teamA.teamImageUrl,
                holder.iv_teama,
                0
            )
            holder.predict_a.text = tournament.teamA.teamName
        }
        tournament.teamB?.let {
            holder.tv_teamb.text = tournament.teamB.teamName
            AppUtils.glideImageLoadMethod(
                mContext,
                tournament.teamB.teamImageUrl,
                holder.iv_teamb,
                0
            )
            holder.predict_b.text = tournament.teamB.teamName
        }
        // The arrow icon starts in its collapsed form; the arrow toggle below switches it to the
        // up arrow when the panel opens.
        holder.iv_close.setImageResource(R.drawable.ic_arrow_down_blue)
        // The phase check below fills predictionText and timeInMillis. After resultStart,
        // timeInMillis stays 0 and no timer is started.
        var predictionText = ""
        var timeInMillis: Long = 0
        val c1: Calendar
        c1 = Calendar.getInstance()
        // currentTime1 is the one reference time for this bind. The phase check, the prediction
        // panel rules and the iv_close rules all compare against it, so they agree with each
        // other.
        val currentTime1: Date = AppUtil.getLocalTimeInGmt(mContext)

        // The pattern has no zone, so all four boundary strings are read as wall-clock times in
        // the device's default time zone. A string that does not match the pattern makes parse
        // throw ParseException and the bind fails.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        val predictionTStart: Date = sdf.parse(tournament.predictionStartTime)!!

        val predictionTEnd = sdf.parse(tournament.predictionEndTime)!!
        val matchTStart = sdf.parse(tournament.matchStartDate)!!

        val resultStart = sdf.parse(tournament.resultStartDate)!!
        // matchStartDate is used only for the displayed match time: the converted string is parsed
        // when conversion returns something, otherwise the raw matchStartDate is parsed.
        val matchStartDiff =
            AppUtil.convertUtcToLocalTimezone(tournament.matchStartDate)

        val matchStartDate = sdf.parse(if (matchStartDiff.isEmpty()) tournament.matchStartDate else matchStartDiff)!!

        // c1 and c2 are used only to read millisecond values; each difference equals the boundary
        // Date's time minus currentTime1's time.
        c1.time = currentTime1
        val c2 = Calendar.getInstance()

        // Phases are tested in time order, and the first boundary still ahead sets the countdown
        // target and its label. Because before() is strict, the gap is always positive in these
        // four branches. Example: now 10:00:00, prediction start 09:00:00, prediction end 12:30:15
        // takes the second branch, with timeInMillis = 9,015,000 ms and the prediction_ends_in
        // label. The prediction-state block at the end of this method sets the final visibility of
        // iv_close.
        if (currentTime1.before(predictionTStart)) {
            c2.setTimeInMillis(predictionTStart.time)
            timeInMillis = c2.timeInMillis - c1.timeInMillis
            predictionText = mContext.getString(R.string.prediction_starts_in)

            holder.iv_close.visibility = View.GONE
        } else if (currentTime1.before(predictionTEnd)) {
            c2.setTimeInMillis(predictionTEnd.time)
            timeInMillis = c2.timeInMillis - c1.timeInMillis
            predictionText = mContext.getString(R.string.prediction_ends_in)

        } else if (currentTime1.before(matchTStart)) {
            c2.setTimeInMillis(matchTStart.time)
            timeInMillis = c2.timeInMillis - c1.timeInMillis
            predictionText = mContext.getString(R.string.match_starts_in)
            holder.iv_close.visibility = View.GONE

        } else if (currentTime1.before(resultStart)) {
            c2.setTimeInMillis(resultStart.time)
            timeInMillis = c2.timeInMillis - c1.timeInMillis
            predictionText = mContext.getString(R.string.results_in)
            holder.iv_close.visibility = View.GONE

        } else {
            // After resultStart there is no countdown, so the awaiting text is written directly;
            // in the other phases tv_better_luck gets its text only from the timer's ticks.
            holder.tv_better_luck.text = mContext.getString(R.string.results_awaiting)
            holder.iv_close.visibility = View.GONE
        }
        // Each prediction listener repeats the styling of the matching saved-state branch at the
        // bottom of this method, so the card looks the same right after a tap as after a rebind; a
        // change in one place needs the same change in the other. A draw shows both equal icons,
        // both team circles green, and the draw box blue with white text.
        holder.rl_draw_predict.setOnClickListener {
            holder.option_a.visibility = View.VISIBLE
            holder.option_b.visibility = View.VISIBLE
            holder.option_b.setImageResource(R.drawable.ic_rcl_fifa_equal)
            holder.option_a.setImageResource(R.drawable.ic_rcl_fifa_equal)

            // Pausing and hiding all six Lottie views stops the not-yet-predicted hint that the
            // predictionId == 0 branch starts.
            holder.anim_draw_two.pauseAnimation()
            holder.anim_draw_one.pauseAnimation()
            holder.anim_teama_one.pauseAnimation()
            holder.anim_teama_two.pauseAnimation()
            holder.anim_teamb_one.pauseAnimation()
            holder.anim_teamb_two.pauseAnimation()

            holder.anim_draw_two.visibility = View.GONE
            holder.anim_draw_one.visibility = View.GONE
            holder.anim_teama_one.visibility = View.GONE
            holder.anim_teama_two.visibility = View.GONE
            holder.anim_teamb_one.visibility = View.GONE
            holder.anim_teamb_two.visibility = View.GONE

            holder.view_teama.background = ContextCompat.getDrawable(mContext, R.drawable.green_circle)
            holder.view_teamb.background = ContextCompat.getDrawable(mContext, R.drawable.green_circle)

            holder.predict_draw.setTextColor(ContextCompat.getColor(mContext,R.color.white))
            holder.predict_a.setTextColor(ContextCompat.getColor(mContext,R.color.black_2))
            holder.predict_b.setTextColor(ContextCompat.getColor(mContext,R.color.black_2))

            holder.rl_draw_predict.background = ContextCompat.getDrawable(
                mContext,
                R.drawable.rcl_fifa_rounded_rectangle_blue
            )
            holder.rl_teama_predict.background = ContextCompat.getDrawable(
                mContext,
                R.drawable.rcl_fifa_rounded_rectangle_20dp
            )
            holder.rl_teamb_predict.background = ContextCompat.getDrawable(
                mContext,
                R.drawable.rcl_fifa_rounded_rectangle_20dp
            )
            // 0 stands for a draw, while team picks pass the team id. predictionId is read from
            // the bound Match at tap time. The tap is only forwarded here, so the callback decides
            // whether and how the choice is stored.
            matchCallback.savePrediction(
                tournament.predictionId,
                0,
                tournament,
                position
            )

            // A non-zero predictionId means an earlier prediction exists, so the tap is tracked as
            // an update instead of a first pick; a draw is tracked with id 0 and the label "draw".
            if (tournament.predictionId != 0){
                RclEventsTracker.predictionUpdate(holder.itemView.context,0,tournament.teamA.teamName + " vs " + tournament.teamB.teamName, "draw",tournament.matchId)
            }
            else{
                RclEventsTracker.predictionClick(holder.itemView.context,0,tournament.teamA.teamName + " vs " + tournament.teamB.teamName, "draw",tournament.matchId)
            }
        }
        // Team A picked: only option_a shows, with the correct icon. Team A's circle turns green
        // and team B's white, and team A's box turns blue with white text.
        holder.rl_teama_predict.setOnClickListener {
            holder.anim_draw_two.pauseAnimation()
            holder.anim_draw_one.pauseAnimation()
            holder.anim_teama_one.pauseAnimation()
            holder.anim_teama_two.pauseAnimation()
            holder.anim_teamb_one.pauseAnimation()
            holder.anim_teamb_two.pauseAnimation()

            holder.anim_draw_two.visibility = View.GONE
            holder.anim_draw_one.visibility = View.GONE
            holder.anim_teama_one.visibility = View.GONE
            holder.anim_teama_two.visibility = View.GONE
            holder.anim_teamb_one.visibility = View.GONE
            holder.anim_teamb_two.visibility = View.GONE
            holder.option_a.visibility = View.VISIBLE

            holder.option_b.visibility = View.GONE
            holder.option_a.setImageResource(R.drawable.ic_rcl_fifa_correct)
            holder.option_b.setImageResource(R.drawable.ic_rcl_fifa_equal)

            holder.predict_draw.setTextColor(ContextCompat.getColor(mContext,R.color.black_2))
            holder.predict_a.setTextColor(ContextCompat.getColor(mContext,R.color.white))
            holder.predict_b.setTextColor(ContextCompat.getColor(mContext,R.color.black_2))

            holder.view_teamb.background =
                ContextCompat.getDrawable(mContext, R.drawable.white_circle)
            holder.view_teama.background =
                ContextCompat.getDrawable(mContext, R.drawable.green_circle)

            holder.rl_teama_predict.background = ContextCompat.getDrawable(
                mContext,
                R.drawable.rcl_fifa_rounded_rectangle_blue
            )
            holder.rl_draw_predict.background = ContextCompat.getDrawable(
                mContext,
                R.drawable.rcl_fifa_rounded_rectangle_20dp
            )
            holder.rl_teamb_predict.background = ContextCompat.getDrawable(
                mContext,
                R.drawable.rcl_fifa_rounded_rectangle_20dp
            )
            // The team id is narrowed to Int through toLong(). The bind-time check compares
            // predicted with the same toLong().toInt() value, so the two must stay in step for a
            // saved pick to be recognised.
            matchCallback.savePrediction(
                tournament.predictionId,
                tournament.teamA.teamId.toLong().toInt(),
                tournament, position
            )
            if (tournament.predictionId != 0){
                RclEventsTracker.predictionUpdate(holder.itemView.context,tournament.teamA.teamId.toLong(),tournament.teamA.teamName + " vs " + tournament.teamB.teamName, tournament.teamA.teamName,tournament.matchId)
            }
            else{
                RclEventsTracker.predictionClick(holder.itemView.context,tournament.teamA.teamId.toLong(),tournament.teamA.teamName + " vs " + tournament.teamB.teamName, tournament.teamA.teamName,tournament.matchId)
            }

        }
        // Mirrors the team A listener with the roles of A and B swapped.
        holder.rl_teamb_predict.setOnClickListener {
            holder.anim_draw_two.pauseAnimation()
            holder.anim_draw_one.pauseAnimation()
            holder.anim_teama_one.pauseAnimation()
            holder.anim_teama_two.pauseAnimation()
            holder.anim_teamb_one.pauseAnimation()
            holder.anim_teamb_two.pauseAnimation()

            holder.anim_draw_two.visibility = View.GONE
            holder.anim_draw_one.visibility = View.GONE
            holder.anim_teama_one.visibility = View.GONE
            holder.anim_teama_two.visibility = View.GONE
            holder.anim_teamb_one.visibility = View.GONE
            holder.anim_teamb_two.visibility = View.GONE

            holder.option_a.visibility = View.GONE
            holder.option_b.visibility = View.VISIBLE
            holder.option_b.setImageResource(R.drawable.ic_rcl_fifa_correct)
            holder.option_a.setImageResource(R.drawable.ic_rcl_fifa_equal)

            holder.predict_draw.setTextColor(ContextCompat.getColor(mContext,R.color.black_2))
            holder.predict_a.setTextColor(ContextCompat.getColor(mContext,R.color.black_2))
            holder.predict_b.setTextColor(ContextCompat.getColor(mContext,R.color.white))

            holder.view_teama.background =
                ContextCompat.getDrawable(mContext, R.drawable.white_circle)
            holder.view_teamb.background =
                ContextCompat.getDrawable(mContext, R.drawable.green_circle)

            holder.rl_teamb_predict.background = ContextCompat.getDrawable(
                mContext,
                R.drawable.rcl_fifa_rounded_rectangle_blue
            )
            holder.rl_draw_predict.background = ContextCompat.getDrawable(
                mContext,
                R.drawable.rcl_fifa_rounded_rectangle_20dp
            )
            holder.rl_teama_predict.background = ContextCompat.getDrawable(
                mContext,
                R.drawable.rcl_fifa_rounded_rectangle_20dp
            )
            matchCallback.savePrediction(
                tournament.predictionId,
                tournament.teamB.teamId.toLong().toInt(),
                tournament,
                position
            )
            if (tournament.predictionId != 0){
                RclEventsTracker.predictionUpdate(holder.itemView.context,tournament.teamB.teamId.toLong(),tournament.teamA.teamName + " vs " + tournament.teamB.teamName, tournament.teamB.teamName,tournament.matchId)
            }
            else{
                RclEventsTracker.predictionClick(holder.itemView.context,tournament.teamB.teamId.toLong(),tournament.teamA.teamName + " vs " + tournament.teamB.teamName, tournament.teamB.teamName,tournament.matchId)
            }

        }
        // A recycled holder can still own the timer of the match it showed before. Cancelling that
        // timer here stops it from writing another match's countdown into this card or reloading
        // the old position.
        if (holder.countDownTimer != null) {
            holder.countDownTimer?.cancel()
            holder.countDownTimer = null
        }
        // Only the phase after resultStart leaves timeInMillis at 0, so it is the one phase
        // without a timer.
        if (holder.countDownTimer == null && timeInMillis > 0) {
            // Counts down from timeInMillis in one-second ticks. The timer is stored on the holder
            // so the next bind of that holder can cancel it.
            holder.countDownTimer = object : CountDownTimer(timeInMillis, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // A tick that finds the list off-screen cancels the timer for good; the card
                    // is not updated again until it is rebound.
                    if (isListDetached(holder)) {
                        cancel()
                        return
                    }

                    // Writes the label and the time left as HH:mm:ss, with minutes and seconds
                    // taken modulo 60 and hours left whole. Example: 9,015,000 ms gives 02:30:15,
                    // and 30 hours gives 30:00:00.
                    if (LocaleHelper.getLanguage(mContext)
                            .equals("ar", ignoreCase = true)
                    ) {
                        holder.tv_better_luck.text = "$predictionText   " + String.format(
                            "%02d:%02d:%02d",
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60
                        )
                    } else {
                        holder.tv_better_luck.text = "$predictionText   " + String.format(
                            "%02d:%02d:%02d",
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60
                        )
                    }
                }

                // When the countdown reaches zero the item is reloaded while the list is still on
                // screen, so the next bind picks the next phase from the current time. The
                // position is the one captured when this card was bound.
                override fun onFinish() {
                    if (!isListDetached(holder)) {
                        matchCallback.reloadItem(position)
                    }
                }
            }.start()
        }

       // The visibility of tv_time_deu follows ll_predict: the arrow toggle and every
       // prediction-state branch set the two views to the same value.
       holder.tv_time_deu.text = AppUtils.getMatchTime(mContext,matchStartDate)


        // The arrow flips ll_predict and tv_time_deu together and swaps the arrow icon; each bind
        // replaces the previous listener.
        holder.itemView.findViewById<LinearLayout>(R.id.ll_arrow).setOnClickListener {
            if (holder.ll_predict.visibility == View.VISIBLE) {
                holder.ll_predict.visibility = View.GONE
                holder.tv_time_deu.visibility = View.GONE
                holder.iv_close.setImageResource(R.drawable.ic_arrow_down_blue)
            } else {
                holder.tv_time_deu.visibility = View.VISIBLE
                holder.ll_predict.visibility = View.VISIBLE
                holder.iv_close.setImageResource(R.drawable.refer_up_arrow)
            }

        }

       // No prediction yet: all six Lottie hints play and show, both option icons are hidden, and
       // all three buttons get the neutral style.
       if (tournament.predictionId == 0) {
            holder.anim_draw_two.playAnimation()
            holder.anim_draw_one.playAnimation()
            holder.anim_teama_one.playAnimation()
            holder.anim_teama_two.playAnimation()
            holder.anim_teamb_one.playAnimation()
            holder.anim_teamb_two.playAnimation()

           holder.anim_draw_two.visibility = View.VISIBLE
           holder.anim_draw_one.visibility = View.VISIBLE
           holder.anim_teama_one.visibility = View.VISIBLE
           holder.anim_teama_two.visibility = View.VISIBLE
           holder.anim_teamb_one.visibility = View.VISIBLE
           holder.anim_teamb_two.visibility = View.VISIBLE

           holder.option_b.visibility = View.GONE
            holder.option_a.visibility = View.GONE

           // Without a prediction, the panel opens only inside the prediction window. Before the
           // window and after it, the panel, the match time and the arrow are hidden.
           if (currentTime1.before(predictionTStart)) {
               holder.ll_predict.visibility = View.GONE
               holder.tv_time_deu.visibility = View.GONE
               holder.iv_close.visibility = View.GONE
           } else if (currentTime1.before(predictionTEnd)) {
               holder.ll_predict.visibility = View.VISIBLE
               holder.tv_time_deu.visibility = View.VISIBLE
               holder.iv_close.visibility = View.GONE

           } else {
               holder.ll_predict.visibility = View.GONE
               holder.tv_time_deu.visibility = View.GONE
               holder.iv_close.visibility = View.GONE

           }

           holder.predict_draw.setTextColor(ContextCompat.getColor(mContext,R.color.black_2))
           holder.predict_a.setTextColor(ContextCompat.getColor(mContext,R.color.black_2))
           holder.predict_b.setTextColor(ContextCompat.getColor(mContext,R.color.black_2))
           holder.view_teama.background =
               ContextCompat.getDrawable(mContext, R.drawable.white_circle)
           holder.view_teamb.background =
               ContextCompat.getDrawable(mContext, R.drawable.white_circle)
           holder.rl_draw_predict.background = ContextCompat.getDrawable(
                mContext,
                R.drawable.rcl_fifa_rounded_rectangle_20dp
            )
            holder.rl_teama_predict.background = ContextCompat.getDrawable(
                mContext,
                R.drawable.rcl_fifa_rounded_rectangle_20dp
            )
            holder.rl_teamb_predict.background = ContextCompat.getDrawable(
                mContext,
                R.drawable.rcl_fifa_rounded_rectangle_20dp
            )
        } else if (tournament.predicted == 0) {
            // Saved draw (predicted 0): both equal icons show and the panel starts collapsed. The
            // arrow appears only while predictionTEnd is still ahead, so only then can the panel
            // be reopened to change the pick.
            holder.option_a.visibility = View.VISIBLE
            holder.option_b.visibility = View.VISIBLE
            holder.option_b.setImageResource(R.drawable.ic_rcl_fifa_equal)
            holder.option_a.setImageResource(R.drawable.ic_rcl_fifa_equal)
            holder.ll_predict.visibility = View.GONE
            holder.tv_time_deu.visibility = View.GONE
            if (currentTime1.before(predictionTEnd)) {
                holder.iv_close.visibility = View.VISIBLE
            } else {
                holder.iv_close.visibility = View.GONE
            }

            holder.anim_draw_two.pauseAnimation()
            holder.anim_draw_one.pauseAnimation()
            holder.anim_teama_one.pauseAnimation()
            holder.anim_teama_two.pauseAnimation()
            holder.anim_teamb_one.pauseAnimation()
            holder.anim_teamb_two.pauseAnimation()

            holder.anim_draw_two.visibility = View.GONE
            holder.anim_draw_one.visibility = View.GONE
            holder.anim_teama_one.visibility = View.GONE
            holder.anim_teama_two.visibility = View.GONE
            holder.anim_teamb_one.visibility = View.GONE
            holder.anim_teamb_two.visibility = View.GONE

            holder.view_teama.background = ContextCompat.getDrawable(mContext, R.drawable.green_circle)
            holder.view_teamb.background = ContextCompat.getDrawable(mContext, R.drawable.green_circle)

            holder.predict_draw.setTextColor(ContextCompat.getColor(mContext,R.color.white))
            holder.predict_a.setTextColor(ContextCompat.getColor(mContext,R.color.black_2))
            holder.predict_b.setTextColor(ContextCompat.getColor(mContext,R.color.black_2))

            holder.rl_draw_predict.background = ContextCompat.getDrawable(
                mContext,
                R.drawable.rcl_fifa_rounded_rectangle_blue
            )
            holder.rl_teama_predict.background = ContextCompat.getDrawable(
                mContext,
                R.drawable.rcl_fifa_rounded_rectangle_20dp
            )
            holder.rl_teamb_predict.background = ContextCompat.getDrawable(
                mContext,
                R.drawable.rcl_fifa_rounded_rectangle_20dp
            )

        } else if (tournament.predicted == tournament.teamA.teamId.toLong().toInt()) {
            // A saved pick equal to team A's id gets team A's picked style. The panel starts
            // collapsed, and the arrow shows only before predictionTEnd.
            holder.anim_draw_two.pauseAnimation()
            holder.anim_draw_one.pauseAnimation()
            holder.anim_teama_one.pauseAnimation()
            holder.anim_teama_two.pauseAnimation()
            holder.anim_teamb_one.pauseAnimation()
            holder.anim_teamb_two.pauseAnimation()

            holder.ll_predict.visibility = View.GONE
            holder.tv_time_deu.visibility = View.GONE
            if (currentTime1.before(predictionTEnd)) {
                holder.iv_close.visibility = View.VISIBLE
                holder.tv_time_deu.visibility = View.GONE
            } else {
                holder.iv_close.visibility = View.GONE
                holder.tv_time_deu.visibility = View.GONE
            }

            holder.anim_draw_two.visibility = View.GONE
            holder.anim_draw_one.visibility = View.GONE
            holder.anim_teama_one.visibility = View.GONE
            holder.anim_teama_two.visibility = View.GONE
            holder.anim_teamb_one.visibility = View.GONE
            holder.anim_teamb_two.visibility = View.GONE
            holder.option_a.visibility = View.VISIBLE

            holder.option_b.visibility = View.GONE
            holder.option_a.setImageResource(R.drawable.ic_rcl_fifa_correct)
            holder.option_b.setImageResource(R.drawable.ic_rcl_fifa_equal)

            holder.predict_draw.setTextColor(ContextCompat.getColor(mContext,R.color.black_2))
            holder.predict_a.setTextColor(ContextCompat.getColor(mContext,R.color.white))
            holder.predict_b.setTextColor(ContextCompat.getColor(mContext,R.color.black_2))
            holder.view_teamb.background =
                ContextCompat.getDrawable(mContext, R.drawable.white_circle)
            holder.view_teama.background =
                ContextCompat.getDrawable(mContext, R.drawable.green_circle)

            holder.rl_teama_predict.background = ContextCompat.getDrawable(
                mContext,
                R.drawable.rcl_fifa_rounded_rectangle_blue
            )
            holder.rl_draw_predict.background = ContextCompat.getDrawable(
                mContext,
                R.drawable.rcl_fifa_rounded_rectangle_20dp
            )
            holder.rl_teamb_predict.background = ContextCompat.getDrawable(
                mContext,
                R.drawable.rcl_fifa_rounded_rectangle_20dp
            )

        } else {
            // Any other non-zero predicted value is styled as team B, including an id that matches
            // neither team.
            holder.anim_draw_two.pauseAnimation()
            holder.anim_draw_one.pauseAnimation()
            holder.anim_teama_one.pauseAnimation()
            holder.anim_teama_two.pauseAnimation()
            holder.anim_teamb_one.pauseAnimation()
            holder.anim_teamb_two.pauseAnimation()

            holder.ll_predict.visibility = View.GONE
            holder.tv_time_deu.visibility = View.GONE
            if (currentTime1.before(predictionTEnd)) {
                holder.iv_close.visibility = View.VISIBLE
                holder.tv_time_deu.visibility = View.GONE
            } else {
                holder.iv_close.visibility = View.GONE
                holder.tv_time_deu.visibility = View.GONE
            }
            holder.anim_draw_two.visibility = View.GONE
            holder.anim_draw_one.visibility = View.GONE
            holder.anim_teama_one.visibility = View.GONE
            holder.anim_teama_two.visibility = View.GONE
            holder.anim_teamb_one.visibility = View.GONE
            holder.anim_teamb_two.visibility = View.GONE

            holder.option_a.visibility = View.GONE
            holder.option_b.visibility = View.VISIBLE
            holder.option_b.setImageResource(R.drawable.ic_rcl_fifa_correct)
            holder.option_a.setImageResource(R.drawable.ic_rcl_fifa_equal)

            holder.predict_draw.setTextColor(ContextCompat.getColor(mContext,R.color.black_2))
            holder.predict_a.setTextColor(ContextCompat.getColor(mContext,R.color.black_2))
            holder.predict_b.setTextColor(ContextCompat.getColor(mContext,R.color.white))

            holder.view_teama.background =
                ContextCompat.getDrawable(mContext, R.drawable.white_circle)
            holder.view_teamb.background =
                ContextCompat.getDrawable(mContext, R.drawable.green_circle)

            holder.rl_teamb_predict.background = ContextCompat.getDrawable(
                mContext,
                R.drawable.rcl_fifa_rounded_rectangle_blue
            )
            holder.rl_draw_predict.background = ContextCompat.getDrawable(
                mContext,
                R.drawable.rcl_fifa_rounded_rectangle_20dp
            )
            holder.rl_teama_predict.background = ContextCompat.getDrawable(
                mContext,
                R.drawable.rcl_fifa_rounded_rectangle_20dp
            )

        }


    }

    /**
     * Counts deals and matches together, since both are held in the one list.
     */
    override fun getItemCount(): Int {
        return deals.size
    }

    /**
     * Returns true only when the item has a parent that is no longer attached to a window. An item
     * with no parent counts as attached, so its timer keeps running.
     */
    private fun isListDetached(holder: MatchesViewHolder): Boolean {
        val list = holder.itemView.parent as? View
        return list != null && !list.isAttachedToWindow
    }


    /**
     * Looks up every view once, when the holder is created; the adapter rewrites their state on
     * each bind.
     */
    class MatchesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var iv_teamb: CircleImageView = itemView.findViewById(R.id.iv_teamb)
        var iv_teama: CircleImageView = itemView.findViewById(R.id.iv_teama)
        var view_teama: View = itemView.findViewById(R.id.view_teama)
        var view_teamb: View = itemView.findViewById(R.id.view_teamb)
        var tv_teama: TextView = itemView.findViewById(R.id.tv_teama)
        var tv_teamb: TextView = itemView.findViewById(R.id.tv_teamb)
        var option_a: ImageView = itemView.findViewById(R.id.option_teama)
        var option_b: ImageView = itemView.findViewById(R.id.option_teamb)
        var tv_better_luck: TextView = itemView.findViewById(R.id.tv_better_luck)

        var ll_predict: LinearLayout = itemView.findViewById(R.id.ll_predict)
        var tv_time: TextView = itemView.findViewById(R.id.tv_time)
        var rl_teama_predict: RelativeLayout = itemView.findViewById(R.id.rl_teama_predict)
        var rl_teamb_predict: RelativeLayout = itemView.findViewById(R.id.rl_teamb_predict)
        var rl_draw_predict: RelativeLayout = itemView.findViewById(R.id.rl_draw_predict)
        var predict_draw: TextView = itemView.findViewById(R.id.predict_draw)
        var predict_a: TextView = itemView.findViewById(R.id.predict_a)
        var predict_b: TextView = itemView.findViewById(R.id.predict_b)

        val anim_draw_two: LottieAnimationView = itemView.findViewById(R.id.anim_draw_two)
        val anim_draw_one: LottieAnimationView = itemView.findViewById(R.id.anim_draw_one)
        val anim_teamb_two: LottieAnimationView = itemView.findViewById(R.id.anim_teamb_two)
        val anim_teamb_one: LottieAnimationView = itemView.findViewById(R.id.anim_teamb_one)
        val anim_teama_one: LottieAnimationView = itemView.findViewById(R.id.anim_teama_one)
        val anim_teama_two: LottieAnimationView = itemView.findViewById(R.id.anim_teama_two)
        val view_anim: View = itemView.findViewById(R.id.view_anim)
        val tv_time_deu: TextView = itemView.findViewById(R.id.tv_time_deu)
        val iv_close: ImageView = itemView.findViewById(R.id.iv_close)
        val cv_color: CardView = itemView.findViewById(R.id.cv_color)
        /**
         * Owned by this holder: it is set when a countdown starts, and cancelled and cleared at
         * the start of the next bind.
         */
        var countDownTimer: CountDownTimer? = null
    }

    /**
     * A deal card needs only its banner image view.
     */
    class DealsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_rcl_deals_image: ImageView = itemView.findViewById(R.id.iv_rcl_deals_image)
    }


}
