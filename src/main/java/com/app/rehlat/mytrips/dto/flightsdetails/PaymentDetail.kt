/*
 * Maps one payment transaction from JSON through Gson: date, status, amount, card brand and type,
 * two currency fields and audit fields, all Java-serializable.
 */
package com.app.rehlat.mytrips.dto.flightsdetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PaymentDetail : Serializable {


   @SerializedName("transactionDate")
   @Expose
   var transactionDate: String = ""

   @SerializedName("status")
   @Expose
   var status: String = ""

   /**
    * Typed Int, so Gson rejects a fractional amount such as 12.5 while parsing, and a missing key
    * leaves 0.
    */
   @SerializedName("amount")
   @Expose
   var amount: Int = 0

   /**
    * Left as Any?, unlike userCurrency, so Gson stores whatever JSON shape arrives here. For
    * example, a number comes in as a Double.
    */
   @SerializedName("currency")
   @Expose
   var currency: Any? = null

   @SerializedName("brand")
   @Expose
   var brand: String = ""

   @SerializedName("id")
   @Expose
   var id: Int = 0

   @SerializedName("apiStatus")
   @Expose
   var apiStatus: Any? = null

   @SerializedName("apiMessage")
   @Expose
   var apiMessage: Any? = null

   @SerializedName("tokenId")
   @Expose
   var tokenId: Any? = null

   @SerializedName("userCurrency")
   @Expose
   var userCurrency: String = ""

   @SerializedName("cardType")
   @Expose
   var cardType: String = ""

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

   companion object {
      /**
       * This id must match between writer and reader, or Java deserialization throws
       * InvalidClassException.
       */
      private const val serialVersionUID: Long = -1884275106829165621L
   }
}
