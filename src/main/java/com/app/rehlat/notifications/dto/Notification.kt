/*
 * Holds one notification row as NotificationDao writes and reads it. sno is the row key used for
 * deletion, and ctaList keeps the call-to-action data as a single string. The custom setters only
 * store the value, and the dao never touches dealsFor or isSlideDown.
 */
package com.app.rehlat.notifications.dto

class Notification {
    var sno = 0
    var title = ""
        set(title) {
            field = title
        }
    var body = ""
        set(body) {
            field = body
        }
    var date = ""
        set(date) {
            field = date
        }

    var imgUrl = ""
        set(imgUrl) {
            field = imgUrl
        }
    var deepLink = ""
        set(deepLink) {
            field = deepLink
        }
    var domain = ""
        set(domain) {
            field = domain
        }
    var language = ""
        set(language) {
            field = language
        }

    var dealsFor = ""
        set(dealsFor) {
            field = dealsFor
        }
    var ctaList = ""
        set(ctaList) {
            field = ctaList
        }
    var isSlideDown = false
}
