/*
 * Holds one FAQ answer row whose WebView shows, as HTML, the string passed in by
 * ReferAndEarnFaqAdapter.
 */
package com.app.rehlat.referandearn.adapters;

import android.view.View;
import android.webkit.WebView;

import com.app.rehlat.R;
import com.app.rehlat.common.utils.ExpandableRecyclerView.viewholders.ChildViewHolder;

public class ReferChildViewHolders extends ChildViewHolder {

    private final WebView textView_child;

    /**
     * itemView is inflated in ReferAndEarnFaqAdapter.onCreateChildViewHolder method.
     */
    public ReferChildViewHolders(View itemView) {
        super(itemView);
        textView_child = itemView.findViewById(R.id.tv_faq_child_item);
    }

    public void setChildText(String name) {

        // With no base URL or history URL, the string is decoded as UTF-8 HTML, so tags render
        // instead of showing as text.
        textView_child.loadDataWithBaseURL(null,name, "text/html", "utf-8", null);

    }

}
