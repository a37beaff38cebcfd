/*
 * Registers the twenty-one activity routes of the usercomponent group in the router's path table.
 * Each put pairs a mixed-case navigation path with a RouteMeta holding the activity class, a
 * lowercased path, the group name, a null parameter map, priority -1 and an extras flag. No route
 * in this group declares injectable extras. Because entries are added with put, a duplicate key
 * would silently replace the earlier route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.melrario.aipark.usercomponent.ui.activity.AddCarActivity;
import com.melrario.aipark.usercomponent.ui.activity.AddCarSuccessActivity;
import com.melrario.aipark.usercomponent.ui.activity.BalanceDetailActivity;
import com.melrario.aipark.usercomponent.ui.activity.CarsActivity;
import com.melrario.aipark.usercomponent.ui.activity.CouponActivity;
import com.melrario.aipark.usercomponent.ui.activity.CouponChooseActivity;
import com.melrario.aipark.usercomponent.ui.activity.CreditLevelRecordActivity;
import com.melrario.aipark.usercomponent.ui.activity.CreditPaySettingActivity;
import com.melrario.aipark.usercomponent.ui.activity.FAQActivity;
import com.melrario.aipark.usercomponent.ui.activity.FeedBackActivity;
import com.melrario.aipark.usercomponent.ui.activity.FeedBackSelectedOrderListActivity;
import com.melrario.aipark.usercomponent.ui.activity.FeedDetailActivity;
import com.melrario.aipark.usercomponent.ui.activity.FeedListActivity;
import com.melrario.aipark.usercomponent.ui.activity.MerchantManageMentActivity;
import com.melrario.aipark.usercomponent.ui.activity.MyAccountActivity;
import com.melrario.aipark.usercomponent.ui.activity.MyBalanceActivity;
import com.melrario.aipark.usercomponent.ui.activity.SettingActivity;
import com.melrario.aipark.usercomponent.ui.activity.parkcard.ParkingCardActivity;
import com.melrario.aipark.usercomponent.ui.activity.parkcard.ParkingCardDetailActivity;
import com.melrario.aipark.usercomponent.ui.activity.parkcard.ParkingCardFitParkListActivity;
import com.melrario.aipark.usercomponent.ui.activity.parkcard.ParkingCardRecordActivity;

import java.util.Map;

/**
 * The root table maps the usercomponent group name to this class, and the router calls loadInto to
 * add these routes when a path in the group is first needed.
 */
