/*
 * Fills an expandable recycler list with FAQ groups and their answers. Each group becomes a
 * ReferParentViewHolder that shows its title, and each answer becomes a ReferChildViewHolders that
 * renders the answer text as HTML. When the first answer of a group is bound, a rewards FAQ
 * analytics event is sent with the group title and a currency looked up from the user's selected
 * domain. lastTrackedFaqGroup stops the same group from being reported twice in a row. The
 * constructor casts its context to Activity, so it must be given an Activity.
 */
package com.app.rehlat.referandearn.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.rehlat.R;
import com.app.rehlat.common.analytics.RewardsFirebaseEventTracker;
import com.app.rehlat.common.utils.AppUtils;
import com.app.rehlat.common.utils.LocaleHelper;
import com.app.rehlat.common.utils.PreferencesManager;
import com.app.rehlat.referandearn.view.ChildData;
import com.app.rehlat.common.utils.ExpandableRecyclerView.ExpandableRecyclerViewAdapter;
import com.app.rehlat.common.utils.ExpandableRecyclerView.models.ExpandableGroup;
import com.app.rehlat.referandearn.view.ParentData;

import java.util.List;

public class ReferAndEarnFaqAdapter extends ExpandableRecyclerViewAdapter<ReferParentViewHolder, ReferChildViewHolders> {
    public Context context;
    public Activity activity;
    public String selectedFaqType;
    public PreferencesManager preferencesManager;
    /**
     * Compared by reference, and only the group tracked most recently is kept, so opening another
     * group and then coming back to this one fires the event again.
     */
    private ExpandableGroup lastTrackedFaqGroup;


    public ReferAndEarnFaqAdapter(Context context, List<? extends ExpandableGroup> groups) {
        super(groups);
        this.context = context;
        // The cast throws ClassCastException if the context is not an Activity. The activity is
        // later handed to the analytics tracker.
        activity = (Activity) context;
        preferencesManager = PreferencesManager.instance(context);

    }

    @Override
    public ReferParentViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that the RecyclerView attaches the row itself. The same pattern
        // is used for child rows below.
        View v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.refer_faq_parent_item, parent, false);
        return new ReferParentViewHolder(v);
    }

    @Override
    public ReferChildViewHolders onCreateChildViewHolder(ViewGroup parent, int viewType) {

        View v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.refer_faq_child_item, parent, false);
        return new ReferChildViewHolders(v);
    }

    @Override
    public void onBindChildViewHolder(ReferChildViewHolders holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // Every group is expected to be a ParentData, and any other ExpandableGroup subtype fails
        // this cast. childIndex must be within that group's item list.
        final ParentData artist = (ParentData) group;
        final ChildData song = artist.getItems().get(childIndex);
        // Overwritten on every child bind, so it holds the title of the group bound most recently.
        // That is not necessarily the group the user last opened.
        selectedFaqType = artist.getTitle();
        String currency = AppUtils.getCurrencyUsingDomainName(preferencesManager.getUserSelectedDomainName());
        // An analytics event is sent once per group, when its first answer is bound, and not
        // again while that group stays the last one tracked.
        if (childIndex == 0 && group != lastTrackedFaqGroup) {
            lastTrackedFaqGroup = group;
            RewardsFirebaseEventTracker rewardsFirebaseEventTracker = new RewardsFirebaseEventTracker(activity);
            rewardsFirebaseEventTracker.rewardsFAQ(preferencesManager,selectedFaqType,currency);
        }

        // Arabic answers are wrapped so the WebView renders them right-to-left
        if (LocaleHelper.getLanguage(context).equalsIgnoreCase("ar")){
            song.getName().trim();
            holder.setChildText("<html><body dir=\"rtl\";>"+song.getName().trim()+"</body></html>");
        }else {

            // Non-Arabic answers are only trimmed. The WebView still parses them as HTML, so any
            // markup in the text is rendered.
            holder.setChildText(song.getName().trim());
        }


    }

    @Override
    public void onBindGroupViewHolder(ReferParentViewHolder holder, int flatPosition,
                                      ExpandableGroup group) {

        // Title and background are set again on every bind, because recycled holders may still
        // show an earlier group's data.
        holder.setGroupName(context,group);
    }
}
