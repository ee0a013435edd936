/*
 * Shows one drawer section, picked by the "section" extra, either as a server list in the
 * RecyclerView or as a fragment in the container. Attendance, and articles or thoughts without the
 * "details" flag, load their lists once in onCreate; other sections except chat add a fragment;
 * the chat list loads in onResume instead. A tap in the news list stores the chosen item in shared
 * preferences and starts another SectionActivity for the same section with "details" set, which
 * then takes the fragment branch. Each list callback sets an adapter only when the response
 * reports success.
 */
package com.normenia.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garladex.futuristicschools.R;
import com.normenia.OnlineClassVideos.Adapter.ChatListAdapter;
import com.normenia.OnlineClassVideos.Fragment.ClassTasksFragment;
import com.normenia.api.response.ChatUserListResponse;
import com.normenia.api.response.NewsListResponse;
import com.normenia.api.response.StaffViewStudentAttendenceResponse;
import com.normenia.events.ArticlesDetailsFragment;
import com.normenia.global.BaseActivity;
import com.normenia.global.MyFunctions;
import com.normenia.staff.CollegeStudentAttendanceAdapterNew;
import com.normenia.todaysthoughts.ThoughtsDetailsFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosts the drawer's sections that have no screen of their own, named by the "section" extra: the
 * articles and thoughts, the chat list and the students' attendance as lists from the server, and
 * the class tasks and an article's or thought's details (with the "details" extra) as fragments.
 */
public class SectionActivity extends BaseActivity {

    /**
     * These strings are both the screen titles and the extra values compared in onCreate and
     * onResume; Drawer_Menu sends them, so changing one changes what its row opens.
     */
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
        // With no extra, section is null: every equals check fails and the third branch adds a
        // ClassTasksFragment.
        section = getIntent().getStringExtra("section");
        setTitle(section);
        list = findViewById(R.id.section_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Branch order matters: the details flag is only consulted for articles and thoughts, so
        // with "details" true those two fall through to the fragment branch.
        if (ATTENDANCE.equals(section)) {
            loadAttendance();
        } else if ((ARTICLE.equals(section) || THOUGHT.equals(section)) && !getIntent().getBooleanExtra("details", false)) {
            loadNewsList();
        } else if (!CHAT.equals(section) && savedInstanceState == null) {
            // Worked choice: ARTICLE gives the article details fragment, THOUGHT the thought
            // details fragment, and any other section, such as CLASS_TASKS, the class tasks
            // fragment.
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
            // Without a stored login_id the request goes out with an empty id.
            MyFunctions.getApi(this).getChatUserList(MyFunctions.getSharedPrefs(this, "login_id", ""))
                    .enqueue(new Callback<ChatUserListResponse>() {
                        @Override
                        public void onResponse(Call<ChatUserListResponse> call, Response<ChatUserListResponse> response) {
                            // A response without success leaves the list as it was and shows no
                            // message.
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
        // Loaded only in onCreate, unlike the chat list, so it refreshes only when the screen is
        // opened again.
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

    /**
     * Only reached for ARTICLE or THOUGHT, so any section other than ARTICLE here means thoughts.
     */
    private void loadNewsList() {
        (ARTICLE.equals(section) ? MyFunctions.getApi(this).getArticles() : MyFunctions.getApi(this).getTodayThoughts())
                .enqueue(new Callback<NewsListResponse>() {
                    @Override
                    public void onResponse(Call<NewsListResponse> call, Response<NewsListResponse> response) {
                        if (response.body().isSuccess()) {
                            list.setAdapter(new NewsListAdapter(response.body().getParameters()));
                        }
                    }

                    @Override
                    public void onFailure(Call<NewsListResponse> call, Throwable t) {
                        MyFunctions.toastShort(SectionActivity.this, "Couldn't contact the server");
                    }
                });
    }

    /** One row per article or thought; a tap stores it as the selected one and opens its details. */
    class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Held as passed, so its size fixes the row count.
         */
        final List<NewsListResponse.Parameter> items;

        NewsListAdapter(List<NewsListResponse.Parameter> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; rows reuse
            // a layout whose section_tv holds the text.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.management_class_progressreport_sections_adapter, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each row shows the heading and the date on two lines of the one TextView.
            final NewsListResponse.Parameter item = items.get(position);
            ((TextView) holder.itemView.findViewById(R.id.section_tv)).setText(item.getHeading() + "\n" + item.getDate());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The details intent carries only the section and the flag; the chosen item
                    // travels through these four preference keys, replacing any earlier selection.
                    MyFunctions.setSharedPrefs(SectionActivity.this, "selectedNewsId", item.getId());
                    MyFunctions.setSharedPrefs(SectionActivity.this, "selectedHeading", item.getHeading());
                    MyFunctions.setSharedPrefs(SectionActivity.this, "selectedDescription", item.getDescription());
                    MyFunctions.setSharedPrefs(SectionActivity.this, "selectedDate", item.getDate());
                    // Opens a new instance of this activity, so Back returns to the list.
                    startActivity(new Intent(SectionActivity.this, SectionActivity.class)
                            .putExtra("section", section).putExtra("details", true));
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
