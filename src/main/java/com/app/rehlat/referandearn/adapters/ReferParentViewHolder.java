/*
 * Shows one FAQ group title row and mirrors its open state. expand makes the title bold with an up
 * arrow, and collapse sets it back to normal weight with a down arrow. Both run after the base
 * class updates its own state. setGroupName is called on each bind to set the title and a white
 * row background.
 */
package com.app.rehlat.referandearn.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.rehlat.R;
import com.app.rehlat.common.utils.PreferencesManager;
import com.app.rehlat.common.utils.ExpandableRecyclerView.models.ExpandableGroup;
import com.app.rehlat.common.utils.ExpandableRecyclerView.viewholders.GroupViewHolder;

public class ReferParentViewHolder extends GroupViewHolder {

    private final TextView textView_parent;
    private final RelativeLayout rewardsFaqRelativelayout;
    public String selectedFaqType;
    public Activity activity;
    public PreferencesManager preferencesManager;

    public ReferParentViewHolder(View itemView) {
        super(itemView);

        textView_parent = itemView.findViewById(R.id.tv_faq_parent_refer);
        rewardsFaqRelativelayout=itemView.findViewById(R.id.rewardsFaqRelativelayout);
    }

    @Override
    public void expand() {
        super.expand();
        // A null typeface with a style makes the platform pick the default family in that style,
        // here bold.
        textView_parent.setTypeface(null, Typeface.BOLD);
        // Zeros leave the left, top and bottom drawables empty, so only the right-side arrow is
        // shown at its own size.
        textView_parent.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.refer_up_arrow, 0);

    }

    @Override
    public void collapse() {
        super.collapse();
        textView_parent.setTypeface(null, Typeface.NORMAL);
        textView_parent.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.refer_down_arrow, 0);
    }

    public void setGroupName(Context context, ExpandableGroup groupName) {
        textView_parent.setText(groupName.getTitle());

        // Read back from the TextView, so it holds the title as displayed after setText.
        selectedFaqType = textView_parent.getText().toString();

        rewardsFaqRelativelayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
    }
}
