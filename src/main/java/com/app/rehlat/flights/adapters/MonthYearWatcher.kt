package com.app.rehlat.flights.adapters

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.app.rehlat.R

//Custom month year field watcher
class MonthYearWatcher(var viewHolder :RecyclerPaymentGatewayAdapter.ViewHolder,var adapter : RecyclerPaymentGatewayAdapter):TextWatcher{
    override fun afterTextChanged(editable: Editable) {
        viewHolder.monthYearErrorTextView.visibility=View.GONE//for hiding monthYearError field
    }
    override fun beforeTextChanged(s: CharSequence, start: Int, before: Int, count: Int) { }
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // on text change of month field we are clearing the error set for this field.
        viewHolder.monthYearField.error = null
        viewHolder.monthYearFieldTextInputLayout.error = ""
        val textString =  s.toString() // get the string of month year
        var filteredString = textString.filter { it in '0'..'9' }
        val isDigitsOnly = filteredString.length == textString.length
        // a two digit month above 12 is not allowed, drop the last digit
        if(textString.length==2 && isDigitsOnly && textString.toInt()>12){
            // Detaching the watcher keeps this setText from re-entering onTextChanged. It is
            // attached again before returning.
            viewHolder.monthYearField.removeTextChangedListener(this)
            viewHolder.monthYearField.setText(textString.dropLast(1))
            viewHolder.monthYearField.setSelection(viewHolder.monthYearField.text.length)
            viewHolder.monthYearField.addTextChangedListener(this)
            return
        }
        // This is use to put the '/' in between string of month year when this field length is 3 and we are writing this string.
        if(viewHolder.monthYearField.text.length==3){
            adapter.mthString =viewHolder.monthYearField.text.toString() + "/"

            // The slash is appended after the third character, so index length-2 holds that
            // character. "123" becomes "123/", and swapping the last two gives "12/3". If the user
            // typed "12/", the slash is already in place and nothing changes.
            val lastChar = adapter.mthString!![adapter.mthString!!.length - 2]
            if(lastChar!='/'){
                adapter.mnthStringArray=adapter.mthString!!.toCharArray()
                adapter.mnthStringArray!![adapter.mthString!!.length - 2] = adapter.mnthStringArray!![adapter.mthString!!.length -1]
                adapter.mnthStringArray!! [adapter.mthString!!.length - 1] = lastChar
                adapter.mthString= String(adapter. mnthStringArray!!)
                // This setText re-enters the watcher at length 4, which no branch rewrites, so it
                // does not loop.
                viewHolder.monthYearField.setText(adapter. mthString)
                viewHolder.monthYearField.setSelection(adapter. mthString!!.length)
                adapter.mthString= null // set the string to null reason is show that we do not need this string anymore.

            }
        }else if(textString.length==5){
            val isValidYesrCond =   textString.split("/")[0]
            // Accepts months 01 to 12, an optional slash and a two-digit year, e.g. "05/27".
            val monthYearText = "^(0[1-9]|1[0-2])\\/?([0-9]{2})$".toRegex()
            if(isValidYesrCond.isNotEmpty() && isValidYesrCond.toInt()>12){
                viewHolder. // show the error on the textInputlayout
                monthYearFieldTextInputLayout.error=adapter.mContext?.getString(R.string.please_enter_month_year) ?: ""
            }else if(!monthYearText.containsMatchIn(textString)){
                viewHolder.monthYearFieldTextInputLayout.error =  adapter.mContext?.getString(R.string.please_enter_month_year) ?: ""
            }else{
                viewHolder.monthYearFieldTextInputLayout.error = "" // clear the error for month year.
            }
        }
        //Disabling the monthyearerror field
        viewHolder.monthYearErrorTextView.error=null

        // make the cvv field focusable when month year field length is 5 characters and then move the cursor
        // over this field.
        if(s.length==5){
            viewHolder.cvvFieldTextInputLayout.isFocusable = true
            viewHolder.cvvFieldTextInputLayout.requestFocus() // make cvv field focused and request to focus.
        }
    }
}
