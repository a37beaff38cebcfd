/*
 * A concrete LayoutHelper adding nothing beyond the inherited background.
 */
package com.melrario.aipark.componentlibrary.ui.view.vlayout.layout;

import com.melrario.aipark.componentlibrary.ui.view.vlayout.LayoutHelper;

public class SingleLayoutHelper extends LayoutHelper {
}
