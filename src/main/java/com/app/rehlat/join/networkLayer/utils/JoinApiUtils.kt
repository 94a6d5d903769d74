/*
 * Declares an empty class with no members or behavior.
 */
package com.app.rehlat.join.networkLayer.utils

class JoinApiUtils
