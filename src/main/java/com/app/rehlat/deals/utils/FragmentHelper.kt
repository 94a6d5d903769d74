/*
 * Casts any object to FragmentActionListener; a failed cast is rethrown as a ClassCastException
 * that names the object's class.
 */
package com.app.rehlat.deals.utils

import com.app.rehlat.deals.utils.interfacebuilder.FragmentActionListener

object FragmentHelper {
    fun castFragmentActionListener(`object`: Any): FragmentActionListener {
        return try {
            `object` as FragmentActionListener
        } catch (e: ClassCastException) {
            throw ClassCastException(
                `object`.javaClass.name + " must implement FragmentActionListener"
            )
        }
    }

}
