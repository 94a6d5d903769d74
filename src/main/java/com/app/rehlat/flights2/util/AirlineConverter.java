/*
 * Room type converter that stores an ArrayList of AirlineBean as one JSON text column through a
 * shared Gson instance, and reads it back using a Guava TypeToken to keep the element type.
 */
package com.app.rehlat.flights2.util;

import androidx.room.TypeConverter;

import com.app.rehlat.flights2.dto.AirlineBean;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.ArrayList;

public class AirlineConverter {
    private static Gson gson = new Gson();

    @TypeConverter
    public static ArrayList<AirlineBean> stringtoObject(String data) {
        return gson.fromJson(data, new TypeToken<ArrayList<AirlineBean>>() {
        }.getType());
    }

    @TypeConverter
    public static String ListToString(ArrayList<AirlineBean> someObjects) {
        return gson.toJson(someObjects);
    }
}
