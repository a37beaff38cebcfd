/*
 * Holds a park card order id and a list of car id strings; the list starts empty rather than null.
 */
package com.melrario.aipark.componentlibrary.http.response.usercomponent;

import com.melrario.aipark_core.ui.vo.AIparkBaseVo;

import java.util.ArrayList;
import java.util.List;

public class AddParkCardOrderEntity extends AIparkBaseVo {
    public String parkCardOrderId;
    public List<String> carIdList = new ArrayList<>();
}
