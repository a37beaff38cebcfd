/*
 * Empty Serializable base type; subclasses inherit only the marker interface.
 */
package com.melrario.aipark_core.ui.vo;

import java.io.Serializable;

public class AIparkBaseVo implements Serializable {
}
