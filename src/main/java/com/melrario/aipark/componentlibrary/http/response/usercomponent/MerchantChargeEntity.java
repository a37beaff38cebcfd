/*
 * Holds one selectable amount option: an integer money value and whether it is selected, both set
 * only through the constructor.
 */
package com.melrario.aipark.componentlibrary.http.response.usercomponent;

public class MerchantChargeEntity {
    public int money;
    public boolean isSelected;

    public MerchantChargeEntity(int money, boolean isSelected) {
        this.money = money;
        this.isSelected = isSelected;
    }
}
