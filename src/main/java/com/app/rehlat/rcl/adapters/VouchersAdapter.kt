/*
 * Shows a list of won rewards, each row with a localized you-won text followed by the reward type,
 * the coupon code and a copy icon. Tapping the icon puts that row's coupon on the system clipboard
 * as plain text and confirms with a short toast; rows whose coupon is null ignore the tap.
 */
package com.app.rehlat.rcl.adapters

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.rcl.dto.RewardsListItem

import java.util.ArrayList

class VouchersAdapter(var mContext: Context, var vouchersList: ArrayList<RewardsListItem>) : RecyclerView.Adapter<VouchersAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_rcl_vouchers, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // For a rewardType of Cashback, the row reads the you_won string, one space, then
        // Cashback.
        holder.tv_you_won.text = mContext.getString(R.string.you_won) + " " + vouchersList.get(position).rewardType
        holder.tv_coupon_code.text = vouchersList.get(position).coupon

        holder.iv_copy.setOnClickListener {
            // The null check guards the !! below, so a row without a coupon copies nothing and
            // shows no toast.
            if (vouchersList.get(position).coupon!= null)
            {
                copyText(vouchersList.get(position).coupon!!)
            }
        }
    }

    override fun getItemCount(): Int {
        return vouchersList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_you_won = itemView.findViewById<TextView>(R.id.tv_you_won)
        var tv_coupon_code = itemView.findViewById<TextView>(R.id.tv_coupon_code)
        var iv_copy = itemView.findViewById<ImageView>(R.id.iv_copy)
    }

    private fun copyText(text: String) {
        val clipboard: ClipboardManager = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The label couponcode only describes the clip; the copied text is the coupon itself.
        val clip = ClipData.newPlainText("couponcode", text)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(mContext, mContext.getString(R.string.copied_successfully), Toast.LENGTH_SHORT).show()
    }
}
