package com.melrario.aipark.componentlibrary.http.response.homecomponent;

import java.io.Serializable;

public class ParkDetailRespEntity implements Serializable {
}
