/*
 * Reads a seat map JSON from the launching intent, works out how many grid columns the first seat
 * map needs, and sets up a grid RecyclerView with that many columns and a lettered header. Column
 * count is the number of seat positions plus one gap for every two aisle seats. The aisle gap
 * positions are then used to fill a row-by-row item list. The activity also implements
 * OnSeatSelected, so it can be handed to AirplaneAdapter as its context and show the running seat
 * count.
 */
package com.app.rehlat.flightseatallocation

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R

import org.json.JSONArray
import org.json.JSONObject

class FlightSeatAllocationActivity : AppCompatActivity(), OnSeatSelected {
    private var txtSeatSelected: TextView? = null
    private val ALPHABET = arrayOf("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.flight_seat_sample)
        // The SeatDetailsObject extra must be valid JSON with seatMaps, resSeatMap and
        // seatMapDetails arrays; a missing key or bad JSON throws during onCreate.
        val seatObject = JSONObject(intent.getStringExtra("SeatDetailsObject"))
        // Rows come from the first seat map's resSeatMap array, and the column layout comes from
        // that array's first element.
        val seatMapEachDir = seatObject.getJSONArray("seatMaps").getJSONObject(0).getJSONArray("resSeatMap")
        val tempSeats = seatObject.getJSONArray("seatMaps").get(0) as JSONObject
        val resSeatMap = tempSeats.getJSONArray("resSeatMap").get(0) as JSONObject
        val seatMapDetails = resSeatMap.getJSONArray("seatMapDetails")
        val additionalValue = getNoOfEmptyColomns(seatMapDetails)
        // For example, six seats where only indices 2 and 3 are aisle seats give 6 + 2 / 2 = 7
        // columns.
        val COLUMNS = seatMapDetails.length() + additionalValue
        txtSeatSelected = findViewById<View>(R.id.txt_seat_selected) as TextView
        val emptyItems: MutableList<Any> = ArrayList()
        val items: MutableList<Any> = ArrayList()
        val aisleColumns = HashSet<Int>()
        var aisleSeen = 0
        // Only the first aisle seat of each pair opens a gap, placed just after it and shifted by
        // the gaps already added. In the six-seat example, k = 2 adds column 3, and k = 3 is
        // skipped, leaving columns 0 to 2 and 4 to 6 for seats.
        for (k in 0 until seatMapDetails.length()) {
            if ((seatMapDetails[k] as JSONObject).getBoolean("isAisleSeat")) {
                aisleSeen++
                if (aisleSeen % 2 == 1) aisleColumns.add(k + aisleColumns.size + 1)
            }
        }

        // Builds seatMapEachDir.length() rows of COLUMNS items. Each aisle column in a row is an
        // EmptyItem.
        for (j in 0 until seatMapEachDir.length()) {
            for (i in 0 until COLUMNS) {
                // Each row gets exactly COLUMNS items, so the list size is the row count times
                // COLUMNS.
                if (i in aisleColumns) {
                    items.add(EmptyItem(i.toString() + ""))
                } else {
                    items.add(EdgeItem(j.toString() + ""))
                }
            }
        }
        // ALPHABET holds 26 letters, so more than 26 columns throws while the headers are added.
        // Gap columns also get a letter.
        setUpHeaders(COLUMNS)
        val gridLayoutManager = GridLayoutManager(this, COLUMNS)
        val lstSeat = findViewById<RecyclerView>(R.id.lst_items)
        lstSeat.layoutManager = gridLayoutManager
    }

    override fun onSeatSelected(count: Int) {
        // txtSeatSelected is only set in onCreate, so this must not be called before onCreate has
        // run.
        txtSeatSelected!!.text = "Book $count seats"
    }

    private fun setUpHeaders(COLUMNS: Int) {
        for (i in 0 until COLUMNS) {
            val tv = TextView(this)
            tv.text = ALPHABET[i]
            tv.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1.0f
            )
            tv.gravity = Gravity.CENTER
            val layout = findViewById<LinearLayout>(R.id.columnHeader)
            layout.addView(tv)
        }
    }

    private fun getNoOfEmptyColomns(seatMapDetails: JSONArray): Int {
        var alpCount = 0
        for (j in 0 until seatMapDetails.length()) {
            val obj = seatMapDetails[j] as JSONObject

            // Aisle space checking
            val isAisleSeat = obj.getBoolean("isAisleSeat")
            if (isAisleSeat) alpCount++
        }
        // Integer division turns each pair of aisle seats into one gap, so an odd count drops the
        // last one; three aisle seats give 1.
        return alpCount / 2
    }

    companion object {
        private const val COLUMNS = 10
    }
}
