package com.melrario.aipark.componentlibrary.http.request.ordercomponent;

import com.melrario.aipark.componentlibrary.http.request.common.BaseRequest;

/**
 * 泊位停车
 */
public class ParkBerthRequest extends BaseRequest {

    /** 停车点id */
    public long parkId;

    /** 经度 */
    public int longitude;

    /** 纬度 */
    public int latitude;

}
