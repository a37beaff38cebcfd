/*
 * Holds one page of managed plates; total is a string while page number and size are ints.
 */
package com.melrario.aipark.componentlibrary.http.response.usercomponent;

import com.melrario.aipark_core.ui.vo.AIparkBaseVo;

import java.util.List;

public class PlateEntity extends AIparkBaseVo {
    public String total;
    public int pageNum;
    public int pageSize;
    public List<ManagePlateEntity> list;
}
