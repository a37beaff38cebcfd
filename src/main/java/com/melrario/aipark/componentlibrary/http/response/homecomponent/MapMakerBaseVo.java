/*
 * Base for selectable items: getId returns empty unless overridden, and isSelected starts false.
 */
package com.melrario.aipark.componentlibrary.http.response.homecomponent;

import java.io.Serializable;

public class MapMakerBaseVo implements Serializable {

    public String getId() {
        return "";
    }

    public boolean isSelected = false;
}
