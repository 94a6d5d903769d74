/*
 * Shows a full-screen dialog with one swipeable page and tab per room, adult and child entry held
 * in the public bean lists. onCreateView inflates the layout and calls init(), which builds the
 * tab titles, attaches a HotelPagerAdapter to the ViewPager and links the TabLayout to it. When
 * the user picks a tab, the name fields on the page being left are checked through the adapter's
 * stored page views, text colours and, for non-adult tabs, an end icon are updated, and the new
 * tab's title turns green. Callers must set the bean lists before the view is created for them to
 * appear.
 */
package com.app.rehlat.hotels.hotelBookingSummary.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.app.rehlat.R;
import com.app.rehlat.common.callbacks.CallBackUtils;
import com.app.rehlat.common.utils.Constants;
import com.app.rehlat.common.utils.PreferencesManager;
import com.app.rehlat.common.utils.ValidationUtils;
import com.app.rehlat.hotels.hotelBookingSummary.adapter.HotelPagerAdapter;
import com.app.rehlat.hotels.hotelBookingSummary.model.HotelAdultBean;
import com.app.rehlat.hotels.hotelBookingSummary.model.HotelChildBean;
import com.app.rehlat.hotels.hotelBookingSummary.model.HotelRoomBean;
import com.app.rehlat.utils.DebugUtil;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class DFragment extends DialogFragment {
    public HotelPagerAdapter hotelpagerAdapter;
    private View view;
    private PreferencesManager preferencesManager;
    private Activity mActivity;
    private TabLayout hotelsTabLayout;
    public ViewPager hotelViewPager;
    private CallBackUtils.GetBeansListCallBackListener mGetBeansListCallBackListener;
    private ArrayList<String> tabTitles;
    /**
     * Starts false and becomes true on the first onPageScrolled callback; init() installs the page
     * listener only while it is still false, so a view created again by this same instance after a
     * scroll gets no page listener.
     */
    private boolean isOnPageChangeListenerCalling;
    private TabLayout.Tab selectedTab;
    /**
     * Set by the caller before the view is created; init() makes one tab per entry and passes
     * these same list objects to the adapter.
     */
    public List<HotelRoomBean> hotelRoomBeanList;
    public List<HotelAdultBean> hotelAdultBeanList;
    public List<HotelChildBean> hotelChildBeanList;
    private Context mContext;
    /**
     * Position of the tab whose page is checked when another tab is chosen; it starts at 0 because
     * init() leaves the first tab selected.
     */
    private int lastPosition = 0;
    public String version;

    public DFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        mContext = mActivity = getActivity();
        // getDialog() is used without a null check, so this fragment must be shown as a dialog;
        // its window then runs the PauseDialogAnimation style.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        view = inflater.inflate(R.layout.hotel_dialog_fragment_booking_details, container, false);
        Animation bottomUp = AnimationUtils.loadAnimation(mContext,
                R.anim.popup_show);

        Animation bottomDown = AnimationUtils.loadAnimation(mContext,
                R.anim.popup_hide);
        final RelativeLayout view1 = (RelativeLayout) view.findViewById(R.id.information_expandable_view);
        view1.setAnimation(bottomUp);

        // A list set from outside is kept for init() below; only a null list becomes empty.
        if (hotelRoomBeanList == null) {
            hotelRoomBeanList = new ArrayList<>();
        }
        tabTitles = new ArrayList<>();
        preferencesManager = PreferencesManager.instance(getActivity());
        int roomTabCount = preferencesManager.getHotelRoomCount();
        int childTabCount = preferencesManager.getHotelChildCount();
        int adultTabCount = preferencesManager.getAdultCount();

        tabTitles.add(String.valueOf(roomTabCount));

        hotelViewPager = (ViewPager) view.findViewById(R.id.hotel_travellers_details_viewpager);
        hotelsTabLayout = (TabLayout) view.findViewById(R.id.hotel_tavellers_details_tabs);

        // init() starts a fresh tabTitles list, so the page titles come from the bean lists, not
        // from the room count added above.
        init();
        return view;

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Applies the custom dialog theme; onStart() later stretches the window to fill the
        // screen.
        return new Dialog(getActivity(), R.style.Theme_CustomDialog_dialog);
    }

    @Override
    public void onStart() {
        super.onStart();

        // safety check
        Dialog dialog = getDialog();
        // getDialog() returns null when the fragment is not shown as a dialog, so the window size
        // is set only when one exists.
        if (dialog != null) {

            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * INIT VIEW
     */


    private void init() {


        // Titles are built from the bean lists in order: rooms numbered from 0, then adults and
        // children numbered from 1. For 1 room, 2 adults and 1 child the titles are Room 0, Adult
        // 1, Adult 2, Child 1.
        tabTitles = new ArrayList<>();
        if (hotelAdultBeanList == null) {
            hotelAdultBeanList = new ArrayList<>();
        }
        if (hotelChildBeanList == null) {
            hotelChildBeanList = new ArrayList<>();
        }
        for (int i = 0; i < hotelRoomBeanList.size(); i++) {
            tabTitles.add("Room " + i);
        }
        for (int i = 0; i < hotelAdultBeanList.size(); i++) {
            tabTitles.add("Adult " + (i + 1));
        }
        for (int i = 0; i < hotelChildBeanList.size(); i++) {
            tabTitles.add("Child " + (i + 1));
        }

        // The adapter keeps this same tabTitles list, so its page count and page titles follow the
        // list's size and order.
        hotelpagerAdapter = new HotelPagerAdapter(mContext, mActivity,
                tabTitles,
                hotelRoomBeanList, hotelAdultBeanList, hotelChildBeanList);


        hotelViewPager.setAdapter(hotelpagerAdapter);
        hotelViewPager.setCurrentItem(0);
        // setupWithViewPager creates one tab per adapter page, taking each tab's text from
        // getPageTitle().
        hotelsTabLayout.setupWithViewPager(hotelViewPager);


        // An offscreen limit equal to the page count keeps every page's view alive, so the adapter
        // can return the view of any tab when its names are checked on leaving it.
        hotelViewPager.setOffscreenPageLimit(tabTitles.size());

        // Up to three tabs share the width equally; with four or more, as in the example above,
        // the strip scrolls.
        if (tabTitles.size() > 3) {
            hotelsTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            hotelsTabLayout.setTabMode(TabLayout.MODE_FIXED);
            hotelsTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        }

        // The selection listener is added further down, so selecting the first tab here does not
        // run displayPreUsersPopulateList().
        TabLayout.Tab tab = hotelsTabLayout.getTabAt(0);
        if (tab != null) {
            tab.select();

        }
        if (!isOnPageChangeListenerCalling) {
            hotelViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    DebugUtil.INSTANCE.debugMessage(Constants.TAG, "--onpagescrolled->>>>" + hotelsTabLayout.getTabAt(0));

                    if (!isOnPageChangeListenerCalling) {
                        isOnPageChangeListenerCalling = true;
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    DebugUtil.INSTANCE.debugMessage(Constants.TAG, "--onPageSelected->>>>" + hotelsTabLayout.getTabAt(0));

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    DebugUtil.INSTANCE.debugMessage(Constants.TAG, "--onPageScrollStateChanged->>>>" + hotelsTabLayout.getTabAt(0));

                }
            });


        }


        /**
         * Tab layout tab selected listener
         *
         */
        hotelsTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedTab = tab;
                displayPreUsersPopulateList(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                // Reaches into TabLayout's own views: child 0 is the tab strip, the tab's view at
                // this position is cast to LinearLayout and its second child to TextView; with no
                // try/catch here, any other structure throws.
                TextView index1 =
                        (TextView) ((LinearLayout) ((ViewGroup) hotelsTabLayout.getChildAt(0))
                                .getChildAt(tab.getPosition()))
                                .getChildAt(1);
                // Resets the title of the tab being left to the black_overlay colour, the
                // counterpart of the green set on selection.
                index1.setTextColor(mContext.getResources().getColor(R.color.black_overlay));

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        hotelViewPager.setOffscreenPageLimit(tabTitles.size());

        setupTabIcons();

    }

    private void setupTabIcons() {

        // Each tab gets a TextView from custom_tab as its custom view, which
        // findingViewsEmptyOrNot() later casts back to TextView to set the end icon.
        TextView[] textViewTabs = new TextView[tabTitles.size()];
        for (int index = 0; index < tabTitles.size(); index++) {

            String title = tabTitles.get(index);


            textViewTabs[index] = (TextView) LayoutInflater.from(mContext).inflate(R.layout.custom_tab, null);

            textViewTabs[index].setText(title);


            // Every bean in the list matching the title's kind has its titleBean read, so none may
            // be null whenever a tab of that kind exists.
            if (title.toLowerCase(Locale.ENGLISH).trim().startsWith("adult")) {
                for (int i = 0; i < hotelAdultBeanList.size(); i++) {
                    if (hotelAdultBeanList.get(i).titleBean.equalsIgnoreCase(title)) {
                        if (hotelAdultBeanList.get(i).isFilled != 0 && hotelAdultBeanList.get(i).isFilled != 1) {
                            int isFilled = hotelAdultBeanList.get(i).isFilled;
                        }
                    }
                }
            } else if (title.toLowerCase(Locale.ENGLISH).trim().startsWith("child")) {
                for (int i = 0; i < hotelChildBeanList.size(); i++) {
                    if (hotelChildBeanList.get(i).titleBean.equalsIgnoreCase(title)) {
                        if (hotelChildBeanList.get(i).isFilled != 0 && hotelChildBeanList.get(i).isFilled != 1) {
                            int isFilled = hotelChildBeanList.get(i).isFilled;
                        }
                    }
                }
            } else {
                for (int i = 0; i < hotelRoomBeanList.size(); i++) {
                    if (hotelRoomBeanList.get(i).titleBean.equalsIgnoreCase(title)) {
                        if (hotelRoomBeanList.get(i).isFilled != 0 && hotelRoomBeanList.get(i).isFilled != 1) {
                            int isFilled = hotelRoomBeanList.get(i).isFilled;
                        }
                    }
                }
            }


            TabLayout.Tab tabAt = hotelsTabLayout.getTabAt(index);
            // Holds because setupWithViewPager() made one tab per title; a missing tab throws
            // NullPointerException here rather than later.
            Objects.requireNonNull(tabAt);
            tabAt.setCustomView(textViewTabs[index]);
        }
        /** giving every tab a margin of 20 on each side */

        for (int i = 0; i < hotelsTabLayout.getTabCount(); i++) {
            View tab = ((ViewGroup) hotelsTabLayout.getChildAt(0)).getChildAt(i);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            // setMargins() takes pixels, so the gap of 20 is not scaled by screen density; the
            // cast requires each tab view's layout parameters to support margins.
            p.setMargins(20, 20, 20, 20);
            tab.requestLayout();
        }

    }

    /**
     * Checks the form of the previously selected tab, moves lastPosition to the selected tab
     * and highlights the selected tab's title.
     *
     * @param tab {@link com.google.android.material.tabs.TabLayout.Tab}
     */
    private void displayPreUsersPopulateList(TabLayout.Tab tab) {
        try {

            // lastPosition still names the tab being left, so its page is checked before
            // lastPosition moves; if that page has no stored view, the method returns before
            // moving it or colouring the new tab.
            View lastPositionView = hotelpagerAdapter.getItemAtPosition(lastPosition);


            if (lastPositionView == null) {
                return;
            }
            findingViewsEmptyOrNot(lastPositionView, lastPosition);


            if (lastPosition != tab.getPosition()) {
                lastPosition = tab.getPosition();
            }
            // Moving from tab 0 to tab 2: page 0 is checked, lastPosition becomes 2, page 2's view
            // is fetched and tab 2's title turns green.
            View selectedView = hotelpagerAdapter.getItemAtPosition(lastPosition);


            if (selectedView == null) {
                return;
            }

            String title = tabTitles.get(tab.getPosition());

            DebugUtil.INSTANCE.debugMessage(Constants.TAG, "----------->>>>>>>>>>" + title + "------->>>>>>" + tab + "-------->>>>>>" + lastPosition);


            if (title.toLowerCase(Locale.ENGLISH).trim().startsWith("adult")
                    && hotelAdultBeanList != null && hotelAdultBeanList.size() > 0) {
                for (int i = 0; i < hotelAdultBeanList.size(); i++) {
                    hotelAdultBeanList.get(i).titleBean.equalsIgnoreCase(title);
                }
            } else if (title.toLowerCase(Locale.ENGLISH).trim().startsWith("child")) {
                if (hotelChildBeanList != null && hotelChildBeanList.size() > 0) {
                    for (int i = 0; i < hotelChildBeanList.size(); i++) {
                        hotelChildBeanList.get(i).titleBean.equalsIgnoreCase(title);
                    }
                }
            }
            DebugUtil.INSTANCE.debugMessage(Constants.TAG, "----travellerdetailsfragment--Lastpostion--------->>>>>>>>>>>>>>>>>" + lastPosition);
            // Same view path as in onTabUnselected(); here any failure is caught below and only
            // printed, leaving the tab uncoloured.
            TextView index1 =
                    (TextView) ((LinearLayout) ((ViewGroup) hotelsTabLayout.getChildAt(0))
                            .getChildAt(tab.getPosition()))
                            .getChildAt(1);
            index1.setTextColor(mContext.getResources().getColor(R.color.green_color));


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks the first and last name fields on the page at lastPosition and sets text colours and
     * the tab icon from the result.
     */
    private void findingViewsEmptyOrNot(View lastPositionView, int lastPosition) {
        EditText firstNameEdittext = (EditText) lastPositionView.findViewById(R.id.hotel_travellers_details_firstname);
        EditText lastNameEditText = (EditText) lastPositionView.findViewById(R.id.hotel_travellers_details_lastname);

        // isFirstNameFilled and isLastNameFilled hold true when the trimmed text is empty, so
        // every check below negates them to mean a name was entered.
        boolean isFirstNameFilled = firstNameEdittext.getText().toString().trim().isEmpty();
        boolean isFirstNameValid = ValidationUtils.nameValidation(mContext, firstNameEdittext);
        // setError(null) clears any error left on each field right after its validation, so the
        // page is left with no inline error shown.
        firstNameEdittext.setError(null);
        boolean isLastNameFilled = lastNameEditText.getText().toString().trim().isEmpty();
        boolean isLastNameValid = ValidationUtils.lastNameValidation(mContext, lastNameEditText);
        lastNameEditText.setError(null);
        // When both names are entered and both are valid, their text turns black; otherwise the
        // colours stay as they are.
        if (!isFirstNameFilled || !isLastNameFilled) {
            if (!isFirstNameFilled && isFirstNameValid && !isLastNameFilled && isLastNameValid) {
                firstNameEdittext.setTextColor(Color.BLACK);
                lastNameEditText.setTextColor(Color.BLACK);
            }
        }

        // Adult tabs repeat the same colour check and get no icon; room and child tabs, found by
        // the same position, always receive the launcher icon at the end of their custom TextView,
        // and only the fully valid case also turns the text black.
        if (tabTitles.get(lastPosition).toLowerCase(Locale.ENGLISH).trim().startsWith("adult")) {
            if (!isFirstNameFilled || !isLastNameFilled) {
                if (!isFirstNameFilled && isFirstNameValid && !isLastNameFilled && isLastNameValid) {
                    firstNameEdittext.setTextColor(Color.BLACK);
                    lastNameEditText.setTextColor(Color.BLACK);
                }
            }
        } else {


            if (isFirstNameFilled && isLastNameFilled) {
                ((TextView) hotelsTabLayout.getTabAt(lastPosition).getCustomView())
                        .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_launcher, 0);

            } else if (!isFirstNameFilled && isFirstNameValid && !isLastNameFilled && isLastNameValid) {
                ((TextView) hotelsTabLayout.getTabAt(lastPosition).getCustomView())
                        .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_launcher, 0);
                firstNameEdittext.setTextColor(Color.BLACK);
                lastNameEditText.setTextColor(Color.BLACK);

            } else {

                ((TextView) hotelsTabLayout.getTabAt(lastPosition).getCustomView())
                        .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_launcher, 0);

            }
        }

    }
}
