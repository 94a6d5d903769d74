/*
 * Integer ids for bindable property names, numbered 0 to 18 with no gaps.
 * DataBinderMapperImpl.InnerBrLookup holds the same id and name pairs so an id can be turned back
 * into its name, and both lists must be changed together.
 */
package com.app.rehlat;

public class BR {
  /**
   * Id 0, _all, is the data binding library's id for a change to every property of an observable
   * object, not to one named property.
   */
  public static final int _all = 0;

  public static final int callusbean = 1;

  public static final int check = 2;

  public static final int commonName = 3;

  public static final int constants = 4;

  public static final int countrydomain = 5;

  public static final int currency = 6;

  public static final int currencybean = 7;

  public static final int dealsHubDescription = 8;

  public static final int dealsHubName = 9;

  public static final int domain = 10;

  public static final int familymember = 11;

  public static final int firstName = 12;

  public static final int lastName = 13;

  public static final int mytripsbean = 14;

  public static final int name = 15;

  public static final int notification = 16;

  public static final int segmentinfobean = 17;

  public static final int totalPoint = 18;
}
