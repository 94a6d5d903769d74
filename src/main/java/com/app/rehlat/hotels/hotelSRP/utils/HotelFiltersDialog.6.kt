package com.app.rehlat.hotels.hotelSRP.utils

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.hotels.common.ui.FlowLayout
import com.app.rehlat.hotels.hotelSRP.adapters.TagAdapter
import com.app.rehlat.hotels.hotelSRP.adapters.TagFlowLayout
import com.app.rehlat.hotels.hotelSRP.dto.Area
import com.app.rehlat.hotels.hotelSRP.view.HotelsExpandedFilterSelectListener
import java.util.Locale

class HotelFiltersDialog : HotelsExpandedFilterSelectListener {
    private var propertyFlowLayout: TagFlowLayout? = null
    private var propertyDummyTexts: Array<String> = emptyArray()
    private var pricePerNightDummyTexts: Array<String> = emptyArray()
    private var pricePerNightFlowLayout: TagFlowLayout? = null
    private var popularFiltersFlowLayout: TagFlowLayout? = null
    private var popularFiltersDummyList: Array<String> = emptyArray()
    private var areaList: ArrayList<Area> = ArrayList()
    var areaFlowLayout: TagFlowLayout? = null
    var areaShowMore: Button? = null
    private var searchAreaEditText: EditText? = null
    private var enpropertyDummyTexts: Array<String> = emptyArray();


