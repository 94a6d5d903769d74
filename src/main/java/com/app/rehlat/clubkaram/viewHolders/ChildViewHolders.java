/*
 * Binds one child row of an expandable list: the constructor looks up the title TextView once, and
 * setChildText later writes the given string into it.
 */
package com.app.rehlat.clubkaram.viewHolders;

import android.view.View;
import android.widget.TextView;

import com.app.rehlat.R;
import com.app.rehlat.common.utils.ExpandableRecyclerView.viewholders.ChildViewHolder;

public class ChildViewHolders extends ChildViewHolder {

    private TextView mTitleTextView;

    public ChildViewHolders(View itemView) {
        super(itemView);
        this.mTitleTextView = (TextView) itemView.findViewById(R.id.tv_child_item);
    }

    public void setChildText(String name) {
        this.mTitleTextView.setText(name);
    }
}
