/*
 * Declares the school server's Retrofit calls. The paths are relative, so the base_url given to
 * getApi is put in front of each. GET calls send login_id as a query parameter, @Body POSTs send a
 * request object serialized as JSON, and @FormUrlEncoded POSTs send form fields.
 */
package com.normenia.api;

import com.normenia.api.request.SendMessageRequest;
import com.normenia.api.request.UserChatlistRequest;
import com.normenia.api.response.ChatUserListResponse;
import com.normenia.api.response.GetClassTaskResponse;
import com.normenia.api.response.NewsListResponse;
import com.normenia.api.response.SendMessageResponse;
import com.normenia.api.response.StaffViewStudentAttendenceResponse;
import com.normenia.api.response.UserChatlistResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The school server's calls, relative to base_url (see MyFunctions.getApi).
 */
public interface ApiInterface {

    @GET("Articles.php")
    Call<NewsListResponse> getArticles();

    @GET("TodayThoughts.php")
    Call<NewsListResponse> getTodayThoughts();

    /**
     * The request object is serialized by the Gson converter into the JSON body.
     */
    @POST("SendMessage.php")
    Call<SendMessageResponse> SendMessage(@Body SendMessageRequest request);

    @POST("UserChatlist.php")
    Call<UserChatlistResponse> getChatList(@Body UserChatlistRequest request);

    @GET("ChatUserList.php")
    Call<ChatUserListResponse> getChatUserList(@Query("login_id") String loginId);

    @GET("GetClassTask.php")
    Call<GetClassTaskResponse> getClassTask(@Query("login_id") String loginId);

    /**
     * Sent as form fields, so the server reads login_id, mcq_id and assignment_id as POST
     * parameters.
     */
    @FormUrlEncoded
    @POST("AnswerClassTask.php")
    Call<GetClassTaskResponse> answerClassTask(@Field("login_id") String loginId, @Field("mcq_id") String mcqId,
                                               @Field("assignment_id") String assignmentId);

    /**
     * Each list becomes repeated form fields named with [], one per entry, so two options give
     * options[]=A&options[]=B. files and file_extensions must line up by index. An empty list
     * sends no field at all.
     */
    @FormUrlEncoded
    @POST("AddClassTask.php")
    Call<GetClassTaskResponse> addClassTask(@Field("login_id") String loginId, @Field("question") String question,
                                            @Field("options[]") List<String> options,
                                            @Field("correct_option") String correctOption,
                                            @Field("files[]") List<String> files,
                                            @Field("file_extensions[]") List<String> fileExtensions);

    @GET("StaffViewStudentAttendence.php")
    Call<StaffViewStudentAttendenceResponse> getStudentAttendance(@Query("login_id") String loginId);
}
