/*
 * Declares the app's REST calls for startup config, cities, safety items, plate province marks,
 * adverts, home config, news, praise and feedback as a Retrofit interface. Each method returns an
 * unexecuted Call wrapping a CommonResponse, so the caller chooses execute or enqueue. Form posts
 * send @Field pairs, GETs send @Query or @Path values, and feedback upload sends multipart parts.
 * Paths resolve against the Retrofit base URL.
 */
package com.melrario.aipark.componentlibrary.http.service;

import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.response.common.AdDataEntity;
import com.melrario.aipark.componentlibrary.http.response.common.AppConfigEntity;
import com.melrario.aipark.componentlibrary.http.response.common.CityEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.HomeFuncIconInfo;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.HomeLimitWeatherEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.HomeRollEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.NewsCategory;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.NewsInfo;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ProvinceShortNameEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.FeedDetailEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.FeedEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.FeedTypeEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.SafeEntity;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation from these annotations, so a mistyped path or parameter key
 * only shows up at request time.
 */
public interface AppApiService {
    /**
     * Takes no parameters; the startup config comes back as an AppConfigEntity.
     */
    @GET("/app/2.0/appConfig/startUp")
    Call<CommonResponse<AppConfigEntity>> getAppConfig();

    /**
     * The data is a map from string keys to city lists; the grouping key is whatever the server
     * sends.
     */
    @GET("/app/2.0/city/list")
    Call<CommonResponse<Map<String, List<CityEntity>>>> getCityList();

    @FormUrlEncoded
    @POST("/app/2.0/member/changeCity")
    Call<CommonResponse> changeCity(
            @Field("areaId") String areaId
    );

    /**
     * Takes no parameters and returns the list typed as SafeEntity items.
     */
    @GET("/app/2.0/toolkit/safety/list")
    Call<CommonResponse<List<SafeEntity>>> getSafety();


    /**
     * The Java parameter is named provinceCode but is sent under the query key areaCode.
     */
    @GET("/app/2.0/toolkit/plateNumber/provinceMark")
    Call<CommonResponse<ProvinceShortNameEntity>> getProvinceShortName(@Query("areaCode") String provinceCode);

   /* type 广告位类型（1 app闪屏广告，2 车主首页广告）
   * areaId 区域id */

    @FormUrlEncoded
    @POST("/app/2.0/advert/bannerFlicker")
    Call<CommonResponse<AdDataEntity>> getSplashOrBannerAdvert(
            @Field("type") int type,
            @Field("areaId") long areaId,
            @Field("thirdParams") String domainUrl
    );


    /**
     * This path lacks a leading slash, so Retrofit resolves it relative to the base URL's path.
     * The slash-prefixed paths replace that path instead.
     */
    @GET("app/2.0/queryAppHomeConfig")
    Call<CommonResponse<HomeFuncIconInfo>> queryAppHomeConfig(@Query("client") int client);


    /**
     * Takes no parameters; the categories come back as a list.
     */
    @GET("/app/2.0/information/category/list")
    Call<CommonResponse<List<NewsCategory>>> getNewsCategory();


    /**
     * 获取咨询列表
     *
     * @param areaId     区域id
     * @param categoryId 分类id
     * @param pageNum    页码
     * @param pageSize   每页条目数
     */
    @FormUrlEncoded
    @POST("/app/2.0/information/list")
    Call<CommonResponse<List<NewsInfo>>> getNews(
            @Field("areaId") long areaId,
            @Field("categoryId") long categoryId,
            @Field("pageNum") int pageNum,
            @Field("pageSize") int pageSize);

    /**
     * 获取咨询列表
     *
     * @param areaId   区域id
     * @param pageNum  页码
     * @param pageSize 每页条目数
     */
    @FormUrlEncoded
    @POST("/app/2.0/information/homePage/list")
    Call<CommonResponse<List<NewsInfo>>> getRecommendNews(
            @Field("areaId") long areaId,
            @Field("pageNum") int pageNum,
            @Field("pageSize") int pageSize
    );

    /**
     * The id replaces the {id} segment of the path and is URL-encoded by Retrofit.
     */
    @GET("/app/2.0/information/details/{id}")
    Call<CommonResponse<NewsInfo>> getNewsDetail(@Path("id") long id);


    /**
     * Posts the information id as a long form field. The raw CommonResponse leaves any returned
     * data untyped.
     */
    @FormUrlEncoded
    @POST("/app/2.0/information/praise")
    Call<CommonResponse> praise(
            @Field("informationId") long informationId
    );

    /**
     * Paging here uses the query key page, while the news lists post pageNum.
     */
    @GET("/app/2.0/feedback/list")
    Call<CommonResponse<List<FeedEntity>>> getFeedList(
            @Query("page") int page,
            @Query("pageSize") int pageSize
    );

    /**
     * Sends the id as a query string, the same key that reply posts as a form field.
     */
    @GET("/app/2.0/feedback/details")
    Call<CommonResponse<FeedDetailEntity>> getFeedDetail(
            @Query("memberAdviseId") String memberAdviseId
    );


    /**
     * Sends no parameters, and the result is typed as a single FeedEntity, the same type the list
     * returns.
     */
    @GET("/app/2.0/feedback/unreadNum")
    Call<CommonResponse<FeedEntity>> getUnreadFeed();

    /**
     * Returns the available feedback types as a list.
     */
    @GET("/app/2.0/feedback/adviseType")
    Call<CommonResponse<List<FeedTypeEntity>>> getFeedType();

    @Multipart
    @POST("/app/2.0/feedback/add")
    Call<CommonResponse> feedBack(@Part List<MultipartBody.Part> part
    );

    /**
     * 回复
     */
    @FormUrlEncoded
    @POST("/app/2.0/feedback/reply")
    Call<CommonResponse<FeedEntity>> reply(
            @Field("memberAdviseId") String lastId,
            @Field("content") String content
    );


    /**
     * 最新消息
     */
    @GET("/app/2.0/recordWarn")
    Call<CommonResponse<HomeRollEntity>> getHomeMember();


    /**
     * 实时天气
     */
    @GET("/app/2.0/realTime/info")
    Call<CommonResponse<HomeLimitWeatherEntity>> getWeatherInfo(@Query("cityName") String name);
}
