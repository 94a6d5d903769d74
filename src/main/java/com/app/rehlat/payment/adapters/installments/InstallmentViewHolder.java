package com.app.rehlat.payment.adapters.installments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.rehlat.R;
import com.app.rehlat.common.utils.ExpandableRecyclerView.viewholders.ChildViewHolder;

/**
 * Holds the views of a single installment row in the expandable installments list.
 */
public class InstallmentViewHolder extends ChildViewHolder {

    private TextView childTextView;
    private TextView item_percentage_name;
    private LinearLayout installment_item_view;
    private TextView installmentPlanTextView;

    /**
     * Looks up all four views once, so each bind only sets values. The layout must contain every
     * one of these ids, or the matching setter will fail on a null view.
     */
    public InstallmentViewHolder(View itemView) {
        super(itemView);
        childTextView = (TextView) itemView.findViewById(R.id.item_installment_name);

        item_percentage_name = (TextView) itemView.findViewById(R.id.item_percentage_name);

        installmentPlanTextView = (TextView) itemView.findViewById(R.id.installmentPlanTextView);

        installment_item_view = (LinearLayout) itemView.findViewById(R.id.installment_item_view);

    }

    /**
     * Sets the installment name text.
     *
     * @param name The text to show.
     */
    public void setArtistName(String name) {
        childTextView.setText(name);
    }

    /**
     * Sets the percentage text of the row.
     */
    public void setPercentageValue(String name){
        item_percentage_name.setText(name);
    }

    /**
     * Shows the plan label only for the first child of a group.
     */
    public void hideInstallmentPlanTextView(int childIndex){
        // GONE rather than INVISIBLE, so later rows leave no space for the label. Both branches
        // set visibility, which resets a reused holder on every bind.
        if(childIndex==0){
            installmentPlanTextView.setVisibility(View.VISIBLE);
        }else{
            installmentPlanTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the row's container so callers can act on the whole row.
     */
    public LinearLayout getLinearLayout(){
        return installment_item_view;
    }
}
