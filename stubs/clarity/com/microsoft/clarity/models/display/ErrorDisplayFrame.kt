// Stand-in for Microsoft Clarity's models.display.ErrorDisplayFrame (Clarity is served by no
// registry here): the model that the in-tree ErrorDisplayFrameJsonAdapter reads and writes. The
// defaults give the adapter the constructor it calls when a field is missing from the JSON.
package com.microsoft.clarity.models.display

data class ErrorDisplayFrame(
    val timestamp: Long = System.currentTimeMillis(),
    val activityName: String,
    val activityId: Int = 0
)
