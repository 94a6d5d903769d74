/*
 * Backs an adapter-view list of hotel content sections, each with an HTML header and an HTML body.
 * getView reuses a convertView when one is given and keeps its ViewHolder in the view's tag, so
 * the child views are looked up only once per inflated row. Rows with empty content have their
 * title and description hidden. Whenever a header exists, both the header and the body are
 * rendered from HTML.
 */
package com.app.rehlat.hotels.hotelDetails.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import androidx.core.text.HtmlCompat

import com.app.rehlat.R
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.hotels.hotelDetails.model.Content

class ContentAdapter(
    var context: Context,
    private var items: ArrayList<Content>
) :
    BaseAdapter() {

    class ViewHolder constructor(row: View?) {
        var contentTitle: TextView? = null
        var contentDesc: TextView? = null
        /**
         * This looks up the same content_desc view as contentDesc, so both fields refer to one
         * TextView.
         */
        var expandableTextView: TextView? = null

        init {
            contentTitle = row?.findViewById(R.id.content_title)
            contentDesc = row?.findViewById(R.id.content_desc)
            expandableTextView = row?.findViewById(R.id.content_desc)

        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var row = convertView
        val holder: ViewHolder
        if (row == null) {
            val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            row = inflater.inflate(R.layout.content_item_layout, parent, false)
            holder = ViewHolder(row)
            // The tag is what the else branch reads back when the row is recycled.
            row?.tag = holder
        } else {
            holder = row.tag as ViewHolder
        }

        val content = items[position]
        // An exception raised while checking the content is printed and leaves visibility as the
        // recycled row last had it.
        try {
            if (content.content.isNotEmpty() && content.content != null) {
                holder.contentTitle?.visibility = View.VISIBLE
                holder.expandableTextView?.visibility = View.VISIBLE
            } else {
                holder.contentTitle?.visibility = View.GONE
                holder.expandableTextView?.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()

        }
        if (content.header != null && (LocaleHelper.getLanguage(context)!!
                .equals("ar"))
        ) {
            holder.contentTitle?.text =
                HtmlCompat.fromHtml(content.header.toString(), HtmlCompat.FROM_HTML_MODE_COMPACT)

            holder.expandableTextView?.text =
                HtmlCompat.fromHtml(items[position].content.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)

        }
        // This block runs for every language whenever header is non-null, so Arabic rows end up
        // with the same texts the block above set. The header uses compact HTML mode and the body
        // uses legacy mode.
        if (content.header != null) {
            holder.contentTitle?.text =
                HtmlCompat.fromHtml(content.header.toString(), HtmlCompat.FROM_HTML_MODE_COMPACT)

            holder.expandableTextView?.text =
                HtmlCompat.fromHtml(items[position].content.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)

        }

        return row as View
    }

    override fun getItem(position: Int): Content {
        return items[position]
    }

    override fun getCount(): Int {
        return items.size
    }

    /**
     * The row position serves as the id, so an item's id changes whenever items are inserted or
     * removed before it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
