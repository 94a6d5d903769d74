/*
 * Maps one passenger record from JSON through Gson: identity and contact details, status, booking
 * identifiers and then fare figures. Gson builds the object through the class's no-argument
 * constructor, so a key missing from the JSON leaves the default shown here ("", 0 or null).
 * Fields typed Int, Double or String must match the JSON value's shape, while the Any? fields take
 * whatever shape arrives.
 */
package com.app.rehlat.mytrips.dto.flightsdetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PaxInfo: Serializable {


   @SerializedName("paxType")
   @Expose
   var paxType: String = ""

   @SerializedName("title")
   @Expose
   var title: String = ""

   @SerializedName("firstName")
   @Expose
   var firstName: String = ""

   @SerializedName("lastName")
   @Expose
   var lastName: String = ""

   @SerializedName("dob")
   @Expose
   var dob: String = ""

   @SerializedName("phoneNumber")
   @Expose
   var phoneNumber: String = ""

   @SerializedName("email")
   @Expose
   var email: String = ""

   /**
    * Declared Any?, so Gson chooses the runtime type from the JSON value. A string stays a String,
    * a number such as 42 arrives as the Double 42.0, and an object becomes a map.
    */
   @SerializedName("pnr")
   @Expose
   var pnr: Any? = null

   @SerializedName("status")
   @Expose
   var status: String = ""

   /**
    * Unlike bookingId and pnrId, this id is nullable. A missing key therefore reads as null here
    * but as 0 in those two fields.
    */
   @SerializedName("id")
   @Expose
   var id: Int? = null

   @SerializedName("apiStatus")
   @Expose
   var apiStatus: Any? = null

   @SerializedName("apiMessage")
   @Expose
   var apiMessage: Any? = null

   @SerializedName("tokenId")
   @Expose
   var tokenId: Any? = null

   @SerializedName("clientId")
   @Expose
   var clientId: Int = 0

   @SerializedName("createdBy")
   @Expose
   var createdBy: Any? = null

   @SerializedName("createdOn")
   @Expose
   var createdOn: String = ""

   @SerializedName("updatedOn")
   @Expose
   var updatedOn: String = ""

   @SerializedName("updatedBy")
   @Expose
   var updatedBy: Any? = null

   @SerializedName("gender")
   @Expose
   var gender: Any? = null

   @SerializedName("passportExpiryDate")
   @Expose
   var passportExpiryDate: Any? = null

   @SerializedName("mobileCode")
   @Expose
   var mobileCode: Any? = null

   @SerializedName("bookingId")
   @Expose
   var bookingId: Int = 0

   @SerializedName("pnrId")
   @Expose
   var pnrId: Int = 0

   @SerializedName("baseCurr")
   @Expose
   var baseCurr: Any? = null

   /**
    * Int fields reject fractional JSON numbers: 1.5 makes Gson throw while parsing, while 3 or 3.0
    * is read as 3.
    */
   @SerializedName("conversionFactor")
   @Expose
   var conversionFactor: Int = 0

   @SerializedName("effectiveCurrency")
   @Expose
   var effectiveCurrency: Any? = null

   @SerializedName("effectiveDocPos")
   @Expose
   var effectiveDocPos: Any? = null

   @SerializedName("effectiveFare")
   @Expose
   var effectiveFare: Int = 0

   @SerializedName("effectiveTax")
   @Expose
   var effectiveTax: Int = 0

   @SerializedName("fareSourceType")
   @Expose
   var fareSourceType: Any? = null

   @SerializedName("baseFare")
   @Expose
   var baseFare: Int = 0

   @SerializedName("baseDecPos")
   @Expose
   var baseDecPos: Any? = null

   @SerializedName("totalTax")
   @Expose
   var totalTax: Int = 0

   @SerializedName("markUpValue")
   @Expose
   var markUpValue: Int = 0

   @SerializedName("discountValue")
   @Expose
   var discountValue: Int = 0

   @SerializedName("markUpCode")
   @Expose
   var markUpCode: Any? = null

   @SerializedName("couponCode")
   @Expose
   var couponCode: Any? = null

   /**
    * The only floating-point field in the class, so a wallet value such as 2.5 is kept as written
    * rather than rejected.
    */
   @SerializedName("walletPointValue")
   @Expose
   var walletPointValue: Double = 0.0

   /**
    * Java serialization compares this id when reading an object back. If it differs between the
    * writing class and the reading class, reading throws InvalidClassException.
    */
   companion object {
      private const val serialVersionUID: Long = 1857220049261201602L
   }
}
