/*
 * Invoice list section made of a month header string and its list of InvoiceEntity items.
 */
package com.melrario.aipark.componentlibrary.http.response.usercomponent;

import java.util.List;

public class GroupsEntity {
    public String header; // yyyy年MM月
    public List<InvoiceEntity> list;
}
