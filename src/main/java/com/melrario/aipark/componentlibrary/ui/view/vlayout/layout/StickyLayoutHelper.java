package com.melrario.aipark.componentlibrary.ui.view.vlayout.layout;

import com.melrario.aipark.componentlibrary.ui.view.vlayout.LayoutHelper;

/**
 * 吸顶段；这里随列表原位排布
 */
public class StickyLayoutHelper extends LayoutHelper {
}
