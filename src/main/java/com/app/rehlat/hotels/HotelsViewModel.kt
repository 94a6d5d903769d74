/*
 * Declares an empty ViewModel with no state or methods of its own.
 */
package com.app.rehlat.hotels

import androidx.lifecycle.ViewModel

class HotelsViewModel: ViewModel() {
}
