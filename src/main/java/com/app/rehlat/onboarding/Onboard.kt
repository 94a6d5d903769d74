/*
 * Plain holder for one onboarding slide: image resource id, title and description.
 */
package com.app.rehlat.onboarding

class Onboard {
    var resId = 0
    var title: String = ""
    var desc: String = ""

    constructor()

    constructor(resId: Int, titel: String, desc: String) {
        this.resId = resId
        title = titel
        this.desc = desc
    }
}
