/*
 * Serializable response with two lists: grouped debt orders and plain inner-order park records.
 */
package com.melrario.aipark.componentlibrary.http.response.homecomponent;

import java.io.Serializable;
import java.util.List;

public class ReplaceParkRecordEntity implements Serializable {
    public List<ParkRecordGroupRespEntity> debtOrder;
    public List<ParkRecordRespEntity> innerOrder;
}
