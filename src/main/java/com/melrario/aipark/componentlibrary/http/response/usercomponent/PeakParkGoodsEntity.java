package com.melrario.aipark.componentlibrary.http.response.usercomponent;

import java.io.Serializable;

/**
 * Serializable response type that declares no fields of its own.
 */
public class PeakParkGoodsEntity implements Serializable {
}
