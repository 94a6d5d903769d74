/*
 * Binds a list of hotel room rates into ListView rows, one row per Rate, showing the room name,
 * occupancy, price and refund status in Arabic or another language as reported by LocaleHelper.
 * getView inflates a new row or reuses one, caches its child views in a ViewHolder stored as the
 * row's tag, and then rewrites every field from the Rate at that position. The supplier name and
 * type decide which price field is shown. The cancellation-policy list decides the refund badge,
 * the policy line, and whether tapping the row opens a dialog through the supplied callback. The
 * display currency comes from PreferencesManager.
 */
package com.app.rehlat.hotels.hotelBookingSummary.adapter

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.hotelDetails.model.Rate

class RoomTypeAdapter(
    context: Context,
    private val roomList: ArrayList<Rate>,
    val supplierName: String,
    val supplierType: String,
    val listView: ListView,
    val showingCancellationCallback: CallBackUtils.ShowingCancellationCallback
) :
    BaseAdapter() {
    /**
     * Supplies the display currency for every price label. The price code dereferences it with !!,
     * so instance(context) must return non-null whenever a rate has a marked price.
     */
    var mPreferencesManager: PreferencesManager? = PreferencesManager.instance(context)
    var context: Context

    /**
     * Looks up each child view once per inflated row, so recycled rows skip findViewById. A field
     * is null when the layout lacks that id, and getView asserts most of them with !!.
     */
    class ViewHolder(row: View?) {
        var roomType: TextView?
        var avaliableAdultAndChild: TextView?
        var boardName: TextView?
        var oldPrice: TextView?
        var markedPrice: TextView?
        var rateclass: TextView?
        var refandnonrefllyt: LinearLayout?
        var childCountLayout: LinearLayout?
        var childCountTextView: TextView?
        var roomItemTypeCancelLayout: LinearLayout?
        var cancellationPolocyText: TextView?
        var roomTypeBoardNameText: TextView?


        init {
            roomType = row?.findViewById(R.id.roomType)
            avaliableAdultAndChild = row?.findViewById(R.id.avaliableAdultAndChild)
            boardName = row?.findViewById(R.id.boardName)
            oldPrice = row?.findViewById(R.id.old_price_txt)
            markedPrice = row?.findViewById(R.id.markedPrice)
            rateclass = row?.findViewById(R.id.rateclass)
            refandnonrefllyt = row?.findViewById(R.id.refandnonrefllyt)
            childCountLayout = row?.findViewById(R.id.ChildLayout)
            childCountTextView = row?.findViewById(R.id.childCountTextView)
            roomItemTypeCancelLayout = row?.findViewById(R.id.roomItemTypeCancelLayout)
            cancellationPolocyText = row?.findViewById(R.id.cancellationPolocyText)
            roomTypeBoardNameText = row?.findViewById(R.id.roomTypeBoardNameText)

        }

    }

    init {
        this.context = context

    }

    /**
     * One row per rate in roomList.
     */
    override fun getCount(): Int {
        return roomList.size
    }

    /**
     * Returns the position itself, not the Rate, so a caller that needs the model must read
     * roomList.
     */
    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        var holder: ViewHolder
        // A row is inflated only when the ListView has no recycled view to hand over. The holder
        // travels in the view's tag, so a reused row gets its cached views back in the else
        // branch.
        if (convertView == null) {
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = inflater.inflate(R.layout.new_hotel_roomtype_item, parent, false)
            holder = ViewHolder(convertView)
            convertView?.tag = holder
        } else {
            holder = convertView.tag as ViewHolder

        }

        val model = roomList.get(position)

        // In Arabic the Arabic room name is shown. If roomType is null, the label keeps whatever
        // an earlier bind of this recycled row left in it.
        if (model.roomType != null) {
            holder.roomType!!.setText(
                if (LocaleHelper.getLanguage(context)
                        .equals("ar", true)
                ) model.roomTypeAr else model.roomType
            )
        }

        holder.roomTypeBoardNameText?.setText(roomList.get(position).boardName)

        val allowAdults = AppUtils.formatDoubleNumber(model.adults.toInt())
        val allowChild = model.children.toInt()

        // Rows are recycled, so each optional view is first hidden and shown again only when this
        // rate needs it. Without this reset, a previous room's values would leak into this row.
        holder.avaliableAdultAndChild!!.visibility = View.GONE

        // For example, 2 adults gives "x " followed by AppUtils.formatNumber(2). With 0 adults the
        // label stays hidden.
        if (roomList.get(position).adults.toInt() >= 1) {

            val adultAvailable =
                "x " + AppUtils.formatNumber(roomList.get(position).adults.toInt())

            holder.avaliableAdultAndChild!!.visibility = View.VISIBLE
            holder.avaliableAdultAndChild!!.text = adultAvailable

        }

        holder.childCountLayout!!.visibility = View.GONE
        holder.childCountTextView!!.visibility = View.GONE

        // One child shows only the child layout. Two or more children also show the count, so 3
        // children gives "x " plus the formatted 3.
        if (roomList.get(position).children.toInt() > 0) {

            holder.childCountLayout!!.visibility = View.VISIBLE

            if (roomList.get(position).children.toInt() > 1) {

                holder.childCountTextView!!.visibility = View.VISIBLE

                val childAvailable =
                    "x " + AppUtils.formatNumber(roomList.get(position).children.toInt())

                holder.childCountTextView!!.text = childAvailable


            }
        }

        if (model.markedPrice != null) {
            var regularprice: String
            // HotelsPro / Expedia "PT" rates show the hp_ price instead of the marked price
            if ((supplierName.equals("HotelsPro", true) ||
                        supplierName.equals("Expedia", true)) &&
                supplierType.equals("PT", true)
            ) {

                // Arabic puts the amount before the currency, while other languages put the
                // currency first. This branch reads hp_markedPrice, which must be non-null for
                // these supplier rates.
                regularprice =
                    if (LocaleHelper.getLanguage(context)
                            .equals("ar", true)
                    ) {
                        AppUtils.decimalFormatAmountWithTwoDigits(
                            context,
                            model.hp_markedPrice!!.toDouble()
                        ) + " " + mPreferencesManager!!.displayCurrency
                    } else {
                        mPreferencesManager!!.displayCurrency + " " + AppUtils.decimalFormatAmountWithTwoDigits(
                            context,
                            model.hp_markedPrice!!.toDouble()
                        )
                    }
            } else {
                // Every other supplier, or a type other than "PT", uses markedPrice with the same
                // ordering of amount and currency by language.
                regularprice =
                    if (LocaleHelper.getLanguage(context)
                            .equals("ar", true)
                    ) {
                        AppUtils.decimalFormatAmountWithTwoDigits(
                            context,
                            model.markedPrice!!.toDouble()
                        ) + " " + mPreferencesManager!!.displayCurrency
                    } else {
                        mPreferencesManager!!.displayCurrency + " " + AppUtils.decimalFormatAmountWithTwoDigits(
                            context,
                            model.markedPrice!!.toDouble()
                        )
                    }
            }

            holder.markedPrice!!.setText(regularprice)
        } else {
            // Without a marked price, the row shows the currency followed by " 0".
            holder.markedPrice!!.setText(mPreferencesManager?.displayCurrency + " " + 0)
        }


        holder.rateclass!!.visibility = View.VISIBLE
        holder.rateclass!!.text = context.getString(R.string.non_refundable)
        holder.rateclass!!.background =
            context.getDrawable(R.drawable.hotel_srp_red_border)
        holder.rateclass!!.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.red
            )
        )

        // Hidden by default and shown only when the rate has at least one policy entry.
        holder.roomItemTypeCancelLayout!!.visibility = View.GONE

        if (roomList.get(position).cancellationPoliciesText != null &&
            roomList.get(position).cancellationPoliciesText!!.size > 0
        ) {
            holder.roomItemTypeCancelLayout!!.visibility = View.VISIBLE
        }

        // The listener is replaced on every bind and captures this position. A dialog opens only
        // when more than one policy entry exists, and it receives the Arabic list when the
        // language is Arabic.
        holder.roomItemTypeCancelLayout!!.setOnClickListener {
            if (roomList.get(position).cancellationPoliciesText!!.size > 1) {
                if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                    showingCancellationCallback.showingCancellationPolicyDialog(
                        roomList.get(position).cancellationPoliciesTextAr
                    )
                } else {
                    showingCancellationCallback.showingCancellationPolicyDialog(
                        roomList.get(position).cancellationPoliciesText
                    )
                }


            }

        }

        holder.rateclass!!.visibility = View.VISIBLE

        // A rate counts as refundable when its first policy entry is anything other than "Non
        // Refundable", compared ignoring case. A null or empty list goes to the else branch and is
        // shown as non-refundable.
        if (roomList.get(position).cancellationPoliciesText != null &&
            roomList.get(position).cancellationPoliciesText!!.size > 0 &&
            !roomList.get(position).cancellationPoliciesText!!.get(0)
                .equals("Non Refundable", true)
        ) {
            holder.rateclass!!.text = context.getString(R.string.free_cancelation)
            holder.rateclass!!.visibility = View.VISIBLE
            holder.rateclass!!.setBackgroundResource(R.drawable.rufend_border)
            holder.rateclass!!.setTextColor(Color.parseColor("#03b58c"))

            holder.cancellationPolocyText!!.visibility = View.GONE

            if (roomList.get(position).cancellationPoliciesText!!.size > 0) {

                holder.cancellationPolocyText!!.visibility = View.VISIBLE


                var cancellationPolicy: String = roomList.get(position).cancellationPoliciesText!!.get(0)

                if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                    // In Arabic the first entry of cancellationPoliciesTextAr is shown, so that
                    // list must be non-null and non-empty whenever the English list qualifies.
                    cancellationPolicy = roomList.get(position).cancellationPoliciesTextAr!!.get(0)
                }

                holder.cancellationPolocyText!!.text = cancellationPolicy

              if (roomList.get(position).cancellationPoliciesText!!.size > 1) {

                  // The down icon is added only when further entries exist, which matches the case
                  // where tapping the layout opens the full policy dialog.
                  val textNew: String = cancellationPolicy+"   "

                    var ssbuilder: SpannableStringBuilder =
                        SpannableStringBuilder(textNew)
                    var myimage: ImageSpan = ImageSpan(context, R.drawable.ic_cancdown)
                    // The icon replaces only the last of the three appended spaces, so two spaces
                    // stay as a gap after the policy text.
                    ssbuilder.setSpan(myimage, textNew.length - 1, textNew.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    holder.cancellationPolocyText!!.setText(ssbuilder, TextView.BufferType.SPANNABLE)
                }
            }


        } else {
            // Hides any policy line left by a recycled refundable row and restyles the badge with
            // the non-refundable text and border.
            holder.cancellationPolocyText!!.visibility = View.GONE
            holder.rateclass!!.setBackgroundResource(R.drawable.nonrufend_border)
            holder.rateclass!!.setTextColor(Color.parseColor("#FF4369"))
            holder.rateclass!!.text = context.getString(R.string.new_non_refundable)
        }

        // convertView is non-null here, because it was either reused or inflated above.
        return convertView!!

    }


}
