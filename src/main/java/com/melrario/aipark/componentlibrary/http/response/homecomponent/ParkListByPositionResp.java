/*
 * Response wrapper holding only a list of ParkListByPositionRespEntity, which starts null.
 */
package com.melrario.aipark.componentlibrary.http.response.homecomponent;

import java.io.Serializable;
import java.util.List;

public class ParkListByPositionResp implements Serializable {

    public List<ParkListByPositionRespEntity> list;

}