    /**
     * Property Selection in Filters
     */
    private fun propertyTypeSelection() {
        // Each tag's position indexes both propertyDummyTexts, which holds the shown label, and
        // enpropertyDummyTexts, which holds the English key used for matching. Both arrays must
        // keep the same order and length.
        propertyFlowLayout!!.setAdapter(object : TagAdapter<String>(propertyDummyTexts) {
            override fun getView(parent: FlowLayout, position: Int, propertyString: String): View {
                val inflater = LayoutInflater.from(context)
                val propertyTypeLayout = inflater.inflate(
                    R.layout.hotel_property_type,
                    propertyFlowLayout, false
                ) as LinearLayout
                val mPropertyText =
                    propertyTypeLayout.findViewById<View>(R.id.hotel_item_property_checkbox) as TextView
                val propertyCountText =
                    propertyTypeLayout.findViewById<View>(R.id.hotel_count) as TextView
                // The key is matched case-insensitively against fixed English names. A type that
                // matches none keeps the inflated layout's count text and visibility.
                if (enpropertyDummyTexts[position]
                        .equals("Hotel", ignoreCase = true)
                ) {
                    propertyCountText.text =
                        "(" + AppUtils.decimalFormatAmount(
                            context,
                            filterHotelCount.hotel
                        ) + ")"
                    // A property type with no hotels is hidden instead of showing "(0)". The same
                    // rule applies to each branch below.
                    if (filterHotelCount.hotel == 0) {
                        propertyTypeLayout.visibility = View.GONE
                    } else {
                        propertyTypeLayout.visibility = View.VISIBLE
                    }
                } else if (enpropertyDummyTexts[position]
                        .equals("Resorts", ignoreCase = true)
                ) {
                    propertyCountText.text =
                        "(" + AppUtils.decimalFormatAmount(
                            context,
                            filterHotelCount.resorts
                        ) + ")"
                    if (filterHotelCount.resorts == 0) {
                        propertyTypeLayout.visibility = View.GONE
                    } else {
                        propertyTypeLayout.visibility = View.VISIBLE
                    }
                } else if (enpropertyDummyTexts[position]
                        .equals("Villa", ignoreCase = true)
                ) {
                    propertyCountText.text =
                        "(" + AppUtils.decimalFormatAmount(context, filterHotelCount.villa) + ")"
                    if (filterHotelCount.villa == 0) {
                        propertyTypeLayout.visibility = View.GONE
                    } else {
                        propertyTypeLayout.visibility = View.VISIBLE
                    }
                } else if (enpropertyDummyTexts[position]
                        .equals("Apartment", ignoreCase = true)
                ) {
                    propertyCountText.text =
                        "(" + AppUtils.decimalFormatAmount(
                            context,
                            filterHotelCount.apartment
                        ) + ")"
                    if (filterHotelCount.apartment == 0) {
                        propertyTypeLayout.visibility = View.GONE
                    } else {
                        propertyTypeLayout.visibility = View.VISIBLE
                    }
                } else if (enpropertyDummyTexts[position]
                        .equals("Lodge", ignoreCase = true)
                ) {
                    propertyCountText.text =
                        "(" + AppUtils.decimalFormatAmount(context, filterHotelCount.lodge) + ")"
                    if (filterHotelCount.lodge == 0) {
                        propertyTypeLayout.visibility = View.GONE
                    } else {
                        propertyTypeLayout.visibility = View.VISIBLE
                    }
                } else if (enpropertyDummyTexts[position]
                        .equals("Hostel", ignoreCase = true)
                ) {
                    propertyCountText.text =
                        "(" + AppUtils.decimalFormatAmount(context, filterHotelCount.hostel) + ")"
                    if (filterHotelCount.hostel == 0) {
                        propertyTypeLayout.visibility = View.GONE
                    } else {
                        propertyTypeLayout.visibility = View.VISIBLE
                    }
                }
                mPropertyText.text = propertyString
                return propertyTypeLayout
            }
        })
        // Tapping a property type refreshes the hotel count.
        propertyFlowLayout?.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                fetchHotelsCount()
                return false
            }
        })
    }

    /**
     * Price Per Night Selection in Filters
     */
    fun pricePerNightSelection() {
        pricePerNightFlowLayout!!.adapter = object : TagAdapter<String>(pricePerNightDummyTexts) {
            override fun getView(parent: FlowLayout, position: Int, priceString: String): View {
                val inflater = LayoutInflater.from(context)
                val priceView = inflater.inflate(
                    R.layout.hotel_price_per_layout,
                    pricePerNightFlowLayout, false
                ) as TextView
                priceView.text = priceString
                return priceView
            }
        }
    }

    /**
     * Popular Filters Selection in Filters
     */
    private fun popularFilterSlection() {
        popularFiltersFlowLayout!!.adapter =
            object : TagAdapter<String>(popularFiltersDummyList) {
                override fun getView(
                    parent: FlowLayout,
                    position: Int,
                    popularString: String
                ): View {
                    val inflater = LayoutInflater.from(context)
                    val popularFiltersView = inflater.inflate(
                        R.layout.hotel_popular_filters,
                        popularFiltersFlowLayout, false
                    ) as TextView
                    popularFiltersView.text = popularString
                    return popularFiltersView
                }
            }
    }

    private fun searchAreaSelection() {
        searchAreaEditText!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                s.toString().length
                // The search runs only from three characters on. One or two characters leave the
                // current area tags as they are.
                if (s.toString().length >= 3) {
                    search(s.toString(), areaList)
                }
                // Clearing the text restores the area tags after search has cut areaList down to a
                // single entry. The kept entry stays first, and the others are appended after it.
                if (s.length == 0) {
                    // Rebuild the area list from all hotels once the search text is cleared
                    for (hotel in hotelList) {
                        val area = Area()
                        // The area name is taken from the Arabic location when the app language is
                        // "ar", so the duplicate check below compares names in the same language.
                        area.setAreaName(if (LocaleHelper.getLanguage(context).equals("ar", true)) hotel.location_Ar else hotel.location)
                        var match = false
                        // An area is added only when no existing entry has the same name ignoring
                        // case. This way, several hotels in one area yield one tag.
                        for (ar in areaList) if (ar.areaName.equals(area.areaName, ignoreCase = true)) {
                            match = true
                            break
                        }
                        if (!match) areaList.add(area)

                    }
                    areaFlowLayout!!.adapter = object : TagAdapter<Area>(areaList) {
                        override fun getView(parent: FlowLayout, position: Int, areaString: Area): View {
                            val inflater = LayoutInflater.from(context)
                            val areaFilterView = inflater.inflate(
                                R.layout.hotels_item_amenity,
                                areaFlowLayout, false
                            ) as LinearLayout
                            val areaCheckboxItem = areaFilterView
                                .findViewById<View>(R.id.hotel_item_amenity_checkbox) as TextView
                            val hotelCount = areaFilterView
                                .findViewById<View>(R.id.hotel_count) as TextView
                            hotelCount.text =
                                "(" + AppUtils.decimalFormatAmount(
                                    context,
                                    areaString.areaCount
                                ) + ")"
                            areaCheckboxItem.text = areaString.areaName
                            return areaFilterView
                        }
                    }
                    areaFlowLayout?.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
                        override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                            fetchHotelsCount()
                            return false
                        }
                    })
                    // The tag and label are set to "Show Less" because the full list is now shown.
                    areaShowMore!!.tag = "Show Less"
                    areaShowMore!!.text = context.getString(R.string.show_less)
                    areaShowMore!!.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * This finds the first area whose name contains searchStr, ignoring case. For "dow",
     * "Downtown" matches. The matching area then replaces the whole of this.areaList, so later
     * matches are dropped. If nothing matches, the list, the adapter and the show-more button stay
     * unchanged.
     */
    fun search(
        searchStr: CharSequence,
        list: ArrayList<Area>
    ) {
        // The caller passes this.areaList itself. Iterating over it is fine only because the loop
        // breaks before the list is cleared below, so it is never modified while being walked.
        val it = list.iterator()
        var area = Area()
        var found = false
        while (it.hasNext()) {
            area = it.next()
            // Lowercasing with Locale.ENGLISH keeps the comparison independent of the device
            // locale's case rules.
            if (area.areaName!!.lowercase(Locale.ENGLISH).contains(searchStr.toString().lowercase(Locale.ENGLISH))) {
                found = true
                break
            }
        }
        if (found) {
            this.areaList.clear()
            this.areaList.add(area)
            // The adapter is rebuilt so the flow layout shows only the single matched area.
            areaFlowLayout!!.adapter = object : TagAdapter<Area>(this.areaList) {
                override fun getView(parent: FlowLayout, position: Int, areaString: Area): View {
                    val inflater = LayoutInflater.from(context)
                    val areaFilterView = inflater.inflate(
                        R.layout.hotels_item_amenity,
                        areaFlowLayout, false
                    ) as LinearLayout
                    val areaCheckboxItem = areaFilterView
                        .findViewById<View>(R.id.hotel_item_amenity_checkbox) as TextView
                    val hotelCount = areaFilterView
                        .findViewById<View>(R.id.hotel_count) as TextView
                    hotelCount.text =
                        "(" + AppUtils.decimalFormatAmount(
                            context,
                            areaString.areaCount
                        ) + ")"
                    areaCheckboxItem.text = areaString.areaName
                    return areaFilterView
                }
            }
            areaFlowLayout?.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
                override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                    fetchHotelsCount()
                    return false
                }
            })
            // The show-more button is hidden while one filtered area is shown. Clearing the search
            // text shows it again.
            areaShowMore!!.visibility = View.GONE
        }
    }
}
