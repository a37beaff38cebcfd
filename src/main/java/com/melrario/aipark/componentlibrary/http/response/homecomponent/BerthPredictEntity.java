/*
 * Serializable holder of two int values, an amount and available berths.
 */
package com.melrario.aipark.componentlibrary.http.response.homecomponent;

import java.io.Serializable;

public class BerthPredictEntity implements Serializable {
    public int amount;
    public int berthsAvailable;
}
