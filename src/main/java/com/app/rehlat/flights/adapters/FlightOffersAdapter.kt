/*
 * Shows a list of coupon offers in a dialog and passes a tapped coupon to an OffersCallback.
 * onBindViewHolder fetches the PreferencesManager and hands each CouponsBean to
 * TopVocherViewHolder.bind. bind builds the row's headline from the locale, the email typed in the
 * dialog's et_email field, the coupon amount and its wallet and plus cashback points. Both tap
 * targets in a row check the email again. If it is valid, they pass the coupon, its position, the
 * email address, the dialog, the error field and the whole list to the callback; otherwise they
 * set an error on et_email. refreshAdapter rebinds every row, which is how a changed
 * selectedStatus appears on screen.
 */
package com.app.rehlat.flights.adapters

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.ValidationUtils
import com.app.rehlat.flights.dto.CouponsBean
import com.app.rehlat.flights2.callback.OffersCallback

/**
 * Holds the coupon list, the callback that receives a chosen coupon, and the dialog whose et_email
 * field gates each action. emailAddress and et_error are passed to the callback unchanged. The
 * list is a private val and is never replaced, so changes reach the screen only by updating beans
 * and calling refreshAdapter.
 */
class FlightOffersAdapter(
    private val mContext: Context,
    private val couponsBeanList: List<CouponsBean>,
    private val contactCallback: OffersCallback,
    private val dialog: Dialog,
    var email: Boolean,
    var emailAddress: String?,
    var et_error: EditText
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts false; refreshAdapter sets it to true before rebinding all rows.
     */
    private var isComingFromMoreVoucher = false
    /**
     * Set to the row position by either click listener. It is also reset to 0 when row 0 binds
     * while the first coupon is selected.
     */
    private var lastCheckedPos = 0
    /**
     * Assigned in onBindViewHolder before bind runs, so bind can read displayCurrency. Reading it
     * before the first bind throws UninitializedPropertyAccessException, because it is lateinit.
     */
    lateinit var mPreferencesManager: PreferencesManager
    /**
     * Every row uses the same layout and holder type, so viewType is not consulted.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_flight_offers, parent, false)
        return TopVocherViewHolder(view)
    }

    override fun getItemCount(): Int {
        // One row per coupon; an empty list shows no rows.
        return couponsBeanList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder creates only TopVocherViewHolder instances.
        val topVocherVH = holder as TopVocherViewHolder
        val couponsBean = couponsBeanList[position]
        // Fetched again on each bind, before bind reads displayCurrency from it for the headlines.
        mPreferencesManager = PreferencesManager.instance(mContext)
        topVocherVH.bind(couponsBean, position)
    }


    /**
     * Finds its views by id on each bind instead of caching them, so a reused row is refilled from
     * the current bean.
     */
    inner class TopVocherViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Fills one row in this order: code and selection state, the headline, the terms link, the
         * description, and finally the two click listeners. The headline depends on email
         * validity, amount and cashback points.
         */
        @SuppressLint("UseValueOf")
        fun bind(couponsBean: CouponsBean, pos: Int) {
            itemView.findViewById<AppCompatTextView>(R.id.tv_offer_code).text = couponsBean.couponCode
            // selectedStatus drives both the label text and the check icon. Setting it elsewhere
            // changes the row only when the row is bound again.
            if (couponsBean.selectedStatus) {
                itemView.findViewById<AppCompatTextView>(R.id.tv_apply_offer).text = mContext.getString(R.string.applied)
                itemView.findViewById<AppCompatImageView>(R.id.iv_offer).visibility = View.VISIBLE
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.tv_apply_offer).text = mContext.getString(R.string.apply)
                itemView.findViewById<AppCompatImageView>(R.id.iv_offer).visibility = View.GONE
            }
            // Only the first coupon can reset lastCheckedPos here; selected coupons at other
            // positions leave it unchanged during binding.
            if (pos == 0 && couponsBeanList[0].selectedStatus) {
                lastCheckedPos = 0
            }
            // Hidden first. The branches below show it when they build a cashback or flat-amount
            // headline, and leave it hidden otherwise.
            itemView.findViewById<AppCompatTextView>(R.id.tv_terms_amount).visibility = View.GONE
            // The dialog's email decides how much offer detail is shown. Without a valid email,
            // only the plain offer text appears.
            val isEmailValid = ValidationUtils.travellerEmailValidation(
                mContext,
                dialog.findViewById(R.id.et_email)
            )
            // tv_terms_amount carries the localized offer text. Only the language code "ar",
            // compared ignoring case, selects the Arabic variant, here and in every locale check
            // below.
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                itemView.findViewById<AppCompatTextView>(R.id.tv_terms_amount).text = couponsBean.offerTextAr
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.tv_terms_amount).text = couponsBean.offerText
            }
            // Invalid email: the plain localized offer text goes into tv_offer_amount, and the
            // terms line stays hidden.
            if (!isEmailValid) {
                itemView.findViewById<AppCompatTextView>(R.id.tv_terms_amount).visibility = View.GONE
                if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                    itemView.findViewById<AppCompatTextView>(R.id.tv_offer_amount).text = couponsBean.offerTextAr
                } else {
                    itemView.findViewById<AppCompatTextView>(R.id.tv_offer_amount).text = couponsBean.offerText
                }
            } else {
                // A non-zero amount leads the headline. The checks run in order, so a coupon with
                // both point types takes the first branch even if it is also a bank or
                // cross-promotional offer.
                if (couponsBean.amount != 0.0
                ) {
                    itemView.findViewById<AppCompatTextView>(R.id.tv_offer_amount).visibility =
                        View.VISIBLE

                    // Coupon with both karam cashback points and karam plus cashback points
                    if (couponsBean.couponWalletPoint != null && couponsBean.couponWalletPoint.toDouble() != 0.0 && couponsBean.couponKaramPlusPoint != null && couponsBean.couponKaramPlusPoint.toDouble() != 0.0) {
                        // Example for a non-Arabic locale with amount 10, wallet points 5 and plus
                        // points 3. The text is get_flat, formatted 10, currency, off_only, then
                        // ", " formatted 5, currency, karam_cashback, then " & " formatted 3,
                        // currency, karam_plus_cashback. The pieces are joined by single spaces.
                        val textFlatDealBanks = StringBuilder(mContext.getString(R.string.get_flat))
                        textFlatDealBanks.append(" " + AppUtils.decimalFormatAmount(mContext, couponsBean.amount))
                            .append(" " + mPreferencesManager.displayCurrency)
                        // The off_only suffix is left out for Arabic, the same as in the other
                        // flat-amount branches.
                        if (!LocaleHelper.getLanguage(mContext).equals("ar", true)) textFlatDealBanks.append(
                            " " + mContext.getString(
                                R.string.off_only
                            )
                        )
                        textFlatDealBanks.append(
                            ", " + AppUtils.decimalFormatAmount(
                                mContext,
                                couponsBean.couponWalletPoint.toDouble()
                            )
                        ).append(" " + mPreferencesManager.displayCurrency)
                            .append(" " + mContext.getString(R.string.karam_cashback))
                            .append(
                                " & " + AppUtils.decimalFormatAmount(
                                    mContext,
                                    couponsBean.couponKaramPlusPoint.toDouble()
                                )
                            ).append(" " + mPreferencesManager.displayCurrency)
                            .append(" " + mContext.getString(R.string.karam_plus_cashback))
                        itemView.findViewById<AppCompatTextView>(R.id.tv_offer_amount).text =
                            textFlatDealBanks.toString()
                        itemView.findViewById<AppCompatTextView>(R.id.tv_terms_amount).visibility =
                            View.VISIBLE
                    } else if (couponsBean.couponWalletPoint != null && couponsBean.couponWalletPoint.toDouble() != 0.0) {
                        // Here only the wallet points are non-zero; the plus points are null or
                        // zero, or the branch above would have run. The headline therefore ends
                        // after the karam_cashback part.
                        val textFlatDealBanks = StringBuilder(mContext.getString(R.string.get_flat))
                        textFlatDealBanks.append(" " + AppUtils.decimalFormatAmount(mContext, couponsBean.amount))
                            .append(" " + mPreferencesManager.displayCurrency)
                        if (!LocaleHelper.getLanguage(mContext).equals("ar", true)) textFlatDealBanks.append(
                            " " + mContext.getString(
                                R.string.off_only
                            )
                        )
                        textFlatDealBanks.append(
                            ", " + AppUtils.decimalFormatAmount(
                                mContext,
                                couponsBean.couponWalletPoint.toDouble()
                            )
                        ).append(" " + mPreferencesManager.displayCurrency)
                            .append(" " + mContext.getString(R.string.karam_cashback))
                        itemView.findViewById<AppCompatTextView>(R.id.tv_offer_amount).text =
                            textFlatDealBanks.toString()
                        itemView.findViewById<AppCompatTextView>(R.id.tv_terms_amount).visibility =
                            View.VISIBLE
                    } else if (couponsBean.couponKaramPlusPoint != null && couponsBean.couponKaramPlusPoint.toDouble() != 0.0) {
                        itemView.findViewById<AppCompatTextView>(R.id.tv_terms_amount).visibility =
                            View.VISIBLE
                        // Plus points only. This branch starts with get_text instead of get_flat
                        // and adds no off_only suffix. Example: amount 10 and plus points 3 give
                        // get_text, formatted 10, currency, " & ", formatted 3, currency,
                        // karam_plus_cashback.
                        itemView.findViewById<AppCompatTextView>(R.id.tv_offer_amount).text =
                            (mContext.getString(R.string.get_text)
                                    + " " + AppUtils.decimalFormatAmount(mContext, couponsBean.amount) + " "
                                    + mPreferencesManager.displayCurrency
                                    + " & " + AppUtils.decimalFormatAmount(
                                mContext,
                                couponsBean.couponKaramPlusPoint.toDouble()
                            ) + " "
                                    + mPreferencesManager.displayCurrency + " "
                                    + mContext.getString(R.string.karam_plus_cashback))
                    } else if (couponsBean.isBankOffer()) {
                        // Reached only when both point values are null or zero, so a bank offer
                        // shows just the flat amount.
                        val textFlatDealBanks = StringBuilder(mContext.getString(R.string.get_flat))
                        textFlatDealBanks.append(" " + AppUtils.decimalFormatAmount(mContext, couponsBean.amount))
                            .append(" " + mPreferencesManager.displayCurrency)
                        if (!LocaleHelper.getLanguage(mContext).equals("ar", true)) textFlatDealBanks.append(
                            " " + mContext.getString(
                                R.string.off_only
                            )
                        )
                        itemView.findViewById<AppCompatTextView>(R.id.tv_offer_amount).text =
                            textFlatDealBanks.toString()
                        itemView.findViewById<AppCompatTextView>(R.id.tv_terms_amount).visibility =
                            View.VISIBLE
                    } else if (couponsBean.isCrossPromotionalCoupon && couponsBean.couponWalletPoint != null) {
                        itemView.findViewById<AppCompatTextView>(R.id.tv_offer_amount).text =
                            (mContext.getString(R.string.get_text)
                                    + " " + AppUtils.decimalFormatAmount(
                                mContext,
                                couponsBean.couponWalletPoint.toDouble()
                            ) + " "
                                    + mPreferencesManager.displayCurrency
                                    + " " + mContext.getString(R.string.karam_cashback))
                        itemView.findViewById<AppCompatTextView>(R.id.tv_terms_amount).visibility =
                            View.VISIBLE
                    } else {
                        // Plain discount fallback. It produces the same text as the bank-offer
                        // branch above.
                        val textFlatDealBanks = StringBuilder(mContext.getString(R.string.get_flat))
                        textFlatDealBanks.append(" " + AppUtils.decimalFormatAmount(mContext, couponsBean.amount))
                            .append(" " + mPreferencesManager.displayCurrency)
                        // The empty block leaves Arabic text without the off_only suffix.
                        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {} else textFlatDealBanks.append(
                            " " + mContext.getString(
                                R.string.off_only
                            )
                        )
                        itemView.findViewById<AppCompatTextView>(R.id.tv_terms_amount).visibility =
                            View.VISIBLE
                        itemView.findViewById<AppCompatTextView>(R.id.tv_offer_amount).text =
                            textFlatDealBanks.toString()
                    }
                } else {
                    // Zero amount: the headline is built only from cashback points, and the wallet
                    // points are checked before the plus points.
                    if (couponsBean.couponWalletPoint != null && couponsBean.couponWalletPoint.toDouble() != 0.0) {
                        itemView.findViewById<AppCompatTextView>(R.id.tv_offer_amount).visibility =
                            View.VISIBLE
                        // With both point types, the wallet part comes first and is joined to the
                        // plus part by " & ".
                        if (couponsBean.couponKaramPlusPoint != null && couponsBean.couponKaramPlusPoint.toDouble() != 0.0) {
                            itemView.findViewById<AppCompatTextView>(R.id.tv_offer_amount).text =
                                (mContext.getString(R.string.get_text)
                                        + " " + AppUtils.decimalFormatAmount(
                                    mContext,
                                    couponsBean.couponWalletPoint.toDouble()
                                ) + " "
                                        + mPreferencesManager.displayCurrency
                                        + " " + mContext.getString(R.string.karam_cashback)
                                        + " & " + AppUtils.decimalFormatAmount(
                                    mContext,
                                    couponsBean.couponKaramPlusPoint.toDouble()
                                ) + " "
                                        + mPreferencesManager.displayCurrency
                                        + " " + mContext.getString(R.string.karam_plus_cashback))
                            itemView.findViewById<AppCompatTextView>(R.id.tv_terms_amount).visibility =
                                View.VISIBLE
                        } else if (couponsBean.isBankOffer) {
                            // The bank-offer, cross-promotional and fallback branches here all
                            // build the same wallet-only text and show the terms line. A wording
                            // change for one kind must be repeated in each of them.
                            itemView.findViewById<AppCompatTextView>(R.id.tv_offer_amount).text =
                                (mContext.getString(R.string.get_text)
                                        + " " + AppUtils.decimalFormatAmount(
                                    mContext,
                                    couponsBean.couponWalletPoint.toDouble()
                                ) + " "
                                        + mPreferencesManager.displayCurrency
                                        + " " + mContext.getString(R.string.karam_cashback))
                            itemView.findViewById<AppCompatTextView>(R.id.tv_terms_amount).visibility =
                                View.VISIBLE
                        } else if (couponsBean.isCrossPromotionalCoupon) {
                            itemView.findViewById<AppCompatTextView>(R.id.tv_offer_amount).text =
                                (mContext.getString(R.string.get_text)
                                        + " " + AppUtils.decimalFormatAmount(
                                    mContext,
                                    couponsBean.couponWalletPoint.toDouble()
                                ) + " "
                                        + mPreferencesManager.displayCurrency
                                        + " " + mContext.getString(R.string.karam_cashback))
                            itemView.findViewById<AppCompatTextView>(R.id.tv_terms_amount).visibility =
                                View.VISIBLE
                        } else {
                            itemView.findViewById<AppCompatTextView>(R.id.tv_terms_amount).visibility =
                                View.VISIBLE
                            itemView.findViewById<AppCompatTextView>(R.id.tv_offer_amount).text =
                                (mContext.getString(R.string.get_text)
                                        + " " + AppUtils.decimalFormatAmount(
                                    mContext,
                                    couponsBean.couponWalletPoint.toDouble()
                                ) + " "
                                        + mPreferencesManager.displayCurrency
                                        + " " + mContext.getString(R.string.karam_cashback))
                        }
                    } else if (couponsBean.couponKaramPlusPoint != null && couponsBean.couponKaramPlusPoint.toDouble() != 0.0) {
                        itemView.findViewById<AppCompatTextView>(R.id.tv_offer_amount).visibility =
                            View.VISIBLE
                        // Plus points only, with a zero amount. The bank-offer and fallback
                        // branches show the plus points; the cross-promotional branch shows wallet
                        // points instead.
                        if (couponsBean.isBankOffer) {
                            itemView.findViewById<AppCompatTextView>(R.id.tv_offer_amount).text =
                                (mContext.getString(R.string.get_text)
                                        + " " + AppUtils.decimalFormatAmount(
                                    mContext,
                                    couponsBean.couponKaramPlusPoint.toDouble()
                                ) + " "
                                        + mPreferencesManager.displayCurrency
                                        + " " + mContext.getString(R.string.karam_plus_cashback))
                            itemView.findViewById<AppCompatTextView>(R.id.tv_terms_amount).visibility =
                                View.VISIBLE
                        } else if (couponsBean.isCrossPromotionalCoupon && couponsBean.couponWalletPoint != null) {
                            itemView.findViewById<AppCompatTextView>(R.id.tv_offer_amount).text =
                                (mContext.getString(R.string.get_text)
                                        + " " + AppUtils.decimalFormatAmount(
                                    mContext,
                                    couponsBean.couponWalletPoint.toDouble()
                                ) + " "
                                        + mPreferencesManager.displayCurrency
                                        + " " + mContext.getString(R.string.karam_cashback))
                            itemView.findViewById<AppCompatTextView>(R.id.tv_terms_amount).visibility =
                                View.VISIBLE
                        } else {
                            itemView.findViewById<AppCompatTextView>(R.id.tv_terms_amount).visibility =
                                View.VISIBLE
                            itemView.findViewById<AppCompatTextView>(R.id.tv_offer_amount).text =
                                (mContext.getString(R.string.get_text)
                                        + " " + AppUtils.decimalFormatAmount(
                                    mContext,
                                    couponsBean.couponKaramPlusPoint.toDouble()
                                ) + " "
                                        + mPreferencesManager.displayCurrency
                                        + " " + mContext.getString(R.string.karam_plus_cashback))
                        }
                    } else {
                        // No amount and no non-zero points: the row falls back to the localized
                        // plain offer text, with the terms line hidden.
                        itemView.findViewById<AppCompatTextView>(R.id.tv_terms_amount).visibility =
                            View.GONE
                        itemView.findViewById<AppCompatTextView>(R.id.tv_offer_amount).visibility =
                            View.VISIBLE
                        if (LocaleHelper.getLanguage(
                                mContext
                            ).equals("ar", true)
                        ) itemView.findViewById<AppCompatTextView>(R.id.tv_offer_amount).text =
                            couponsBean.offerTextAr else itemView.findViewById<AppCompatTextView>(
                            R.id.tv_offer_amount
                        ).text =
                            couponsBean.offerText
                    }
                }
            }
            // OR keeps the existing paint flags and adds the underline, so running it again on a
            // rebind leaves the flags as they are.
            itemView.findViewById<AppCompatTextView>(R.id.tv_terms_url).paintFlags =
                itemView.findViewById<AppCompatTextView>(R.id.tv_terms_url).paintFlags or Paint.UNDERLINE_TEXT_FLAG
            // The terms URL follows the locale. A null or empty URL for the current language hides
            // the link, even if the other language has one.
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                if (couponsBean.termsAndConditionsUrlAr != null && couponsBean.termsAndConditionsUrlAr.length > 0) {
                    itemView.findViewById<AppCompatTextView>(R.id.tv_terms_url).visibility =
                        View.VISIBLE
                    itemView.findViewById<AppCompatTextView>(R.id.tv_terms_url).text =
                        couponsBean.termsAndConditionsUrlAr
                } else itemView.findViewById<AppCompatTextView>(R.id.tv_terms_url).visibility =
                    View.GONE
            } else {
                if (couponsBean.termsAndConditionsUrl != null && couponsBean.termsAndConditionsUrl.length > 0) {
                    itemView.findViewById<AppCompatTextView>(R.id.tv_terms_url).visibility =
                        View.VISIBLE
                    itemView.findViewById<AppCompatTextView>(R.id.tv_terms_url).text =
                        couponsBean.termsAndConditionsUrl
                } else itemView.findViewById<AppCompatTextView>(R.id.tv_terms_url).visibility =
                    View.GONE
            }
            // tv_offer_desc gets the localized offer text on every bind, whichever headline branch
            // ran above.
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                itemView.findViewById<AppCompatTextView>(R.id.tv_offer_desc).text =
                    couponsBean.offerTextAr
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.tv_offer_desc).text =
                    couponsBean.offerText
            }
            // The whole apply area and the label below follow one flow: record the position, check
            // the email again, then call the callback or flag the email field.
            itemView.findViewById<RelativeLayout>(R.id.rl_apply).setOnClickListener {
                lastCheckedPos = pos
                // Checked again at tap time because the email may have changed since the row was
                // bound.
                val isEmailValid = ValidationUtils.travellerEmailValidation(
                    mContext, dialog.findViewById(
                        R.id.et_email
                    )
                )
                if (isEmailValid) {
                    // emailAddress is the constructor value, not the text in et_email. The !!
                    // throws NullPointerException if it is null when the check passes. The fixed
                    // string "topvoucher" is passed on every call from this adapter.
                    contactCallback.couponCode(
                        couponsBeanList[pos],
                        "topvoucher",
                        pos,
                        emailAddress!!,
                        dialog,
                        et_error,
                        couponsBeanList
                    )
                } else {
                    // The error message is a literal string and does not follow the app locale.
                    dialog.findViewById<EditText>(R.id.et_email)
                        .setError("Please enter valid email id")
                }
            }
            itemView.findViewById<AppCompatTextView>(R.id.tv_apply_offer)
                .setOnClickListener {
                    // This listener marks the bean selected before the email check, so the flag
                    // stays set even if the check fails. The row shows "applied" only after a
                    // rebind, such as through refreshAdapter.
                    couponsBean.selectedStatus = true
                    lastCheckedPos = pos
                    val isEmailValid = ValidationUtils.travellerEmailValidation(
                        mContext, dialog.findViewById(
                            R.id.et_email
                        )
                    )
                    if (isEmailValid) {
                        contactCallback.couponCode(
                            couponsBeanList[pos],
                            "topvoucher",
                            pos,
                            emailAddress!!,
                            dialog,
                            et_error,
                            couponsBeanList
                        )
                    } else {
                        dialog.findViewById<EditText>(R.id.et_email)
                            .setError("Please enter valid email id")
                    }
                }
        }

    }

    /**
     * Exposes the same list the adapter binds from, so callers can change a bean's selectedStatus
     * and then call refreshAdapter to show it.
     */
    val couponsList: List<CouponsBean>
        get() = couponsBeanList

    /**
     * Rebinds every row, so changed selection flags and a newly valid or invalid email show up in
     * all headlines. notifyDataSetChanged redraws all items without per-item animations.
     */
    fun refreshAdapter() {
        isComingFromMoreVoucher = true
        notifyDataSetChanged()
    }
}
