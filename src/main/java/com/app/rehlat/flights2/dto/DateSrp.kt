/*
 * Serializable entry holding an optional date, a month label and header flag.
 */
package com.app.rehlat.flights2.dto

import java.io.Serializable
import java.util.Date

class DateSrp : Serializable{
     var date : Date?=null
     var month : String=""
     var isHeader : Boolean=false
}
