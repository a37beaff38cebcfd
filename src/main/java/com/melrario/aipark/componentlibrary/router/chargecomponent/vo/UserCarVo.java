/*
 * Serializable car record holding an id, a plate number and an int auth status.
 */
package com.melrario.aipark.componentlibrary.router.chargecomponent.vo;

import java.io.Serializable;

public class UserCarVo implements Serializable {
    public String carId;
    public String plateNumber;
    public int authStatus;
}
