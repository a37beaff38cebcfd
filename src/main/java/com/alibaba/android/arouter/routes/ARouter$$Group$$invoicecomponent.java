/*
 * Registers the six invoicecomponent screens with ARouter by putting one RouteMeta per path into
 * the caller's map, each with group invoicecomponent, priority -1 and a trailing flag of 1. The
 * third argument repeats the key lower-cased, and two routes declare one injectable parameter
 * each.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.melrario.aipark.invoicecomponent.ui.activity.InvoiceDetailActivity;
import com.melrario.aipark.invoicecomponent.ui.activity.InvoiceInfoActivity;
import com.melrario.aipark.invoicecomponent.ui.activity.InvoiceParkActivity;
import com.melrario.aipark.invoicecomponent.ui.activity.InvoiceRecordActivity;
import com.melrario.aipark.invoicecomponent.ui.activity.InvoiceSuccessActivity;
import com.melrario.aipark.invoicecomponent.ui.activity.MakeInvoiceSettingActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$invoicecomponent implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Declares one parameter, invoiceRecordEntity, with an integer type code used when the
    // activity's fields are injected; the double-brace map is an anonymous HashMap subclass.
    atlas.put("/invoicecomponent/InvoiceDetailActivity", RouteMeta.build(RouteType.ACTIVITY, InvoiceDetailActivity.class, "/invoicecomponent/invoicedetailactivity", "invoicecomponent", new HashMap<String, Integer>() {{put("invoiceRecordEntity", 9); }}, -1, 1));
    atlas.put("/invoicecomponent/InvoiceInfoActivity", RouteMeta.build(RouteType.ACTIVITY, InvoiceInfoActivity.class, "/invoicecomponent/invoiceinfoactivity", "invoicecomponent", null, -1, 1));
    // fragmentType carries a different type code from invoiceRecordEntity above, so the field's
    // type and this code belong together.
    atlas.put("/invoicecomponent/InvoiceParkActivity", RouteMeta.build(RouteType.ACTIVITY, InvoiceParkActivity.class, "/invoicecomponent/invoiceparkactivity", "invoicecomponent", new HashMap<String, Integer>() {{put("fragmentType", 3); }}, -1, 1));
    atlas.put("/invoicecomponent/InvoiceRecordActivity", RouteMeta.build(RouteType.ACTIVITY, InvoiceRecordActivity.class, "/invoicecomponent/invoicerecordactivity", "invoicecomponent", null, -1, 1));
    atlas.put("/invoicecomponent/InvoiceSuccessActivity", RouteMeta.build(RouteType.ACTIVITY, InvoiceSuccessActivity.class, "/invoicecomponent/invoicesuccessactivity", "invoicecomponent", null, -1, 1));
    atlas.put("/invoicecomponent/MakeInvoiceSettingActivity", RouteMeta.build(RouteType.ACTIVITY, MakeInvoiceSettingActivity.class, "/invoicecomponent/makeinvoicesettingactivity", "invoicecomponent", null, -1, 1));
  }
}
