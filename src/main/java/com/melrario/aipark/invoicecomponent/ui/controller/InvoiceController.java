/*
 * Turns a flat invoice order list into month sections for display, keyed by the year and month of
 * each order's orderEndTime.
 */
package com.melrario.aipark.invoicecomponent.ui.controller;

import com.melrario.aipark.componentlibrary.http.response.usercomponent.GroupsEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.InvoiceEntity;
import com.melrario.aipark.componentlibrary.utils.DateUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 开票订单按月分组
 */
public class InvoiceController {

    /**
     * Groups the orders by the month of orderEndTime ("yyyy年MM月" headers), keeping the list order.
     */
    public static List<GroupsEntity> getGroups(List<InvoiceEntity> invoiceList) {
        // LinkedHashMap keeps groups in the order each month first appears, and a month that comes
        // back later joins its earlier group. For example, orders in months A, B, A give [A with 2
        // orders, B with 1].
        Map<String, GroupsEntity> groups = new LinkedHashMap<>();
        for (InvoiceEntity entity : invoiceList) {
            String header = DateUtil.format2Target(entity.orderEndTime, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月");
            GroupsEntity group = groups.get(header);
            if (group == null) {
                group = new GroupsEntity();
                group.header = header;
                group.list = new ArrayList<>();
                groups.put(header, group);
            }
            group.list.add(entity);
        }
        // An empty input gives an empty list. Each group's list holds the same entity objects as
        // invoiceList, in their original relative order.
        return new ArrayList<>(groups.values());
    }
}
