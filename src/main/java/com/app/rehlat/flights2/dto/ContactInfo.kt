/*
 * Tracks whether email and mobile were entered, alongside their values.
 */
package com.app.rehlat.flights2.dto

class ContactInfo {
    var isEmailEntered:Boolean=false
    var isMobileEntered:Boolean=false
    var emailId:String=""
    var mobile:String=""
    var mobileCode:String=""

}
