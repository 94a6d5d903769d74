/*
 * Empty serializable type used as the citieskey field in HomeScreenResponse.
 */
package com.app.rehlat.home.dto;

import java.io.Serializable;

public class CitiesKey implements Serializable
{
}
