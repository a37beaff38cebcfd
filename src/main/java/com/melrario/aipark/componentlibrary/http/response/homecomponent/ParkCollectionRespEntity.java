/*
 * Serializable saved-park item that combines ids, name and address, park type codes, integer
 * coordinates and distance, berth counts, a float score, and appointment, collection and top
 * states. orderNumStr is a string, while the other counts are ints.
 */
package com.melrario.aipark.componentlibrary.http.response.homecomponent;

import java.io.Serializable;

public class ParkCollectionRespEntity implements Serializable {
    public String parkCollectionId;
    public String parkId;
    public String parkName;
    public String parkAddress;
    public int closedParkType;
    public int parkType;
    public int longitude;
    public int latitude;
    public int distance;
    public int payMode;
    public String orderNumStr;
    public int top;
    public int spaceType;
    public int amount;
    public int berthsAvailable;
    public float score;
    public int appointmentState;
    public String appointmentGoodId;
    public int collectionState;
    public int topState;
}
