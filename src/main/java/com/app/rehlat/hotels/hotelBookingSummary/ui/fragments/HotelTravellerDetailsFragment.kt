/*
 * Shows a full-screen dialog with one ViewPager page and one tab for each selected hotel room,
 * where traveller details are entered, and hands the rooms back through a
 * GetHotelsBeansListCallBackListener. The host calls setBeansListCallbackListener before the view
 * is built; onCreateView then inflates the layout, runs init to build the pager, tabs and
 * listeners, and sends analytics events. Selecting a room tab can open a second dialog that lists
 * saved adults from TravellerInformationDAO, minus those already entered, and copies the chosen
 * ones into the current page's TravellerAddAdapter. lastPosition holds the current room index and
 * is shared by the close button, onDismiss, tab handling and prefill. The adapter's continue
 * callback moves to the next room with an unfilled traveller, or reports the rooms and closes.
 */
package com.app.rehlat.hotels.hotelBookingSummary.ui.fragments

import android.app.Activity
import android.app.Dialog
import android.app.DialogFragment
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.viewpager.widget.ViewPager

import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.dao.TravellerInformationDAO
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.hotels.common.utils.HotelConstants
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.hotelBookingSummary.adapter.HotelTravellerPagerAdapter
import com.app.rehlat.hotels.hotelBookingSummary.adapter.HotelTravllerPrepoulatedItemDisplayAdapter
import com.app.rehlat.hotels.hotelBookingSummary.adapter.TravellerAddAdapter
import com.app.rehlat.hotels.hotelBookingSummary.model.HotelAdultBean
import com.app.rehlat.utils.DebugUtil
import com.google.android.material.tabs.TabLayout
import com.singular.sdk.Singular

import java.util.ArrayList

