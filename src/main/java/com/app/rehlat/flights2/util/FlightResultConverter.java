/*
 * Room type converter that turns an ArrayList of Result into Gson JSON text for one column and
 * back again; the TypeToken subclass keeps the generic element type at runtime.
 */
package com.app.rehlat.flights2.util;

import androidx.room.TypeConverter;

import com.app.rehlat.flights2.dto.Result;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.ArrayList;

public class FlightResultConverter {
    private static Gson gson = new Gson();

    @TypeConverter
    public static ArrayList<Result> stringtoObject(String data) {
        return gson.fromJson(data, new TypeToken<ArrayList<Result>>() {
        }.getType());
    }

    @TypeConverter
    public static String ListToString(ArrayList<Result> someObjects) {
        return gson.toJson(someObjects);
    }
}
