/*
 * Shows a support chat in a RecyclerView. Position 0 is a header that summarises the booking: id,
 * date, email, phone, category, issue, domain and app version. Each later position renders one
 * Article from categoryList, shifted by one. User articles go in the left bubble; other articles
 * go in the right bubble with "more help" and "yes" buttons. A tap sets flags on the Article in
 * categoryList, rebinds that row with notifyItemChanged, then reports to the callback passed in.
 */
package com.app.rehlat.freshdesk.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.freshdesk.model.Article
import com.app.rehlat.hotels.callbacks.CallBackUtils

import java.util.ArrayList
import java.util.Locale

/**
 * The header values come in through the constructor and are read on every header bind. Only
 * categoryList can be replaced later, through refreshingList.
 */
class HeaderChatAdapter(val context: Context?, private var categoryList: ArrayList<Article>, val bookingId: String, val email: String, val phone: String, val category: String, val issue: String, val date: String,
                        val moreHelpCallBack: CallBackUtils.MoreHelpCallBack, val comingFromTicketList:Boolean, val yesThatHelpCallBack:CallBackUtils.YesThatHelpCallBack):
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is nullable but is assigned in init. The header bind dereferences it with !!, so it
     * must be non-null by the time the header is bound.
     */
    var preferencesManager:PreferencesManager?=null

    init {

        preferencesManager=PreferencesManager.instance(context)

    }

    /**
     * viewType comes from getItemViewType: 0 builds the header holder and any other value builds a
     * row holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {



        // The row layout is inflated on every call, but only the row branch returns it.
        val dataList = LayoutInflater.from(parent.context).inflate(R.layout.chatbox_item_layout, parent, false)
        if(viewType==0) {
            val header = LayoutInflater.from(parent.context).inflate(R.layout.headerchatbox_item_layout, parent, false)
            return HeaderViewHolder(header)
        }else{
            return RowViewHolder(dataList)
        }

    }

    // One extra slot for the header row
    override fun getItemCount(): Int {
        // For example, 3 articles give 4 positions: 0 is the header and 1 to 3 are the articles.
        return categoryList.size+1
    }



    /**
     * The casts depend on getItemViewType returning 0 only at position 0, so the holder type
     * always matches the position. Rows read categoryList at position-1.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position==0){
            (holder as HeaderViewHolder).bind()
        }else{
            (holder as RowViewHolder).bind(categoryList[position-1],position)

        }
    }

    /**
     * This swaps the whole list but reports only one insertion, at the last position. The rows
     * stay consistent only when the new list is the old one plus a single article at its end.
     */
    fun refreshingList(list : ArrayList<Article>){
         categoryList=list
        // itemCount-1 is the final adapter position. For example, a new list of 4 articles gives
        // itemCount 5, so the insert is reported at position 4.
        notifyItemInserted(itemCount -1)
    }

    override fun getItemViewType(position: Int): Int {
        if (position ==0) return 0
        else         return 1
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(){

            // Each label is passed through AppUtils.getColoredSpanned with a fixed colour and
            // parsed as HTML. Only the label is coloured, and the value follows after a space.
            itemView.findViewById<CustomFontTextView>(R.id.deskbookgidtext).text= HtmlCompat.fromHtml(AppUtils.getColoredSpanned(context?.getString(R.string.freshbookingid), "#8E8DB2")+" "+bookingId,HtmlCompat.FROM_HTML_MODE_LEGACY)
            // The raw date is parsed with the pattern yyyy-MM-dd'T'HH:mm:ss and shown as
            // dd-MM-yyyy.
            itemView.findViewById<CustomFontTextView>(R.id.deskbookgdatetext).text= HtmlCompat.fromHtml(AppUtils.getColoredSpanned(context?.getString(R.string.deskdate), "#8E8DB2")+" "+Constants.getEngRequiredTimeFormatDefaultLocale(date,"yyyy-MM-dd'T'HH:mm:ss","dd-MM-yyyy"),HtmlCompat.FROM_HTML_MODE_LEGACY)
            itemView.findViewById<CustomFontTextView>(R.id.deskemaildidtext).text= HtmlCompat.fromHtml(AppUtils.getColoredSpanned(context?.getString(R.string.deskemail), "#8E8DB2")+" "+email,HtmlCompat.FROM_HTML_MODE_LEGACY)
            itemView.findViewById<CustomFontTextView>(R.id.deskphonetext).text= HtmlCompat.fromHtml(AppUtils.getColoredSpanned(context?.getString(R.string.deskphoneno), "#8E8DB2")+" "+phone,HtmlCompat.FROM_HTML_MODE_LEGACY)
            // Category and issue are shown as plain text, with no label.
            itemView.findViewById<CustomFontTextView>(R.id.deskquerycategtext).text=category
            itemView.findViewById<CustomFontTextView>(R.id.deskarticletext).text=issue
            // The domain is upper-cased with Locale.ENGLISH, so the result does not depend on the
            // device locale.
            itemView.findViewById<CustomFontTextView>(R.id.deskdomaintext).text= HtmlCompat.fromHtml(AppUtils.getColoredSpanned(context?.getString(R.string.deskdomain), "#8E8DB2")+" "+preferencesManager!!.userSelectedDomainName.uppercase(Locale.ENGLISH),HtmlCompat.FROM_HTML_MODE_LEGACY)
            // context!! throws here if the adapter was built with a null context. The version name
            // is read from the installed package's PackageInfo.
            itemView.findViewById<CustomFontTextView>(R.id.androidversiontext).text= HtmlCompat.fromHtml(AppUtils.getColoredSpanned(context!!.getString(R.string.android), "#8E8DB2")+" "+ context.packageManager.getPackageInfo(context.packageName, 0).versionName,HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
    }

    inner class RowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * position is the adapter position, captured when the row is bound. The click handlers
         * below use it as position-1 to reach the same Article in categoryList.
         */
        fun bind(article: Article,position: Int){


              // Both avatars are set again on each bind because holders are recycled. After the
              // non-null assertion here, context is smart-cast for the later getDrawable calls.
              itemView.findViewById<CustomFontTextView>(R.id.usernametext).setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context!!, R.drawable.ic_adult),null,null,null)
              itemView.findViewById<CustomFontTextView>(R.id.adminnametext).setCompoundDrawablesWithIntrinsicBounds(null,null, AppCompatResources.getDrawable(context, R.drawable.ic_adult),null)

            // User articles show only the left bubble; all other articles show only the right
            // bubble.
            if(article.isUser){
                itemView.findViewById<LinearLayout>(R.id.rightadminlayout).visibility=View.GONE
                if(article.message!=null) {
                    itemView.findViewById<CustomFontTextView>(R.id.left_text).text= HtmlCompat.fromHtml(article.message!!,HtmlCompat.FROM_HTML_MODE_LEGACY)
                }
                itemView.findViewById<LinearLayout>(R.id.leftuserlayout).visibility=View.VISIBLE
                // yesItWasClick is asserted non-null, so an Article with a null flag throws here.
                if (article.yesItWasClick!!){
                    itemView.findViewById<ImageView>(R.id.thumpsupimge).visibility=View.VISIBLE
                }else{
                    itemView.findViewById<ImageView>(R.id.thumpsupimge).visibility=View.GONE
                }

            }else{
                itemView.findViewById<LinearLayout>(R.id.rightadminlayout).visibility=View.VISIBLE
                // A null message sets the right text to null rather than leaving the old text in
                // place.
                itemView.findViewById<CustomFontTextView>(R.id.right_text).text=if(article.message!=null) HtmlCompat.fromHtml(article.message!!,HtmlCompat.FROM_HTML_MODE_LEGACY)  else null
                itemView.findViewById<LinearLayout>(R.id.leftuserlayout).visibility=View.GONE
                itemView.findViewById<CustomFontTextView>(R.id.morehelp).setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_more_help),null,null,null)
                // Setting moreHelpClicked and rebinding hides morehelpllyt for this row, through
                // the check below, before the callback runs.
                itemView.findViewById<CustomFontTextView>(R.id.morehelp).setOnClickListener {
                    categoryList[position-1].moreHelpClicked=true
                    notifyItemChanged(position)
                    moreHelpCallBack.moreHelpCalling(comingFromTicketList)
                }

                itemView.findViewById<CustomFontTextView>(R.id.yeshelped).setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_thmups_up),null,null,null)
                // The "yes" button also sets moreHelpClicked, so it hides the same button row.
                // Only the callback it invokes differs.
                itemView.findViewById<CustomFontTextView>(R.id.yeshelped).setOnClickListener {
                    categoryList[position-1].moreHelpClicked=true
                    notifyItemChanged(position)
                    yesThatHelpCallBack.yesThatHelp()

                }
                // moreHelpImage is asserted non-null and controls whether the globe icon shows.
                if (article.moreHelpImage!!){
                    itemView.findViewById<ImageView>(R.id.globeimge).visibility=View.VISIBLE
                }else{
                    itemView.findViewById<ImageView>(R.id.globeimge).visibility=View.GONE
                }

                if (article.yesItWasClick!!){
                    itemView.findViewById<CustomFontTextView>(R.id.yesthatmorehelp).visibility=View.VISIBLE
                    itemView.findViewById<CustomFontTextView>(R.id.yesthatmorehelp).setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_more_help),null,null,null)
                }else{
                    itemView.findViewById<CustomFontTextView>(R.id.yesthatmorehelp).visibility=View.GONE
                }
            }

            // This check runs for both user and non-user rows. When comingFromTicketList is true,
            // the buttons stay hidden whatever the flags say.
            if (comingFromTicketList){
                itemView.findViewById<LinearLayout>(R.id.morehelpllyt).visibility=View.GONE
            }else{
                if (article.moreHelpClicked!!){
                    itemView.findViewById<LinearLayout>(R.id.morehelpllyt).visibility=View.GONE
                }else{
                    itemView.findViewById<LinearLayout>(R.id.morehelpllyt).visibility=View.VISIBLE
                }
            }

            // This listener is attached on every bind, but the view is visible only for non-user
            // articles whose yesItWasClick is true. A tap sets moreHelpClicked and clears
            // yesItWasClick, so after the rebind both this link and the button row are gone. Then
            // more help is requested.
            itemView.findViewById<CustomFontTextView>(R.id.yesthatmorehelp).setOnClickListener {
                categoryList[position-1].moreHelpClicked=true
                categoryList[position-1].yesItWasClick=false
                notifyItemChanged(position)
                moreHelpCallBack.moreHelpCalling(comingFromTicketList)


            }


        }
    }


}