class HotelTravellerDetailsFragment : DialogFragment() {
    private var travellersDetailsPager: ViewPager? = null
    private var fareRulesAdapter: HotelTravellerPagerAdapter? = null
    /**
     * Page to open first, set by setBeansListCallbackListener and applied in init after a short
     * delay.
     */
    private var navigatePos = 0
    private var selectedTab: TabLayout.Tab? = null
    private var tabTitles: ArrayList<String>? = null
    private var arTabTitles: ArrayList<String>? = null
    private var mSelectedRooms: ArrayList<Room>? = null
    private var travellersTabLayout: TabLayout? = null
    private var mGetBeansListCallBackListener: CallBackUtils.GetHotelsBeansListCallBackListener? = null
    /**
     * mIsContinueClicked and mIsDataModified are passed to the pager adapter in init, and
     * mIsDataModified is also what nextToSlide reports back.
     */
    private var mIsContinueClicked = false
    private var mIsDataModified = false
    /**
     * Starts false so init registers the page listener; onPageScrolled sets it true after its
     * first call, so that listener runs the prefill check only once.
     */
    private var isOnPageChangeListenerCalling = false
    private var mActivity: Activity? = null
    private var mContext: Context? = null
    private var travellerInformationDAO: TravellerInformationDAO? = null
    var mPreferencesManager: PreferencesManager? = null
    /**
     * Index of the room page treated as current; the close button, onDismiss and the prefill
     * callbacks all read the adapter item at this index.
     */
    private var lastPosition = 0
    private var mview: View? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(activity, R.style.Theme_CustomDialog_dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mActivity = activity
        mContext = mActivity

        // The dialog exists by now because onCreateDialog runs before onCreateView.
        val window = dialog!!.window
        window!!.attributes.windowAnimations = R.style.PauseDialogAnimation
        mview = inflater.inflate(R.layout.fragment_travellers_details, container, false)

        mPreferencesManager = PreferencesManager.instance(mContext)
        travellerInformationDAO = TravellerInformationDAO.getInstance(mContext!!)
        val animShow = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        val animHide = AnimationUtils.loadAnimation(mContext, R.anim.popup_hide)
        val fareDetailLayout = mview!!.findViewById<LinearLayout>(R.id.fareDetails)
        fareDetailLayout.animation = animShow
        // The close button hides the panel with an animation and dismisses the fragment only once
        // that animation ends.
        mview!!.findViewById<ImageView>(R.id.closeTravellersLayout).setOnClickListener {
            animHide.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    dismiss()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            // When the adapter has no page item at lastPosition, the close tap is ignored and the
            // dialog stays open.
            val item: TravellerAddAdapter? = fareRulesAdapter!!.getItemAtPosition(lastPosition)
            if (item == null) {
                return@setOnClickListener
            }
            fareDetailLayout.startAnimation(animHide)
        }
        // Any touch on the backdrop hides the soft keyboard; returning false leaves the touch
        // unconsumed, so it still reaches other handlers.
        mview!!.findViewById<RelativeLayout>(R.id.transperant_relyt).setOnTouchListener { v: View, event: MotionEvent? ->
            val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0)
            false
        }
        // init must run after mview is inflated, because it looks up the pager and tabs inside it.
        init()
        // Stored check-in and check-out values are parsed with the Date.toString pattern and
        // reformatted as yyyyMMdd for the analytics event.
        val checkInDate = HotelConstants.getRequiredTimeFormat(
            mPreferencesManager!!.hotelCheckInDate, "EEE MMM dd HH:mm:ss Z yyyy",
            "yyyyMMdd"
        )
        val checkOutDate = HotelConstants.getRequiredTimeFormat(
            mPreferencesManager!!.hotelCheckOutDate,
            "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd"
        )
        // Sends one analytics event with alternating key and value arguments; room type and price
        // are sent as empty values.
        Singular.event(
            "H_Travellers",
            "Language",
            LocaleHelper.getLanguage(mActivity),
            "Currency",
            mPreferencesManager!!.currencyType,
            "country",
            ConfigUtils.getCriteoCountry(mActivity),
            "Geo_Country",
            ConfigUtils.getCriteoCountry(mActivity),
            "Hotel_Name",
            mPreferencesManager!!.selectedHotelName,
            "H_City",
            mPreferencesManager!!.selectedCountryTitle,
            "H_RoomType",
            "",
            "H_StarRating",
            mPreferencesManager!!.selectedHotelStarRating,
            "H_CheckinDate",
            checkInDate,
            "H_CheckOutDate",
            checkOutDate,
            "Room_Night",
            mPreferencesManager!!.hotelTripDuration,
            "H_Price",
            "",
            "H_RoomCount",
            mPreferencesManager!!.hotelRoomCount.toString(),
            "H_TotPax",
            mPreferencesManager!!.hotelGuestCount.toString(),
            "H_Childs",
            mPreferencesManager!!.hotelChildCount.toString(),
            "H_Adults",
            mPreferencesManager!!.hotelAdultCount.toString(),
            "Developer_Identity",
            mPreferencesManager!!.oneSignalUUID
        )
        // A second event whose name ends with the user's selected domain name.
        Singular.event(
            "H_Travellers_" +
                    mPreferencesManager!!.userSelectedDomainName
        )
        return mview
    }

    override fun onStart() {
        super.onStart()
        // Widens the dialog window to match its parent in both directions each time the fragment
        // starts.
        val dialog = dialog
        if (dialog != null) {
            dialog.window!!
                .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Builds one tab title per room in two forms, a plain number and a number passed through
     * AppUtils.formatNumber for the Arabic layout, then wires the adapter, tabs and listeners.
     */
    private fun init() {
        travellersDetailsPager = mview!!.findViewById<ViewPager>(R.id.travellers_details_viewpager)
        tabTitles = ArrayList()
        arTabTitles = ArrayList()
        // When setBeansListCallbackListener was not called first, an empty list is used, so the
        // pager and tab row have no pages.
        if (mSelectedRooms == null) {
            mSelectedRooms = ArrayList()
        }
        for (i in 0 until mSelectedRooms!!.size) {
            tabTitles!!.add(mContext!!.getString(R.string.room) + " " + (i + 1))
            arTabTitles!!.add(mContext!!.getString(R.string.room) + " " + AppUtils.formatNumber(i + 1))
        }
        fareRulesAdapter = HotelTravellerPagerAdapter(
            mContext!!, mActivity!!, tabTitles!!, arTabTitles!!, mSelectedRooms!!,
            continueCallBackNextSlide, mIsContinueClicked, mIsDataModified
        )
        travellersDetailsPager!!.adapter = fareRulesAdapter
        // The jump to navigatePos is posted 100 ms later instead of being set right away, so it
        // runs after the adapter and tabs are attached.
        travellersDetailsPager!!.postDelayed({
            travellersDetailsPager!!.currentItem = navigatePos
        }, 100)
        travellersTabLayout =
            mview!!.findViewById<TabLayout>(R.id.tavellers_details_tabs)
        travellersTabLayout!!.setupWithViewPager(travellersDetailsPager)
        // Three or more rooms get a scrolling tab row; one or two rooms share the full width.
        if (tabTitles!!.size > 2) {
            travellersTabLayout!!.tabMode = TabLayout.MODE_SCROLLABLE
        } else {
            travellersTabLayout!!.tabMode = TabLayout.MODE_FIXED
            travellersTabLayout!!.tabGravity = TabLayout.GRAVITY_FILL
        }
        val firstTab = travellersTabLayout!!.getTabAt(0)
        firstTab?.select()

        // Always true on the first init, since the flag only becomes true inside this listener.
        if (!isOnPageChangeListenerCalling) {
            travellersDetailsPager!!.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    val tab = travellersTabLayout!!.getTabAt(0)!!
                    DebugUtil.debugMessage(
                        TAG,
                        "--onpagescrolled->>>>$tab"
                    )
                    // Runs the prefill check for the page being scrolled to, then sets the flag so
                    // later scroll callbacks skip it.
                    if (!isOnPageChangeListenerCalling) {
                        displayPreUsersPopulateList(travellersTabLayout!!.getTabAt(position))
                        isOnPageChangeListenerCalling = true
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                    val tab = travellersTabLayout!!.getTabAt(0)!!
                    DebugUtil.debugMessage(
                        TAG,
                        "--onPageScrollStateChanged->>>>$tab"
                    )
                }

                override fun onPageSelected(position: Int) {
                    val tab = travellersTabLayout!!.getTabAt(0)!!
                    DebugUtil.debugMessage(
                        TAG,
                        "--onPageSelected->>>>$tab"
                    )
                }
            })
        }
        travellersTabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Each tab selection records the tab and runs the prefill check for that room.
                selectedTab = tab
                displayPreUsersPopulateList(tab)
            }

            override fun onTabUnselected(selectedTab: TabLayout.Tab) {
                // Takes the tab strip as the TabLayout's first child, that tab's view as a
                // LinearLayout and its second child as a TextView, then resets that text to a
                // fixed color; a different tab view layout would throw here.
                val tv =
                    ((((travellersTabLayout!!.getChildAt(0) as ViewGroup)
                        .getChildAt(selectedTab.position) as LinearLayout)
                        .getChildAt(1)) as TextView)
                tv.setTextColor(Color.parseColor("#9291b5"))
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Every room page is kept alive, so entered data is not rebuilt while the user swipes
        // between rooms.
        travellersDetailsPager!!.offscreenPageLimit = tabTitles!!.size
        setupTabIcons()
    }

    /**
     * Replaces each tab's view with a two-line custom label naming the room and its guest counts,
     * then sets a 20-pixel margin on every tab view.
     */
    private fun setupTabIcons() {
        val tvArray = arrayOfNulls<TextView>(tabTitles!!.size)
        for (i in tabTitles!!.indices) {
            val tabTitle = tabTitles!![i]
            val tview = LayoutInflater.from(mContext).inflate(R.layout.hotel_custom_tab, null)
            tvArray[i] = tview as TextView
            // The Arabic label uses formatted numbers and always shows both adult and child
            // counts.
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                tvArray[i]!!
                    .text = arTabTitles!![i] + "\n" + AppUtils.formatDoubleNumber(mSelectedRooms!![i].adultCount) + " " + mContext!!.getString(
                    R.string.adult
                ) + " " + AppUtils.formatDoubleNumber(mSelectedRooms!![i].childCount) + " " + mContext!!.getString(
                    R.string.child
                )
            } else {
                val spanned: Spanned
                // Other languages show the child count only when it is above zero, giving, for
                // example, "2 Adult, 1 Child" or just "2 Adult" on the second line.
                if (mSelectedRooms!![i].childCount > 0) {
                    spanned = HtmlCompat.fromHtml(
                        tabTitle + "<br>" + mSelectedRooms!![i].adultCount + " " +
                                mContext!!.getString(R.string.adult) + ", " + mSelectedRooms!![i].childCount + " " +
                                mContext!!.getString(R.string.child), 0
                    )
                } else {
                    spanned = HtmlCompat.fromHtml(
                        tabTitle + "<br>" +
                                mSelectedRooms!![i].adultCount + " " + mContext!!.getString(R.string.adult),
                        0
                    )
                }
                val str = SpannableString(spanned)
                // The smaller text starts at fixed offset 6, not at the line break's actual
                // position, so it covers exactly the second line only when the title before the
                // break is six characters long.
                val startIndex = 6
                val sizeInSpID = 0.7f
                val flag = 0 // flag which defines the behaviour of the span
                str.setSpan(
                    RelativeSizeSpan(sizeInSpID),
                    startIndex,
                    spanned.length,
                    flag
                ) // setting the span
                tvArray[i]!!.text = str
            }
            travellersTabLayout!!.getTabAt(i)!!
                .setCustomView(tvArray[i])
        }
        // The second loop sets margins through the tab strip's child views, again reading the
        // TabLayout's first child as the strip.
        val tabs = travellersTabLayout!!.tabCount

        for (i in 0 until tabs) {
            val tab = (travellersTabLayout!!.getChildAt(0) as ViewGroup).getChildAt(i)
            val p = tab.layoutParams as ViewGroup.MarginLayoutParams
            p.setMargins(20, 20, 20, 20)
            tab.requestLayout()
        }
    }

    /**
     * Must be called before the fragment's view is created, because init reads mSelectedRooms and
     * navigatePos; the room list is stored as given, so prefill edits act on the caller's list.
     */
    fun setBeansListCallbackListener(
        myGetBeansListCallBackListener: CallBackUtils.GetHotelsBeansListCallBackListener,
        selectedRooms: ArrayList<Room>, isContinueClicked: Boolean,
        isDataModified: Boolean, navigatePoss: Int
    ) {
        mGetBeansListCallBackListener = myGetBeansListCallBackListener
        mSelectedRooms = selectedRooms
        mIsContinueClicked = isContinueClicked
        mIsDataModified = isDataModified
        navigatePos = navigatePoss
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Reports back only when the adapter has a page item at lastPosition, and reports the
        // adapter's own modified flag rather than mIsDataModified.
        val item: TravellerAddAdapter? = fareRulesAdapter!!.getItemAtPosition(lastPosition)
        if (item == null) {
            return
        }
        // nextToSlide clears this listener after reporting, so its dismiss() does not trigger a
        // second report here.
        if (mGetBeansListCallBackListener != null) {
            mGetBeansListCallBackListener!!.getBeansList(
                mSelectedRooms,
                fareRulesAdapter!!.getDataModified()
            )
        }
    }

    /**
     * Scans rooms in order and, on the first traveller whose isFilled is 0 or 1, moves the pager
     * to that room and returns true; returns false when every traveller has another isFilled value
     * or there are no rooms.
     */
    private fun findingNextBeanToFill(): Boolean {
        var isAllFilled = false
        for (i in 0 until mSelectedRooms!!.size) {
            val room: Room = mSelectedRooms!!.get(i)
            val travellerslist: ArrayList<HotelAdultBean> = room.travellersList
            for (j in travellerslist.indices) {
                if (travellerslist[j].isFilled == 0 || travellerslist[j].isFilled == 1) {
                    travellersDetailsPager!!.currentItem = i
                    isAllFilled = true
                    break
                }
            }
            if (isAllFilled) {
                break
            }
        }
        return isAllFilled
    }

    /**
     * On a tab change, checks that the adapter has items for the old and the new positions, makes
     * the new position current and opens the saved-travellers dialog if that room has any
     * traveller with isFilled 0 or 1; finally highlights the tab's text.
     */
    private fun displayPreUsersPopulateList(selectedTab: TabLayout.Tab?) {
        try {
            val item: TravellerAddAdapter? = fareRulesAdapter!!.getItemAtPosition(lastPosition)
            if (item == null) {
                return
            }
            // The first check uses the previous lastPosition, so an empty page there stops the
            // update before the position changes.
            if (lastPosition != selectedTab!!.position) {
                lastPosition = selectedTab.position
            }
            val listItem: TravellerAddAdapter? = fareRulesAdapter!!.getItemAtPosition(lastPosition)
            if (listItem == null) {
                return
            }
            val tabTitle = tabTitles!![selectedTab.position]
            val room = mSelectedRooms!![lastPosition]
            // A copy of the room's travellers is scanned; the loop breaks after the first match,
            // so the dialog is opened at most once per call.
            val travellerslist = ArrayList<HotelAdultBean>()
            travellerslist.addAll(mSelectedRooms!![lastPosition].travellersList)
            for (j in travellerslist.indices) {
                if ((travellerslist[j].isFilled == 0 || travellerslist[j].isFilled == 1)) {
                    showingPrepopulatesListDialog()
                    break
                }
            }

            DebugUtil.debugMessage(
                TAG,
                "----travellerdetailsfragment--Lastpostion--------->>>>>>>>>>>>>>>>>$lastPosition"
            )
            // Uses the same child-index walk as onTabUnselected to reach the tab's TextView.
            val tv =
                ((((
                        travellersTabLayout!!.getChildAt(0) as ViewGroup
                        ).getChildAt(selectedTab.position) as LinearLayout
                        ).getChildAt(1)) as TextView)
            tv.setTextColor(mContext!!.resources.getColor(R.color.new_theme_color))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showingPrepopulatesListDialog() {
        prepopulatedListDialog(mContext, mActivity)
    }

    /**
     * Builds a separate dialog of device width for picking saved travellers; both the close button
     * and a tap on the list layout play the hide animation and dismiss it when the animation ends.
     */
    private fun prepopulatedListDialog(mContext: Context?, mActivity: Activity?) {
        val dialog = Dialog(mContext!!, R.style.Theme_CustomDialog_dialog)
        val window = dialog.window
        window!!.attributes.windowAnimations = R.style.PauseDialogAnimation
        dialog.setContentView(R.layout.travellerpre_populated_list)
        dialog.window!!.setLayout(AppUtils.getDeviceWidth(mContext), ViewGroup.LayoutParams.MATCH_PARENT)
        val animShow = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        val animHide = AnimationUtils.loadAnimation(mContext, R.anim.popup_hide)
        val fareDetailLayout =
            dialog.findViewById<LinearLayout>(R.id.traveller_prepopulated_list_Linearlayout)

        fareDetailLayout.animation = animShow
        dialog.findViewById<View>(R.id.traveller_prepopulated_close_dialog).setOnClickListener {
            animHide.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    dialog.dismiss()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            fareDetailLayout.startAnimation(animHide)
        }
        dialog.findViewById<View>(R.id.traveller_prepopulated_list_Linearlayout).setOnClickListener {
            animHide.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    dialog.dismiss()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            fareDetailLayout.startAnimation(animHide)
        }
        // Saved adults are loaded only when userLoginStatus is false; the dialog is shown solely
        // from the resulting callback, so when this branch is skipped it is never shown.
        if (!mPreferencesManager!!.userLoginStatus) {
            travellerInformationDAO!!.getTravellerAdultList(
                getCursorAdultsCallbackListener(
                    dialog
                )
            )
        }
    }

    /**
     * Receives the saved adults from the DAO, drops those already entered in any room, and shows
     * the dialog only when at least one remains.
     */
    internal fun getCursorAdultsCallbackListener(dialog: Dialog): CallBackUtils.CursorAdultsCallbackListener {
        return CallBackUtils.CursorAdultsCallbackListener { list ->
            val prepoplistListener = CallBackUtils.PrepopListDoneCallback {
                val beansList = ArrayList<AdultBean>()
                for (i in it.indices) {
                    if (it[i].isSelected) {
                        beansList.add(it[i])
                    }
                }
                dialog.dismiss()
                getTravellerBeansListDataCallBackListener().getTravellerBeansListBeansList(beansList)
            }
            var listPresent = false
            val travellerprepopulated_list =
                dialog.findViewById<ListView>(R.id.traveller_pre_populated_list)
            if (list != null && list.size > 0) {
                for (x in mSelectedRooms!!.indices) {
                    val room = mSelectedRooms!![x]
                    val travellerslist: ArrayList<HotelAdultBean> = room.travellersList
                    for (adult in travellerslist) {
                        // walk backwards so removing an entry does not shift the ones still to check
                        for (i in list.indices.reversed()) {
                            val adultfromDb = list[i]
                            // An entry counts as already entered when both first and last name
                            // match, ignoring case; the match is checked against travellers in
                            // every room, not only the current one.
                            if (adultfromDb.firstName.equals(adult.firstName, true)
                                && adultfromDb.lastName.equals(adult.lastName, true)
                            ) {
                                DebugUtil.debugMessage(
                                    TAG,
                                    "------------------>>>>>>>>>>>>>" + adultfromDb.firstName + "-->>----LASTNAME-->>" + adultfromDb.lastName + "-->>"
                                )
                                list.removeAt(i)
                            }
                        }
                    }
                }
            }
            // For example, three saved adults with two already entered leave one row, so the list
            // is filled and the dialog shown; zero remaining rows leave it hidden.
            if (list != null && list.size > 0) {
                travellerprepopulated_list.adapter = HotelTravllerPrepoulatedItemDisplayAdapter(
                    mContext!!, 0, list, dialog,
                    getTravellerBeansListDataCallBackListener(), prepoplistListener
                )
                listPresent = true
            }
            if (listPresent) {
                // Assumes mContext is an Activity; the dialog is not shown while that activity is
                // finishing.
                if (!(mContext as Activity).isFinishing) {
                    dialog.show()
                }
            }
        }
    }

    /**
     * Given to the pager adapter in init; on continue it either jumps to the next room with an
     * unfilled traveller or reports all rooms and closes the dialog.
     */
    internal var continueCallBackNextSlide: ContinueCallBackNextSlide = object :
        ContinueCallBackNextSlide {
        override fun nextToSlide() {

            if (findingNextBeanToFill()) return
            if (mGetBeansListCallBackListener != null) {
                mGetBeansListCallBackListener!!.getBeansList(
                    mSelectedRooms,
                    mIsDataModified
                )
                // Cleared after reporting so the onDismiss that follows dismiss() does not send
                // the rooms a second time.
                mGetBeansListCallBackListener = null
            }
            dismiss()
        }
    }

    /**
     * Copies picked saved travellers into the list of the page at lastPosition; the non-null
     * assertion requires the adapter to have an item at that index.
     */
    internal fun getTravellerBeansListDataCallBackListener(): CallBackUtils.GetTravellerBeansListDataCallBackListener {
        return CallBackUtils.GetTravellerBeansListDataCallBackListener { list ->
            val task: TravellerAddAdapter =
                fareRulesAdapter!!.getItemAtPosition(lastPosition)!!
            val travellerslist: ArrayList<AdultBean> = task.getList()
            // When the picks fit, they overwrite the first slots in order and mark them isFilled
            // 2; for example, one pick into three slots fills slot 0 and leaves slots 1 and 2 as
            // they were.
            if (list.size <= travellerslist.size) {
                for (i in list.indices) {
                    travellerslist[i].paxType = list[i].paxType
                    travellerslist[i].firstName = list[i].firstName
                    travellerslist[i].middleName = list[i].middleName
                    travellerslist[i].lastName = list[i].lastName
                    travellerslist[i].dobDate = list[i].dobDate
                    travellerslist[i].gender = list[i].gender
                    travellerslist[i].isFilled = 2
                }
                task.setList(travellerslist)
            } else {
                // When there are more picks than slots, the page list is replaced by the first
                // picks up to the slot count; for example, three picks into two slots keep the
                // first two.
                val travellersListModifyList = ArrayList<AdultBean>()
                for (i in travellerslist.indices) {
                    travellersListModifyList.add(list[i])
                }
                task.setList(travellersListModifyList)
            }
        }
    }


    interface ContinueCallBackNextSlide {
        fun nextToSlide()
    }

    private fun getColoredSpanned(text: String, color: String): String {
        return "<font color=\$color>\$text</font>"
    }

    companion object {
        private val TAG = HotelTravellerDetailsFragment::class.java.simpleName
    }
}
