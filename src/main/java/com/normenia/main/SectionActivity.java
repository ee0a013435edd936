package com.normenia.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.garladex.futuristicschools.R;
import com.normenia.OnlineClassVideos.Adapter.ChatListAdapter;
import com.normenia.OnlineClassVideos.Fragment.ClassTasksFragment;
import com.normenia.api.response.ChatUserListResponse;
import com.normenia.api.response.StaffViewStudentAttendenceResponse;
import com.normenia.events.ArticlesDetailsFragment;
import com.normenia.global.BaseActivity;
import com.normenia.global.MyFunctions;
import com.normenia.staff.CollegeStudentAttendanceAdapterNew;
import com.normenia.todaysthoughts.ThoughtsDetailsFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosts the drawer's sections that have no screen of their own, named by the "section" extra: the
 * article and thought details and the class tasks as fragments, the chat list and the students'
 * attendance as lists from the server.
 */
public class SectionActivity extends BaseActivity {

    public static final String ARTICLE = "Article";
    public static final String THOUGHT = "Today's Thought";
    public static final String CHAT = "Chat";
    public static final String CLASS_TASKS = "Class Tasks";
    public static final String ATTENDANCE = "Attendance";

    String section;
    RecyclerView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section);
        section = getIntent().getStringExtra("section");
        setTitle(section);
        list = (RecyclerView) findViewById(R.id.section_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        if (ATTENDANCE.equals(section)) {
            loadAttendance();
        } else if (!CHAT.equals(section) && savedInstanceState == null) {
            Fragment fragment = ARTICLE.equals(section) ? new ArticlesDetailsFragment()
                    : THOUGHT.equals(section) ? new ThoughtsDetailsFragment() : new ClassTasksFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.section_container, fragment).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so the unseen counts follow the conversations just read.
        if (CHAT.equals(section)) {
            MyFunctions.getApi(this).getChatUserList(MyFunctions.getSharedPrefs(this, "login_id", ""))
                    .enqueue(new Callback<ChatUserListResponse>() {
                        @Override
                        public void onResponse(Call<ChatUserListResponse> call, Response<ChatUserListResponse> response) {
                            if (response.body().isSuccess()) {
                                list.setAdapter(new ChatListAdapter(SectionActivity.this, response.body().getParameters()));
                            }
                        }

                        @Override
                        public void onFailure(Call<ChatUserListResponse> call, Throwable t) {
                            MyFunctions.toastShort(SectionActivity.this, "Couldn't contact the server");
                        }
                    });
        }
    }

    private void loadAttendance() {
        MyFunctions.getApi(this).getStudentAttendance(MyFunctions.getSharedPrefs(this, "login_id", ""))
                .enqueue(new Callback<StaffViewStudentAttendenceResponse>() {
                    @Override
                    public void onResponse(Call<StaffViewStudentAttendenceResponse> call,
                                           Response<StaffViewStudentAttendenceResponse> response) {
                        if (response.body().isSuccess()) {
                            list.setAdapter(new CollegeStudentAttendanceAdapterNew(SectionActivity.this,
                                    response.body().getParameters()));
                        }
                    }

                    @Override
                    public void onFailure(Call<StaffViewStudentAttendenceResponse> call, Throwable t) {
                        MyFunctions.toastShort(SectionActivity.this, "Couldn't contact the server");
                    }
                });
    }
}
