package com.melrario.aipark.componentlibrary.http.service;

import com.melrario.aipark.componentlibrary.http.base.CommonResponse;

import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 带图片上传的接口，文字参数走 query，图片走 multipart
 */
public interface ImageApiService {

    /**
     * 上传用户头像，图片字段名 image
     */
    @Multipart
    @POST("/app/2.0/member/uploadHeadImg")
    Call<CommonResponse> upUserPhoto(@Part MultipartBody.Part image);

    /**
     * 车辆认证，图片字段 driveLicenseImg1、driveLicenseImg2
     */
    @Multipart
    @POST("/app/2.0/car/authentication")
    Call<CommonResponse> verifyCarRequest(@Query("carId") String carId, @Query("plateNumber") String plateNumber,
                                          @Query("carOwnerName") String carOwnerName, @Query("frameNo") String frameNo,
                                          @Query("engineNo") String engineNo, @Part List<MultipartBody.Part> parts);

    /**
     * 车辆申诉，图片字段 idCardImg1、idCardImg2、driveLicenseImg1、driveLicenseImg2
     */
    @Multipart
    @POST("/app/2.0/car/carappeal")
    Call<CommonResponse> appealCar(@Query("plateNumber") String plateNumber, @Query("plateColor") int plateColor,
                                   @Query("carOwnerName") String carOwnerName, @Query("frameNo") String frameNo,
                                   @Query("engineNo") String engineNo, @Part List<MultipartBody.Part> parts);

    /**
     * 实名认证，图片字段 image1（身份证正面）、image2（反面）
     */
    @Multipart
    @POST("/app/2.0/member/idcardauth")
    Call<CommonResponse> verifyUserRequest(@Query("realName") String realName, @Query("idcard") String idcard,
                                           @Part List<MultipartBody.Part> parts);
}
