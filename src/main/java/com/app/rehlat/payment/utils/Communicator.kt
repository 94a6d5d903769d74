/*
 * Declares two callbacks, each taking one String, for implementers to handle.
 */
package com.app.rehlat.payment.utils

interface Communicator {
    fun actionSelected(data: String)
    fun respond(data: String)
}
