/*
 * Mutable dropdown option holding an id, display text and a value; with no equals override, list
 * lookups match options by identity.
 */
package com.melrario.aipark.componentlibrary.ui.view.dropdownmenu.pojo;

public class DropdownItemObject {
    public int id;
    public String text;
    public String value;

    public DropdownItemObject(int id, String text, String value) {
        this.id = id;
        this.text = text;
        this.value = value;
    }
}
