/*
 * Shows one row per traveller of a single hotel room, turning each AdultBean into an HTML label
 * and a type icon. onBindViewHolder passes the list entry and its index to ViewHolder.bind, which
 * builds the label in a StringBuilder and parses it with HtmlCompat so colored spans render. A
 * traveller with no first name gets a numbered guest placeholder. A named traveller gets a colored
 * name and an icon. Tapping any row reports this adapter's roomNum, not the row position, to the
 * dialog-open listener.
 */
package com.app.rehlat.hotels.hotelBookingSummary.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.fonts.widget.CustomFontTextView
import java.util.ArrayList
import java.util.Locale

/**
 * roomNum identifies the room whose travellers this adapter lists, and every row click passes it
 * back unchanged.
 */
class ChildRoomCountAdapter(
    val context: Context?,
    private var travellersList: ArrayList<AdultBean>,
    var travellersDialogOpenListener: CallBackUtils.HotelTravellersDialogOpenCallBackListener,
    val roomNum: Int
) :
    RecyclerView.Adapter<ChildRoomCountAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.hotel_room_childcount_item_row, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return travellersList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(travellersList[position], position)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(travellerBean: AdultBean, position: Int) {
            var textBuilderTraveler: StringBuilder = StringBuilder()
            // The icon is reset to the adult image first because a recycled view keeps the
            // previous row's image; unnamed rows keep this default.
            itemView.findViewById<ImageView>(R.id.hoteltraveller_typ_img).setImageResource(R.drawable.ic_new_adult)
            // Null or empty names count as not yet entered; the placeholder number is position +
            // 1, so the row at index 0 shows the guest label followed by 1, then the type in
            // brackets.
            if (travellerBean.firstName == null || travellerBean.firstName.length == 0) {
                textBuilderTraveler.append(
                    context?.getString(R.string.guest) + (position + 1)
                )

                textBuilderTraveler.append("(")

                // titleBean is asserted non-null with !!, so a null title throws here. The type is
                // matched by lowercase prefix in Locale.ENGLISH, so "Child" or "CHILD2" both count
                // as child. Any title not starting with child or infant is shown as adult.
                if (travellerBean.titleBean!!.lowercase(Locale.ENGLISH)
                        .startsWith("child")
                ) {
                    textBuilderTraveler.append(
                        context?.getString(R.string.child)
                    )
                } else if (travellerBean.titleBean!!.lowercase(Locale.ENGLISH)
                        .startsWith("infant")
                ) {
                    textBuilderTraveler.append(
                        context?.getString(R.string.infant)
                    )
                } else {
                    textBuilderTraveler.append(
                        context?.getString(R.string.adult)
                    )
                }

                textBuilderTraveler.append(")")
                itemView.findViewById<CustomFontTextView>(R.id.hoteltravellers_list).text = HtmlCompat.fromHtml(
                    textBuilderTraveler.toString(),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            } else {
                // A traveller with isFilled equal to 2 gets the color #616093; any other value,
                // including 0, gets #FF6583.
                if (travellerBean.isFilled == 2) {
                    textBuilderTraveler.append(
                        AppUtils.getColoredSpanned(
                            travellerBean.firstName,
                            "#616093"
                        )
                    )
                } else {
                    textBuilderTraveler.append(
                        AppUtils.getColoredSpanned(
                            travellerBean.firstName,
                            "#FF6583"
                        )
                    )
                }
                textBuilderTraveler.append(" ")
                textBuilderTraveler.append("(")
                if (travellerBean.titleBean!!.lowercase(Locale.ENGLISH).startsWith("child")) {
                    textBuilderTraveler.append(
                        context?.getString(R.string.child)
                    )
                } else if (travellerBean.titleBean!!.lowercase(Locale.ENGLISH)
                        .startsWith("infant")
                ) {
                    textBuilderTraveler.append(
                        context?.getString(R.string.infant)
                    )
                } else {
                    textBuilderTraveler.append(
                        context?.getString(R.string.adult)
                    )
                }
                textBuilderTraveler.append(")")
                // HtmlCompat parsing turns the span markup from getColoredSpanned into styled
                // text; setting the raw string would show the markup itself.
                itemView.findViewById<CustomFontTextView>(R.id.hoteltravellers_list).text = HtmlCompat.fromHtml(
                    textBuilderTraveler.toString(),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )

                /*Travler Title Like Mr,Mrs,Child,Infant etc.*/

                if (travellerBean.titleBean!!.lowercase(Locale.ENGLISH)
                        .startsWith("child")
                ) {
                    // A child title takes the ic_new_infant drawable. Infant titles are not
                    // matched here, so they fall through to the gender check like adults, where
                    // gender 2 selects ic_women.
                    itemView.findViewById<ImageView>(R.id.hoteltraveller_typ_img).setImageResource(R.drawable.ic_new_infant)
                } else if (travellerBean.gender == 2) {
                    itemView.findViewById<ImageView>(R.id.hoteltraveller_typ_img).setImageResource(R.drawable.ic_women)
                } else {
                    itemView.findViewById<ImageView>(R.id.hoteltraveller_typ_img).setImageResource(R.drawable.ic_new_adult)
                }
            }

            // The listener is set again on every bind, and every row passes the same roomNum, so a
            // click on any row of this list opens the same room's traveller dialog.
            itemView.setOnClickListener {
                travellersDialogOpenListener.openDailog(roomNum)
            }
        }
    }
}
