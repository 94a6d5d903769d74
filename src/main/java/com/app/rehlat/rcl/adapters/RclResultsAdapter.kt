/*
 * Binds a mixed list of DealResults into a RecyclerView, showing each entry either as a
 * promotional deal banner or as a finished prediction card. getItemViewType picks the layout from
 * isDeal, onCreateViewHolder inflates it, and onBindViewHolder checks isDeal again to call
 * setDeals or setResult, so both checks must agree for the holder casts to succeed. setResult
 * styles the two team markers and the status button from whether the prediction won, whether its
 * reward is scratched and whether its expiry has passed. Tapping the status button shows a custom
 * snackbar for scratched rewards or builds the scratch card dialog, which receives scratchCallBack
 * and the row position, while deal taps go to matchCallback and are tracked.
 */
package com.app.rehlat.rcl.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.CircleImageView
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.rcl.callbacks.MatchCallback
import com.app.rehlat.rcl.callbacks.ScratchCallBack
import com.app.rehlat.rcl.dialogs.RCLScratchCardDialog
import com.app.rehlat.rcl.dto.DealResults
import com.app.rehlat.rcl.dto.PredictionsItem
import com.app.rehlat.rcl.dto.RclReward
import com.app.rehlat.rcl.utils.RclEventsTracker
import com.google.android.material.snackbar.Snackbar
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Each callback indexes results directly, so its size sets getItemCount and its isDeal flags
 * decide both the view type and which bind method runs for a position.
 */
