/*
 * Shows hotel details in a bottom sheet dialog whose pages depend on which fields of a Hotel are
 * present. onCreateDialog builds the sheet, sizes it to three quarters of the screen height once
 * it is shown, shifts the window position and reads the Hotel from the Application object.
 * onViewCreated relies on that value to choose the tab fragments. The pages go into a ViewPager
 * linked to a TabLayout, and the close icon, the close view and the select button all just dismiss
 * the dialog.
 */
package com.app.rehlat.hotels.hotelDetails.hotel_profile.view.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.hotels.hotelDetails.fragment.HotelAmentiesFragment
import com.app.rehlat.hotels.hotelDetails.fragment.HotelExtraCharges
import com.app.rehlat.hotels.hotelDetails.fragment.HotelSubDescriptionFragment
import com.app.rehlat.hotels.hotelDetails.hotel_profile.adapters.HotelDetailsPagerAdapter
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout

class HotelDetailsDialogFragment : BottomSheetDialogFragment() {
    /**
     * Null until onCreateDialog copies it from the Application; if it stays null, every tab check
     * in onViewCreated fails and the pager stays empty.
     */
    var hotel: Hotel? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // The cast holds because the superclass builds a BottomSheetDialog, whose show listener
        // and sheet container are used below.
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val imageView = ImageView(requireContext())
        imageView.setImageResource(R.drawable.close)
        imageView.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog.setOnShowListener {
            // The icon is added only when the dialog shows, at a fixed 30 by 30 pixels rather than
            // density-scaled units.
            bottomSheetDialog.window?.addContentView(imageView, ViewGroup.LayoutParams(30, 30))
            // design_bottom_sheet is the Material container for the sheet content, and it sits in
            // a CoordinatorLayout, which is why its params are cast below.
            val bottomSheet = bottomSheetDialog!!.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet?.let {
                // Get the screen height
                val screenHeight = resources.displayMetrics.heightPixels
                // Set the BottomSheet height to three quarters of the screen height
                val targetHeight = (screenHeight * 0.75).toInt()
                // Get the layout parameters and set the height
                val params = it.layoutParams as CoordinatorLayout.LayoutParams
                // For a 2000 pixel tall screen, 2000 * 0.75 gives a 1500 pixel sheet; assigning
                // the params back makes the view lay out again at that height.
                params.height = targetHeight
                it.layoutParams = params
            }
        }
        // This must run before any content is added to the window, including the close icon added on show.
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        bottomSheetDialog.window?.let { window ->
            window.setGravity(Gravity.NO_GRAVITY)
            // y grows by 20 and x shrinks by 20 pixels, and the attributes are then written back
            // through window.attributes so the window applies the change.
            val layoutParams: WindowManager.LayoutParams? = window.attributes
            layoutParams?.let { param ->
                param.y += 20
                param.x -= 20
            }
            window.attributes = layoutParams
        }
        // onCreateDialog runs before onCreateView and onViewCreated, so hotel is set by the time
        // the tabs are built; the cast throws if the application context is not this Application
        // class.
        hotel = (context?.applicationContext as Application).hotelDetails
        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.bottom_sheet, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragmentList = ArrayList<Fragment>()
        // Tabs follow the order of these checks: amenities, then policies, then description.
        // Amenities is added when either list is non-null, and a page is skipped if context or
        // activity is null.
        if (hotel?.generalAmenities != null || hotel?.popularAmenities != null) {
            context?.let { context ->
                activity?.let { activity -> fragmentList.add(HotelAmentiesFragment(context, activity)) }
            }
        }
        if (hotel?.hotelPilicyList != null) {
            context?.let { context ->
                activity?.let { activity -> fragmentList.add(HotelExtraCharges(context, activity)) }
            }
        }
        if (hotel?.contents != null) {
            context?.let { context ->
                activity?.let { activity ->
                    fragmentList.add(HotelSubDescriptionFragment(context, activity))
                }
            }
        }
        context?.let {
            // childFragmentManager ties the page fragments to this dialog fragment, and an empty
            // list gives a pager with no pages.
            val adapter = HotelDetailsPagerAdapter(it, childFragmentManager, fragmentList)
            requireView().findViewById<ViewPager>(R.id.viewPager).adapter = adapter
            // setupWithViewPager makes one tab per adapter page, titled from the adapter.
            requireView().findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(requireView().findViewById(R.id.viewPager))
        }
        requireView().findViewById<MaterialButton>(R.id.btnSelect).setOnClickListener {
            dialog?.dismiss()
        }
        requireView().findViewById<AppCompatImageView>(R.id.closeIv).setOnClickListener {
            dialog?.dismiss()
        }

    }


    private fun addCrossImage() {
        val bottomSheetDialog = dialog as? BottomSheetDialog
        bottomSheetDialog?.let {
            val imageView = ImageView(requireContext())
            imageView.setImageResource(R.drawable.close)
            val layoutParams = LinearLayout.LayoutParams(30, 30).apply {
                gravity = Gravity.NO_GRAVITY
                bottomMargin = 20
                marginEnd = 30
            }
            imageView.layoutParams = layoutParams
            val sheetLayout = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            sheetLayout?.addView(imageView)
            imageView.setOnClickListener {
                bottomSheetDialog.dismiss() // Closes the BottomSheet
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
