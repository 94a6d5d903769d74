/*
 * Holds the text and link of one call-to-action, both empty by default.
 */
package com.app.rehlat.notifications.dto

class Cta {
    var actionText = ""
    var actionLink = ""
}
