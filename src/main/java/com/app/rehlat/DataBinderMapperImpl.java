/*
 * Maps layout resource ids and root-view tags to binding classes for twelve layouts, and maps
 * bindable ids back to their names. getDataBinder first converts a resource id through
 * INTERNAL_LAYOUT_ID_LOOKUP into a local constant from 1 to 12. It then checks the root view's tag
 * string before it constructs the matching binding. getLayoutId runs the other way, from tag to
 * resource id, through InnerLayoutIdLookup. All lookup tables are static and are filled once in
 * static initializers, and collectDependencies returns the library's base-adapters mapper as the
 * single dependency.
 */
package com.app.rehlat;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.rehlat.databinding.DomainRowBindingImpl;
import com.app.rehlat.databinding.EtravellerRowViewBindingImpl;
import com.app.rehlat.databinding.ItemCallusBindingImpl;
import com.app.rehlat.databinding.ItemCurrencyBindingImpl;
import com.app.rehlat.databinding.ItemFreshdeskcallusBindingImpl;
import com.app.rehlat.databinding.ItemNotificationBindingImpl;
import com.app.rehlat.databinding.ItemTripsChaletsRecyclerviewBindingImpl;
import com.app.rehlat.databinding.ItemTripsHotelsRecyclerviewBindingImpl;
import com.app.rehlat.databinding.ItemTripsRecyclerviewBindingImpl;
import com.app.rehlat.databinding.ItemTripsdetailListviewBindingImpl;
import com.app.rehlat.databinding.ListItemDomainRowBindingImpl;
import com.app.rehlat.databinding.SupportItemTripsHotelsRecyclerviewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout resource ids and values are the local LAYOUT_ constants; the capacity of 12
   * matches the twelve entries put below. SparseIntArray.get returns 0 for a missing key, so 0
   * means the layout does not belong to this mapper.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  /**
   * The local constants exist only to drive the switch in getDataBinder. They must stay distinct
   * and nonzero, because 0 is the not-found result of the lookup.
   */
  private static final int LAYOUT_DOMAINROW = 1;

  private static final int LAYOUT_ETRAVELLERROWVIEW = 2;

  private static final int LAYOUT_ITEMCALLUS = 3;

  private static final int LAYOUT_ITEMCURRENCY = 4;

  private static final int LAYOUT_ITEMFRESHDESKCALLUS = 5;

  private static final int LAYOUT_ITEMNOTIFICATION = 6;

  private static final int LAYOUT_ITEMTRIPSCHALETSRECYCLERVIEW = 7;

  private static final int LAYOUT_ITEMTRIPSHOTELSRECYCLERVIEW = 8;

  private static final int LAYOUT_ITEMTRIPSRECYCLERVIEW = 9;

  private static final int LAYOUT_ITEMTRIPSDETAILLISTVIEW = 10;

  private static final int LAYOUT_LISTITEMDOMAINROW = 11;

  private static final int LAYOUT_SUPPORTITEMTRIPSHOTELSRECYCLERVIEW = 12;
  static {
    // Each layout must appear both here and in InnerLayoutIdLookup. If a layout is listed only
    // there, getLayoutId resolves its tag while getDataBinder still returns null for its resource
    // id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.domain_row, LAYOUT_DOMAINROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.etraveller_row_view, LAYOUT_ETRAVELLERROWVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_callus, LAYOUT_ITEMCALLUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_currency, LAYOUT_ITEMCURRENCY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_freshdeskcallus, LAYOUT_ITEMFRESHDESKCALLUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notification, LAYOUT_ITEMNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_trips_chalets_recyclerview, LAYOUT_ITEMTRIPSCHALETSRECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_trips_hotels_recyclerview, LAYOUT_ITEMTRIPSHOTELSRECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_trips_recyclerview, LAYOUT_ITEMTRIPSRECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tripsdetail_listview, LAYOUT_ITEMTRIPSDETAILLISTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_domain_row, LAYOUT_LISTITEMDOMAINROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.support_item_trips_hotels_recyclerview, LAYOUT_SUPPORTITEMTRIPSHOTELSRECYCLERVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that is not in the table gives 0, which skips the whole block and falls through
    // to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag on the root view confirms which layout the view was inflated from. A null tag
      // throws a RuntimeException before any case is tried.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws, so no case falls into the next. A
      // positive local id that had no case here would leave the switch and return null.
      switch(localizedLayoutId) {
        case  LAYOUT_DOMAINROW: {
          // The tag must equal this exact string. Any other value throws an
          // IllegalArgumentException that names the layout and the tag received.
          if ("layout/domain_row_0".equals(tag)) {
            return new DomainRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for domain_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ETRAVELLERROWVIEW: {
          if ("layout/etraveller_row_view_0".equals(tag)) {
            return new EtravellerRowViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for etraveller_row_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCALLUS: {
          if ("layout/item_callus_0".equals(tag)) {
            return new ItemCallusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_callus is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCURRENCY: {
          if ("layout/item_currency_0".equals(tag)) {
            return new ItemCurrencyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_currency is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFRESHDESKCALLUS: {
          if ("layout/item_freshdeskcallus_0".equals(tag)) {
            return new ItemFreshdeskcallusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_freshdeskcallus is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNOTIFICATION: {
          if ("layout/item_notification_0".equals(tag)) {
            return new ItemNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRIPSCHALETSRECYCLERVIEW: {
          if ("layout/item_trips_chalets_recyclerview_0".equals(tag)) {
            return new ItemTripsChaletsRecyclerviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_trips_chalets_recyclerview is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRIPSHOTELSRECYCLERVIEW: {
          if ("layout/item_trips_hotels_recyclerview_0".equals(tag)) {
            return new ItemTripsHotelsRecyclerviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_trips_hotels_recyclerview is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRIPSRECYCLERVIEW: {
          if ("layout/item_trips_recyclerview_0".equals(tag)) {
            return new ItemTripsRecyclerviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_trips_recyclerview is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRIPSDETAILLISTVIEW: {
          if ("layout/item_tripsdetail_listview_0".equals(tag)) {
            return new ItemTripsdetailListviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tripsdetail_listview is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMDOMAINROW: {
          if ("layout/list_item_domain_row_0".equals(tag)) {
            return new ListItemDomainRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_domain_row is invalid. Received: " + tag);
        }
        case  LAYOUT_SUPPORTITEMTRIPSHOTELSRECYCLERVIEW: {
          if ("layout/support_item_trips_hotels_recyclerview_0".equals(tag)) {
            return new SupportItemTripsHotelsRecyclerviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for support_item_trips_hotels_recyclerview is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layout ids that are not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup is done.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. For any known layout this overload still ends in null,
      // unless that tag is null, in which case it throws.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Both a null tag and an unregistered tag give 0. For example, "layout/item_currency_0" gives
    // R.layout.item_currency.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null for an unknown key, so the null check guards the unboxing to int.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id outside 0 to 18; for example, 6 gives "currency" and 19 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 fits the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Reverse table of the BR constants. Each id and name pair must match the BR field of that name,
   * and the capacity of 19 covers ids 0 to 18.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(19);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "callusbean");
      sKeys.put(2, "check");
      sKeys.put(3, "commonName");
      sKeys.put(4, "constants");
      sKeys.put(5, "countrydomain");
      sKeys.put(6, "currency");
      sKeys.put(7, "currencybean");
      sKeys.put(8, "dealsHubDescription");
      sKeys.put(9, "dealsHubName");
      sKeys.put(10, "domain");
      sKeys.put(11, "familymember");
      sKeys.put(12, "firstName");
      sKeys.put(13, "lastName");
      sKeys.put(14, "mytripsbean");
      sKeys.put(15, "name");
      sKeys.put(16, "notification");
      sKeys.put(17, "segmentinfobean");
      sKeys.put(18, "totalPoint");
    }

    /**
     * The private constructor blocks instances, so only the static sKeys table is used.
     */
    private InnerBrLookup() {
    }
  }

  /**
   * Maps root-view tag strings to layout resource ids for getLayoutId. It is the reverse of the
   * tag checks in getDataBinder and lists the same twelve layouts.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/domain_row_0", com.app.rehlat.R.layout.domain_row);
      sKeys.put("layout/etraveller_row_view_0", com.app.rehlat.R.layout.etraveller_row_view);
      sKeys.put("layout/item_callus_0", com.app.rehlat.R.layout.item_callus);
      sKeys.put("layout/item_currency_0", com.app.rehlat.R.layout.item_currency);
      sKeys.put("layout/item_freshdeskcallus_0", com.app.rehlat.R.layout.item_freshdeskcallus);
      sKeys.put("layout/item_notification_0", com.app.rehlat.R.layout.item_notification);
      sKeys.put("layout/item_trips_chalets_recyclerview_0", com.app.rehlat.R.layout.item_trips_chalets_recyclerview);
      sKeys.put("layout/item_trips_hotels_recyclerview_0", com.app.rehlat.R.layout.item_trips_hotels_recyclerview);
      sKeys.put("layout/item_trips_recyclerview_0", com.app.rehlat.R.layout.item_trips_recyclerview);
      sKeys.put("layout/item_tripsdetail_listview_0", com.app.rehlat.R.layout.item_tripsdetail_listview);
      sKeys.put("layout/list_item_domain_row_0", com.app.rehlat.R.layout.list_item_domain_row);
      sKeys.put("layout/support_item_trips_hotels_recyclerview_0", com.app.rehlat.R.layout.support_item_trips_hotels_recyclerview);
    }

    /**
     * The private constructor blocks instances, so only the static sKeys table is used.
     */
    private InnerLayoutIdLookup() {
    }
  }
}
