/*
 * Serializable record of one hotel traveller: names, gender, titles, age, birth date and passenger
 * type. validate accepts it only when both the first and last name pass travellerNameValidation.
 */
package com.app.rehlat.hotels.hotelBookingSummary.model

import com.app.rehlat.common.utils.ValidationUtils
import java.io.Serializable
import kotlin.jvm.JvmField
import org.json.JSONObject

class HotelAdultBean : Serializable {

    var firstName: String?=null

    var lastName:String?=null

    var gender:Int=0

    var arTitleBean:String?=null
    @JvmField
    var isFilled:Int=0
    @JvmField
    var titleBean:String?=null
    var seatType:String=""
    var jsonObject: JSONObject?=null
    /**
     * Starts as "30" until it is set.
     */
    var age:String="30"
    var dobDate:String?=null
    var sno:Int=0
    var middleName:String?=null
    var paxType:String?=null

    /**
     * Prints both names to standard output, then returns true only when the first and last name
     * both pass.
     */
    fun validate():Boolean

    {
        println("-----HOTEL TRAVELLER -->>"+firstName+"--->>"+lastName)
        val firstNameValid = ValidationUtils.travellerNameValidation(this.firstName)
        if(ValidationUtils.travellerNameValidation(this.lastName))
        {

            return firstNameValid

        }

        return false

    }
}
