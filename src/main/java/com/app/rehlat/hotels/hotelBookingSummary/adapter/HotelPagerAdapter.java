package com.app.rehlat.hotels.hotelBookingSummary.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.app.rehlat.R;
import com.app.rehlat.common.Logger.Log;
import com.app.rehlat.common.utils.PreferencesManager;
import com.app.rehlat.hotels.hotelBookingSummary.model.HotelAdultBean;
import com.app.rehlat.hotels.hotelBookingSummary.model.HotelChildBean;
import com.app.rehlat.hotels.hotelBookingSummary.model.HotelRoomBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Pager adapter whose pages are all inflated from the same travellers-details layout; the page
 * count and the titles come from the title list passed in.
 */
public class HotelPagerAdapter extends PagerAdapter {
    private static final String TAG = "HotelPagerAdapter";

    public LayoutInflater layoutInflater;
    private Context mContext;

    /**
     * This holds all the tabs title for the booking screen.
     */
    private ArrayList<String> tabTitleslist;
    public PreferencesManager mPreferencesManager;
    private List<HotelAdultBean> adultBeans;
    private List<HotelChildBean> childBeans;
    private Activity mActivity;

    /**
     * Holds the latest view added to the container in instantiateItem(), indexed by page position.
     * Views are not removed from this list in destroyItem().
     */
    public List<View> llayoutList;

    public List<HotelRoomBean> roomDataCount;

    /**
     * CONSTRUCTOR
     *
     * @param context
     * @param titleslist
     */
    public HotelPagerAdapter(Context context, Activity activity, ArrayList<String> titleslist,
                             List<HotelRoomBean> hotelRoomBeans,
                             List<HotelAdultBean> hotelAdultBeans,
                             List<HotelChildBean> hotelChildBeans) {
        layoutInflater = LayoutInflater.from(context);
        mContext = context;
        llayoutList = new Vector<View>();
        mActivity = activity;
        mPreferencesManager = PreferencesManager.instance(context);
        tabTitleslist = new ArrayList<String>();
        adultBeans = hotelAdultBeans;
        childBeans = hotelChildBeans;
        // The caller's list is kept as given, replacing the empty list made above, so
        // addFragment() and the caller share it and getCount() follows changes to it.
        tabTitleslist = titleslist;
        roomDataCount = hotelRoomBeans;
    }

    /**
     * This method returns how many tabs we are featuring in this pager adapter
     *
     * @return
     */
    @Override

    public int getCount() {
        return tabTitleslist.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitleslist.get(position);
    }

    private final List<Fragment> mFragmentList = new ArrayList<>();

    public void addFragment(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        // Each added title grows getCount() by one.
        tabTitleslist.add(title);
    }

    /**
     * Before working on it take a quick look on {@link this#destroyItem(ViewGroup, int, Object)}
     *
     * @param container Which ViewGroup?
     * @param position  At which position?
     * @return
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // attachToRoot is false because the view is added to the container explicitly on the next
        // line; passing the container still gives it matching layout params.
        View llayout = layoutInflater.inflate(R.layout.hotel_fragment_travellers_details, container, false);
        container.addView(llayout);
        while (llayoutList.size() <= position) {
            llayoutList.add(null);
        }
        llayoutList.set(position, llayout);
        return llayout;
    }

    /**
     * This method will return the view stored at this position by {@link this#instantiateItem(ViewGroup, int)}
     *
     * @param position
     * @return view : the stored view at this position
     * null : if the position is -1 or larger than the list's last index
     */
    public View getItemAtPosition(int position) {
        // The list index is the pager position. destroyItem() keeps entries, and a page created
        // again replaces its old entry.
        return position == -1 || llayoutList.size() - 1 < position ? null : llayoutList.get(position);
    }

    /**
     * Removes the view added at instantiateItem() from the container
     *
     * @param container
     * @param position
     * @param object
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // Only detaches the view; its entry in llayoutList stays.
        container.removeView((View) object);

        Log.i("", "destroyItem() [position: " + position + "]");

    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page object returned by instantiateItem() is the view itself, so identity is enough.
        return object == view;
    }

}
