/*
 * Serializable group that wraps a list of park records in debtOrderVOS.
 */
package com.melrario.aipark.componentlibrary.http.response.homecomponent;

import java.io.Serializable;
import java.util.List;

public class ParkRecordGroupRespEntity implements Serializable {
    public List<ParkRecordRespEntity> debtOrderVOS;
}
