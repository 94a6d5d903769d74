/*
 * Groups listener interfaces for the chalet screens. Property taps and filter picks carry a
 * position and a PropertyType, chalet selection carries a Chalet, and FilterApply carries no data.
 */
package com.app.rehlat.vacation.callbacks

import com.app.rehlat.vacation.dto.Chalet
import com.app.rehlat.vacation.dto.PropertyType

class ChaletCallbacks {
    interface PropertyClicked {
        fun onPropertyClicked(position: Int, propertyType: PropertyType)
    }

    interface ChaletSelect {
        fun onChaletSelect(chalet: Chalet)
    }

    interface PropertyTypeSelect {
        fun onPropertyFilterSelect(position: Int, propertyType: PropertyType)
    }

    interface FilterApply {
        fun onFilterApply()
    }


}