public class ARouter$$Group$$usercomponent implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // AddCarActivity carries extras flag 0, while the car list and add-success screens of the same
    // feature carry 1.
    atlas.put("/usercomponent/AddCarActivity", RouteMeta.build(RouteType.ACTIVITY, AddCarActivity.class, "/usercomponent/addcaractivity", "usercomponent", null, -1, 0));
    atlas.put("/usercomponent/AddCarSuccessActivity", RouteMeta.build(RouteType.ACTIVITY, AddCarSuccessActivity.class, "/usercomponent/addcarsuccessactivity", "usercomponent", null, -1, 1));
    atlas.put("/usercomponent/BalanceDetailActivity", RouteMeta.build(RouteType.ACTIVITY, BalanceDetailActivity.class, "/usercomponent/balancedetailactivity", "usercomponent", null, -1, 1));
    atlas.put("/usercomponent/CarsActivity", RouteMeta.build(RouteType.ACTIVITY, CarsActivity.class, "/usercomponent/carsactivity", "usercomponent", null, -1, 1));
    atlas.put("/usercomponent/CouponActivity", RouteMeta.build(RouteType.ACTIVITY, CouponActivity.class, "/usercomponent/couponactivity", "usercomponent", null, -1, 1));
    atlas.put("/usercomponent/CouponChooseActivity", RouteMeta.build(RouteType.ACTIVITY, CouponChooseActivity.class, "/usercomponent/couponchooseactivity", "usercomponent", null, -1, 1));
    atlas.put("/usercomponent/CreditLevelRecordActivity", RouteMeta.build(RouteType.ACTIVITY, CreditLevelRecordActivity.class, "/usercomponent/creditlevelrecordactivity", "usercomponent", null, -1, 1));
    atlas.put("/usercomponent/CreditPaySettingActivity", RouteMeta.build(RouteType.ACTIVITY, CreditPaySettingActivity.class, "/usercomponent/creditpaysettingactivity", "usercomponent", null, -1, 1));
    // FAQActivity, AddCarActivity and ParkingCardFitParkListActivity are the only routes here with
    // extras flag 0; the other eighteen carry 1.
    atlas.put("/usercomponent/FAQActivity", RouteMeta.build(RouteType.ACTIVITY, FAQActivity.class, "/usercomponent/faqactivity", "usercomponent", null, -1, 0));
    atlas.put("/usercomponent/FeedBackActivity", RouteMeta.build(RouteType.ACTIVITY, FeedBackActivity.class, "/usercomponent/feedbackactivity", "usercomponent", null, -1, 1));
    atlas.put("/usercomponent/FeedBackSelectedOrderListActivity", RouteMeta.build(RouteType.ACTIVITY, FeedBackSelectedOrderListActivity.class, "/usercomponent/feedbackselectedorderlistactivity", "usercomponent", null, -1, 1));
    atlas.put("/usercomponent/FeedDetailActivity", RouteMeta.build(RouteType.ACTIVITY, FeedDetailActivity.class, "/usercomponent/feeddetailactivity", "usercomponent", null, -1, 1));
    atlas.put("/usercomponent/FeedListActivity", RouteMeta.build(RouteType.ACTIVITY, FeedListActivity.class, "/usercomponent/feedlistactivity", "usercomponent", null, -1, 1));
    // The key spells MerchantManagement with a lowercase m, unlike the class
    // MerchantManageMentActivity, so navigation must use the key's spelling. The lowercased path
    // is the same either way.
    atlas.put("/usercomponent/MerchantManagementActivity", RouteMeta.build(RouteType.ACTIVITY, MerchantManageMentActivity.class, "/usercomponent/merchantmanagementactivity", "usercomponent", null, -1, 1));
    atlas.put("/usercomponent/MyAccountActivity", RouteMeta.build(RouteType.ACTIVITY, MyAccountActivity.class, "/usercomponent/myaccountactivity", "usercomponent", null, -1, 1));
    atlas.put("/usercomponent/MyBalanceActivity", RouteMeta.build(RouteType.ACTIVITY, MyBalanceActivity.class, "/usercomponent/mybalanceactivity", "usercomponent", null, -1, 1));
    // The parking-card screens sit in a parkcard subpackage but share this group and path prefix,
    // because grouping follows the first path segment, not the Java package.
    atlas.put("/usercomponent/ParkingCardActivity", RouteMeta.build(RouteType.ACTIVITY, ParkingCardActivity.class, "/usercomponent/parkingcardactivity", "usercomponent", null, -1, 1));
    atlas.put("/usercomponent/ParkingCardDetailActivity", RouteMeta.build(RouteType.ACTIVITY, ParkingCardDetailActivity.class, "/usercomponent/parkingcarddetailactivity", "usercomponent", null, -1, 1));
    atlas.put("/usercomponent/ParkingCardFitParkListActivity", RouteMeta.build(RouteType.ACTIVITY, ParkingCardFitParkListActivity.class, "/usercomponent/parkingcardfitparklistactivity", "usercomponent", null, -1, 0));
    atlas.put("/usercomponent/ParkingCardRecordActivity", RouteMeta.build(RouteType.ACTIVITY, ParkingCardRecordActivity.class, "/usercomponent/parkingcardrecordactivity", "usercomponent", null, -1, 1));
    // The order of the puts does not affect lookup, since the atlas is keyed by path.
    atlas.put("/usercomponent/SettingActivity", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/usercomponent/settingactivity", "usercomponent", null, -1, 1));
  }
}
