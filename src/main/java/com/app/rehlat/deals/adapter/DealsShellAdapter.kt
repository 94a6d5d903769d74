/*
 * Supplies a fixed grid of six shimmering placeholder cells for a BaseAdapter-backed view, each
 * inflated once and then reused through a ViewHolder kept in the view's tag.
 */
package com.app.rehlat.deals.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.app.rehlat.R
import com.app.rehlat.flights.utils.ShellLoadingLayout
import com.app.rehlat.utils.DebugUtil

class DealsShellAdapter(context: Context) : BaseAdapter() {
   private var inflater:LayoutInflater?
    init{
        // The inflater is fetched once here and reused for every new cell.
        inflater=context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }
    
    /**
     * A recycled view keeps its ViewHolder in its tag, so only new views are inflated and
     * searched.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var mConvertView:View ? =convertView
        try {
            val viewHolder:ViewHolder
            if(mConvertView==null)
            {
                mConvertView=inflater!!.inflate(R.layout.item_deals_shell,parent,false)
                viewHolder= ViewHolder()
                viewHolder.dealsCarouselItemShellLoading=mConvertView.findViewById(R.id.dealsGridItemShellLoading)
                mConvertView.tag=viewHolder
            }
            else
            {
                viewHolder=mConvertView.tag as ViewHolder
            }
            // The shimmer is restarted on every call, so a reused cell animates again.
            viewHolder.dealsCarouselItemShellLoading!!.startShimmerAnimation()

        } catch (ex:Exception) {
            DebugUtil.debugThrowable(TAG, ex)
            ex.printStackTrace()
        }
        return mConvertView
    }

    override fun getCount(): Int {
      // Six cells are always reported, whatever data exists.
      return 6
    }

    override fun getItem(position: Int): Any? {
      return null
    }

    override fun getItemId(position: Int): Long {
      return 0
    }
    class ViewHolder {
        internal var dealsCarouselItemShellLoading: ShellLoadingLayout? = null
    }

    companion object {
        private val TAG = DealsShellAdapter::class.java.simpleName
    }
}
