/*
 * Captures the generic type ArrayList<WalletPointDetail> so Gson can deserialize into it.
 */
package com.app.rehlat.eprofile.ui

import com.app.rehlat.eprofile.dto.WalletPointDetail
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class GroupListType : TypeToken<ArrayList<WalletPointDetail>>()
