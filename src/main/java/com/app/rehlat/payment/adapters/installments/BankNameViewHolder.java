package com.app.rehlat.payment.adapters.installments;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.rehlat.R;
import com.app.rehlat.common.utils.ExpandableRecyclerView.models.ExpandableGroup;
import com.app.rehlat.common.utils.ExpandableRecyclerView.viewholders.GroupViewHolder;

/**
 * Holds the bank row of the expandable installments list; a tap opens or closes its plans.
 */
public class BankNameViewHolder extends GroupViewHolder {

    private TextView bankNameTextView;

    public BankNameViewHolder(View itemView) {
        super(itemView);
        bankNameTextView = (TextView) itemView.findViewById(R.id.bankNameTextView);
    }

    /**
     * Shows the bank's name, the group title (already in the user's language).
     */
    public void setGenreTitle(Context context, ExpandableGroup<?> group) {
        bankNameTextView.setText(group.getTitle());
    }
}