class RclResultsAdapter(
    var mContext: Context,
    var results: List<DealResults>,
    var scratchCallBack: ScratchCallBack,
    var matchCallback: MatchCallback
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var mPreferencesManager: PreferencesManager

    init {
        // Resolved once from the adapter context; it is only read to pick the currency label shown
        // beside won amounts.
        mPreferencesManager = PreferencesManager.instance(mContext)
    }
    /**
     * Returns 0 for deal entries and 1 for predictions; onCreateViewHolder tests only for 0, so
     * any other value gets the prediction layout.
     */
    override fun getItemViewType(position: Int): Int {
        if (results[position].isDeal) return 0
        else return 1
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val view: View =
                LayoutInflater.from(parent.context).inflate(R.layout.rcl_deal_design, parent, false)
            return DealsViewHolder(view)
        } else {
            val v =
                LayoutInflater.from(parent.context).inflate(R.layout.rcl_prediction, parent, false)
            return ResultsViewHolder(v)
        }

    }

    /*This method is for binding the data to the views*/
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {

        // This must branch on isDeal exactly as getItemViewType does, otherwise a holder of the
        // other type reaches the cast below and throws ClassCastException.
        if (results[position].isDeal) {
            setDeals(results[position], holder as DealsViewHolder)
        } else {
            var predictionResults = results[position].predictionResults
            setResult(predictionResults, holder as ResultsViewHolder, position)
        }
    }

    /**
     * Holders are recycled, so each of the three outcome branches below writes the option icons
     * and their visibility, both marker backgrounds and the status button's text, background and
     * enabled state, leaving nothing from a previous row.
     */
    private fun setResult(
        dealResults: PredictionsItem,
        holder: ResultsViewHolder,
        pos: Int
    ) {
        // dealResults.color is used as a colour resource id, resolved through ContextCompat
        // against the adapter context.
        holder.cv_color.setCardBackgroundColor(ContextCompat.getColor(mContext, dealResults.color))
        // The prediction layout carries a match row and arrow that result cards hide, while the
        // time and status views are forced visible.
        holder.rl_match.visibility = View.GONE
        holder.ll_arrow.visibility = View.GONE
        holder.tv_time.visibility = View.VISIBLE
        holder.tv_scrarch_status.visibility = View.VISIBLE
        holder.tv_teama.text = dealResults.teamAName
        AppUtils.glideImageLoadMethod(
            mContext,
            dealResults.teamAImage,
            holder.iv_teama,
            0
        )
        holder.tv_teamb.text = dealResults.teamBName

        // The pattern has no zone, so the string is read in the device default time zone; text
        // that does not match makes parse throw ParseException.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        val date = sdf.parse(dealResults.predictedCreatedOn)
        holder.tv_time.text = AppUtils.getMatchTime(mContext, date)


        AppUtils.glideImageLoadMethod(
            mContext,
            dealResults.teamBImage,
            holder.iv_teamb,
            0
        )
        // The expiry is read and parsed again at tap time rather than at bind time, so a card that
        // expires while on screen stops opening the dialog even if its button still looks
        // tappable.
        holder.tv_scrarch_status.setOnClickListener(View.OnClickListener {
            val currentTime = AppUtil.getLocalTimeInGmt(mContext)
            val serverDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val rewardExpiry = dealResults.predictionResults.rewardExpiry

            var rewardExpiryDate: Date? = null
            // Two server formats are accepted: a value containing T is parsed with the ISO-style
            // pattern, anything else with the space-separated one.
            rewardExpiryDate = if (rewardExpiry.contains("T")) {
                val serverAltDF = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                serverAltDF.parse(dealResults.predictionResults.rewardExpiry)
            } else {
                serverDateFormat.parse(dealResults.predictionResults.rewardExpiry)
            }

            // The scratched check comes first, so an already scratched reward always gets the
            // snackbar. An unscratched one builds the dialog only while the GMT time from AppUtil
            // is strictly before the expiry; at or after it the tap does nothing.
            if (dealResults.predictionResults.isScratched()) {
                showSnackBar(holder)
            } else if (currentTime.before(rewardExpiryDate)) {
                // Only construction happens here; the adapter keeps no reference to the dialog. It
                // gets the tournament id, the allocated reward id, false, a fresh RclReward, the
                // prediction result, scratchCallBack and this row's position.
                RCLScratchCardDialog(
                    mContext, dealResults.tournamentId,
                    dealResults.predictionResults.rewardAllocatedId,
                    false, RclReward(),dealResults.predictionResults,scratchCallBack,pos
                )
            }

        })
        // isWinner is a string compared with true ignoring case; null or any other value falls to
        // the losing styling in the outer else.
        if (dealResults.isWinner != null && dealResults.isWinner.equals("true", true)) {
            // Scratched winners get the enabled won background and a text naming the reward;
            // unscratched winners go to the expiry check further down.
            if (dealResults.predictionResults != null && dealResults.predictionResults.isScratched()) {
                holder.tv_scrarch_status?.background =
                    ContextCompat.getDrawable(mContext, R.drawable.rcl_fifa_better_won)
                holder.tv_scrarch_status?.isEnabled = true

                // A predictedTeamId of 0 marks neither team: both circles go green and both
                // options show the equal icon. Otherwise the id is compared with team_A_id, and
                // any id other than 0 or team A's marks team B.
                if (dealResults.predictedTeamId.toInt() == 0) {
                    holder.view_teama.background =
                        ContextCompat.getDrawable(mContext, R.drawable.green_circle)
                    holder.view_teamb.background =
                        ContextCompat.getDrawable(mContext, R.drawable.green_circle)

                    holder.option_a.visibility = View.VISIBLE
                    holder.option_b.visibility = View.VISIBLE
                    holder.option_b.setImageResource(R.drawable.ic_rcl_fifa_equal)
                    holder.option_a.setImageResource(R.drawable.ic_rcl_fifa_equal)

                } else if (dealResults.predictedTeamId.toInt() == dealResults.team_A_id.toInt()) {
                    holder.option_a.visibility = View.VISIBLE
                    holder.option_b.visibility = View.GONE
                    holder.option_b.setImageResource(R.drawable.ic_rcl_fifa_correct)
                    holder.option_a.setImageResource(R.drawable.ic_rcl_fifa_correct)
                    holder.view_teama.background =
                        ContextCompat.getDrawable(mContext, R.drawable.green_circle)
                    holder.view_teamb.background =
                        ContextCompat.getDrawable(mContext, R.drawable.white_circle)
                } else {
                    holder.option_a.visibility = View.GONE
                    holder.option_b.visibility = View.VISIBLE
                    holder.option_b.setImageResource(R.drawable.ic_rcl_fifa_correct)
                    holder.option_a.setImageResource(R.drawable.ic_rcl_fifa_correct)
                    holder.view_teama.background =
                        ContextCompat.getDrawable(mContext, R.drawable.white_circle)
                    holder.view_teamb.background =
                        ContextCompat.getDrawable(mContext, R.drawable.green_circle)
                }
                // Won text is built from the you-won string, the formatted reward amount and the
                // currency for userSelectedDomainName, then a suffix chosen by rewardType. Both
                // type comparisons ignore case, and any other type shows the coupon text instead.
                if (dealResults.predictionResults.rewardType.equals("Rehlat Money", true)) {
                    holder.tv_scrarch_status?.text =
                        mContext.getString(R.string.you_won) + " " + AppUtils.decimalFormatAmount(
                            mContext,
                            dealResults.predictionResults.amount
                        ) + " " + AppUtils.getCurrencyUsingDomainNameEnAr(
                            mContext,
                            mPreferencesManager.userSelectedDomainName
                        ) + " " + mContext.getString(R.string.karam_plus)
                } else if (dealResults.predictionResults.rewardType.equals("Karam Cash", true)) {
                    // This branch also appends dealResults.amount, the row-level amount rather
                    // than the reward's, before the cash label, so the text carries two amounts.
                    holder.tv_scrarch_status?.text =
                        mContext.getString(R.string.you_won) + " " + AppUtils.decimalFormatAmount(
                            mContext,
                            dealResults.predictionResults.amount
                        ) + " " + AppUtils.getCurrencyUsingDomainNameEnAr(
                            mContext,
                            mPreferencesManager.userSelectedDomainName
                        ) +
                                " " + dealResults.amount + " " + mContext.getString(R.string.karam_cash)


                } else {
                    holder.tv_scrarch_status?.text =
                        mContext.getString(R.string.rcl_you_won_coupon)
                }

            } else {
                // Unscratched winners get the same marker layout as scratched ones; only the
                // status button below differs.
                if (dealResults.predictedTeamId.toInt() == 0) {
                    holder.view_teama.background =
                        ContextCompat.getDrawable(mContext, R.drawable.green_circle)
                    holder.view_teamb.background =
                        ContextCompat.getDrawable(mContext, R.drawable.green_circle)

                    holder.option_a.visibility = View.VISIBLE
                    holder.option_b.visibility = View.VISIBLE
                    holder.option_b.setImageResource(R.drawable.ic_rcl_fifa_equal)
                    holder.option_a.setImageResource(R.drawable.ic_rcl_fifa_equal)

                } else if (dealResults.predictedTeamId.toInt() == dealResults.team_A_id.toInt()) {
                    holder.option_a.visibility = View.VISIBLE
                    holder.option_b.visibility = View.GONE
                    holder.option_b.setImageResource(R.drawable.ic_rcl_fifa_correct)
                    holder.option_a.setImageResource(R.drawable.ic_rcl_fifa_correct)
                    holder.view_teama.background =
                        ContextCompat.getDrawable(mContext, R.drawable.green_circle)
                    holder.view_teamb.background =
                        ContextCompat.getDrawable(mContext, R.drawable.white_circle)
                } else {
                    holder.option_a.visibility = View.GONE
                    holder.option_b.visibility = View.VISIBLE
                    holder.option_b.setImageResource(R.drawable.ic_rcl_fifa_correct)
                    holder.option_a.setImageResource(R.drawable.ic_rcl_fifa_correct)
                    holder.view_teama.background =
                        ContextCompat.getDrawable(mContext, R.drawable.white_circle)
                    holder.view_teamb.background =
                        ContextCompat.getDrawable(mContext, R.drawable.green_circle)
                }


                // A winning card that is not yet scratched is tappable only while its expiry is
                // still ahead. Without an expiry, the status view is shown disabled like an
                // expired card.
                if (dealResults.predictionResults != null && dealResults.predictionResults.rewardExpiry != null) {
                    val currentTime = AppUtil.getLocalTimeInGmt(mContext)
                    val serverDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    val rewardExpiry = dealResults.predictionResults.rewardExpiry

                    var rewardExpiryDate: Date? = null
                    rewardExpiryDate = if (rewardExpiry.contains("T")) {
                        val serverAltDF = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                        serverAltDF.parse(dealResults.predictionResults.rewardExpiry)
                    } else {
                        serverDateFormat.parse(dealResults.predictionResults.rewardExpiry)
                    }

                    // before is strict, so an expiry equal to the current time already counts as
                    // expired and the button is disabled.
                    if (currentTime.before(rewardExpiryDate)) {
                        holder.tv_scrarch_status?.isEnabled = true
                        holder.tv_scrarch_status?.background =
                            ContextCompat.getDrawable(mContext, R.drawable.rcl_fifa_better_won)
                        holder.tv_scrarch_status?.text = mContext.getString(R.string.rcl_tap_scratch)
                    } else {
                        holder.tv_scrarch_status?.isEnabled = false
                        holder.tv_scrarch_status?.text =
                            mContext.getString(R.string.rcl_scratch_card)
                        holder.tv_scrarch_status?.background =
                            ContextCompat.getDrawable(mContext, R.drawable.rcl_fifa_better_expired)
                    }
                } else {
                    holder.tv_scrarch_status?.isEnabled = false
                    holder.tv_scrarch_status?.text =
                        mContext.getString(R.string.rcl_scratch_card)
                    holder.tv_scrarch_status?.background =
                        ContextCompat.getDrawable(mContext, R.drawable.rcl_fifa_better_expired)
                }
            }
        } else {

            // Losing cards use the same three-way choice on predictedTeamId, with red rounded
            // circles and the cancel icon in place of green circles and the tick.
            if (dealResults.predictedTeamId.toInt() == 0) {
                holder.view_teama.background =
                    ContextCompat.getDrawable(mContext, R.drawable.circle_red_rounded)
                holder.view_teamb.background =
                    ContextCompat.getDrawable(mContext, R.drawable.circle_red_rounded)

                holder.option_a.visibility = View.VISIBLE
                holder.option_b.visibility = View.VISIBLE
                holder.option_b.setImageResource(R.drawable.ic_rcl_fifa_cancle)
                holder.option_a.setImageResource(R.drawable.ic_rcl_fifa_cancle)
            } else if (dealResults.predictedTeamId.toInt() == dealResults.team_A_id.toInt()) {
                holder.option_a.visibility = View.VISIBLE
                holder.option_b.visibility = View.GONE
                holder.option_b.setImageResource(R.drawable.ic_rcl_fifa_cancle)
                holder.option_a.setImageResource(R.drawable.ic_rcl_fifa_cancle)
                holder.view_teama.background =
                    ContextCompat.getDrawable(mContext, R.drawable.circle_red_rounded)
                holder.view_teamb.background =
                    ContextCompat.getDrawable(mContext, R.drawable.white_circle)
            } else {
                holder.option_a.visibility = View.GONE
                holder.option_b.visibility = View.VISIBLE
                holder.option_b.setImageResource(R.drawable.ic_rcl_fifa_cancle)
                holder.option_a.setImageResource(R.drawable.ic_rcl_fifa_cancle)
                holder.view_teama.background =
                    ContextCompat.getDrawable(mContext, R.drawable.white_circle)
                holder.view_teamb.background =
                    ContextCompat.getDrawable(mContext, R.drawable.circle_red_rounded)
            }


            // The status button is disabled for every loss, so the click listener attached above
            // never fires on these rows.
            holder.tv_scrarch_status.isEnabled = false
            holder.tv_scrarch_status.background =
                ContextCompat.getDrawable(mContext, R.drawable.rcl_fifa_better_lucknext)
            holder.tv_scrarch_status.text = mContext.getString(R.string.better_luck_next)
        }

    }

    /**
     * Deal rows only show the banner image and forward taps; the listener is replaced on every
     * bind, so it always carries the current row's dealsPromo.
     */
    private fun setDeals(dealResults: DealResults, holder: DealsViewHolder) {
        holder.itemView.setOnClickListener {
            // The first argument to onDealClick is always 0 from this adapter.
            matchCallback.onDealClick(
                0, dealResults.dealsPromo
            )
            // A null dealType is replaced by an empty string before the event is tracked.
            RclEventsTracker.rDealCardClick(holder.itemView.context,  dealResults.dealsPromo.dealType?:"")
        }
        AppUtils.glideImageLoadMethod(
            mContext,
            dealResults.dealsPromo.promoBanner1,
            holder.iv_rcl_deals_image,
            0
        )
    }




    /**
     * Builds a long snackbar on the row's predictionLayoutRL, clears its background and padding,
     * and inserts the custom results layout as the first child so it covers the default look. It
     * is anchored above the view with id bottomTabBar.
     */
    private fun showSnackBar(holder: ResultsViewHolder) {
        val snackbar_message = ""
        val mSnackbar = Snackbar.make(holder.predictionLayoutRL, snackbar_message, Snackbar.LENGTH_LONG)
        // Inflated with a null parent, so the layout params of the XML root are not applied when
        // the view is added to the snackbar layout.
        val v = LayoutInflater.from(mContext).inflate(R.layout.rcl_results_snack_bar, null)
        val snack_bar: View = mSnackbar.view
        snack_bar.setBackgroundColor(Color.TRANSPARENT)
        val layout = mSnackbar.view as Snackbar.SnackbarLayout
        layout.setPadding(0, 0, 0, 0)
        layout.addView(v, 0)
        mSnackbar.setAnchorView(R.id.bottomTabBar)
        mSnackbar.show()
    }

    /*This method returns the size of the list*/
    override fun getItemCount(): Int {
        // Counts deals and predictions together, since both kinds share the one results list.
        return results.size
    }


    /*The ViewHolder class holds the view*/
    class ResultsViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        /**
         * The snackbar in showSnackBar is attached to this view.
         */
        val predictionLayoutRL: RelativeLayout =
            itemView.findViewById(R.id.predictionLayoutRL)
        val rl_match: RelativeLayout = itemView.findViewById(R.id.rl_match)
        val tv_scrarch_status: TextView = itemView.findViewById(R.id.tv_scrarch_status)
        val tv_time_deu: TextView = itemView.findViewById(R.id.tv_time_deu)
        var iv_teamb: CircleImageView = itemView.findViewById(R.id.iv_teamb)
        var iv_teama: CircleImageView = itemView.findViewById(R.id.iv_teama)
        var view_teama: View = itemView.findViewById(R.id.view_teama)
        var view_teamb: View = itemView.findViewById(R.id.view_teamb)
        var tv_teama: TextView = itemView.findViewById(R.id.tv_teama)
        var tv_teamb: TextView = itemView.findViewById(R.id.tv_teamb)
        var option_a: ImageView = itemView.findViewById(R.id.option_teama)
        var option_b: ImageView = itemView.findViewById(R.id.option_teamb)
        var tv_time: TextView = itemView.findViewById(R.id.tv_time)
        val ll_arrow: LinearLayout = itemView.findViewById(R.id.ll_arrow)
        val cv_color: CardView = itemView.findViewById(R.id.cv_color)
    }

    /**
     * Deal rows need only the banner image view, which is looked up once in init and loaded by
     * setDeals.
     */
    class DealsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_rcl_deals_image: ImageView? = null

        init {

            iv_rcl_deals_image = itemView.findViewById(R.id.iv_rcl_deals_image)

        }
    }
}
