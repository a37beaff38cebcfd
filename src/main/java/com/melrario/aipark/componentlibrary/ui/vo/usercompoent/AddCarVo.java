/*
 * Serializable bundle of current and original plate values, page and tab settings, two flags, and
 * several id, name and time strings.
 */
package com.melrario.aipark.componentlibrary.ui.vo.usercompoent;

import java.io.Serializable;

public class AddCarVo implements Serializable {
    public int pageType;
    public int defaultTabPosition;
    public String plateNumber;
    public int plateColor;
    public String originalPlateNumber;
    public int originalPlateColor;
    public boolean isSelect;
    public boolean isAddCar;
    public String parkCardId;
    public String storeId;
    public String storeName;
    public String codeId;
    public String enableTime;
    public String behalfPlateId;
}
