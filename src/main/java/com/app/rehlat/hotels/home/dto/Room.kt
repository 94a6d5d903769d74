/*
 * Holds one hotel room's occupancy and guest-entry state: adult and child counts, lead guest name
 * and gender, child ages and flags that track filling in forms. Both constructors fill the three
 * child age lists with ages 0 to 12, none selected. The lists are @Transient, so Java
 * serialization leaves them out.
 */
package com.app.rehlat.hotels.home.dto

import com.app.rehlat.hotels.hotelBookingSummary.model.HotelAdultBean
import com.app.rehlat.hotels.hotelDetails.model.Rate
import java.io.Serializable

class Room : Serializable, Cloneable {

    /**
     * The private setter means only code inside Room can change this.
     */
    var isSelected: Boolean = false
        private set

    var roomType: String? = null
    var adultCount: Int = 1
    var childCount: Int = 0
    var firstName: String = ""
    var lastName: String = ""
    var gender: Int = 0
    var remove: String = ""
    var isFirstChildFilled: Boolean = false
    var isSecondChildFilled: Boolean = false
    var isFirstChildAge = 0
    var isSecondChildAge = 0
    var isCompltelyFilled: Boolean = false
    var isSlideDown: Boolean = false
    var isAddedToRate: Boolean = false

    var filledAdultCount: Int = 0
    var filledChildCount: Int = 0


    var afterFilteredIthasRooms: Boolean = true /// this flag is for after filtered rooms exist or not

    /**
     * Java deserialization runs neither the constructor nor these initializers, so a deserialized
     * Room has these transient lists null despite their non-null types.
     */
    @Transient
    var firstageList: kotlin.collections.ArrayList<Age> = ArrayList()


    @Transient
    var secondageList: kotlin.collections.ArrayList<Age> = kotlin.collections.ArrayList()

    @Transient
    var firsChildAgeList: ArrayList<Age> = kotlin.collections.ArrayList()

    @Transient
    var secondChildAgeList: ArrayList<Age> = kotlin.collections.ArrayList()

    @Transient
    var thirdChildAgeList: ArrayList<Age> = kotlin.collections.ArrayList()

    @Transient
    var travellersList: ArrayList<HotelAdultBean> = kotlin.collections.ArrayList()

    @Transient
    var rateList: ArrayList<Rate> = kotlin.collections.ArrayList()


    /**
     * Same effect as assigning isFirstChildFilled directly.
     */
    fun setIsFirstChildFilled(b: Boolean) {
        this.isFirstChildFilled = b
    }

    fun setIsSecondChildFilled(b: Boolean) {
        this.isSecondChildFilled = b
    }

    constructor(adultcount: Int, childcount: Int) {
        // 0..12 is inclusive, so each list gets 13 Age entries. firstageList and secondageList
        // stay empty.
        for (i in 0..12) {
            firsChildAgeList.add(Age(i, false))
            secondChildAgeList.add(Age(i, false))
            thirdChildAgeList.add(Age(i, false))
        }
        this.adultCount = adultcount
        this.childCount = childcount
    }

    /**
     * Leaves the defaults of 1 adult and 0 children.
     */
    constructor() {
        for (i in 0..12) {
            firsChildAgeList.add(Age(i, false))
            secondChildAgeList.add(Age(i, false))
            thirdChildAgeList.add(Age(i, false))
        }
    }

    /**
     * Object.clone copies fields shallowly, so a clone shares its lists with the original.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }


}
