/*
 * Holds one managed plate with its integer color code, ids linking it to a behalf entry, store and
 * car, and a selection flag.
 */
package com.melrario.aipark.componentlibrary.http.response.usercomponent;

import com.melrario.aipark_core.ui.vo.AIparkBaseVo;

public class ManagePlateEntity extends AIparkBaseVo {

    public String plateNumber = "";
    public int plateColor;
    public String behalfPlateId = "";
    public String storeId = "";
    public String carId = "";
    public boolean isSelected;

}
