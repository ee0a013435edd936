/*
 * Fetches the signed-in user's class task with getClassTask when its view is created. On success
 * it shows the question in tvQuestion and passes the options to OptionAdapter together with the
 * stored loginType. The most recently created view registers itself in a static field, and mcq_id
 * sends an answer through answerClassTask. mcq_id uses the loginId read in onCreateView, so it
 * depends on that call having run first.
 */
package com.normenia.OnlineClassVideos.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garladex.futuristicschools.R;
import com.normenia.OnlineClassVideos.Adapter.OptionAdapter;
import com.normenia.api.response.GetClassTaskResponse;
import com.normenia.global.MyFunctions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the class task from the server, its question and its options through OptionAdapter, and
 * sends the option the student picks.
 */
public class ClassTasksFragment extends Fragment {

    /**
     * instance is set in onCreateView and never cleared here, so it refers to the last fragment
     * whose view was created.
     */
    private static ClassTasksFragment instance;

    TextView tvQuestion;
    RecyclerView rvOptions;
    String loginId;

    /**
     * The fragment shown last; OptionAdapter reports the picked option to it.
     */
    public static ClassTasksFragment getInstance() {
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // instance is set first, so getInstance already returns this fragment before the options
        // adapter exists.
        instance = this;
        View view = inflater.inflate(R.layout.fragment_class_tasks, container, false);
        tvQuestion = view.findViewById(R.id.tvQuestion);
        rvOptions = view.findViewById(R.id.rvOptions);
        rvOptions.setLayoutManager(new LinearLayoutManager(getActivity()));
        // loginId is kept for mcq_id and is empty when no login is stored.
        loginId = MyFunctions.getSharedPrefs(getActivity(), "login_id", "");
        MyFunctions.getApi(getActivity()).getClassTask(loginId).enqueue(new Callback<GetClassTaskResponse>() {
            @Override
            public void onResponse(Call<GetClassTaskResponse> call, Response<GetClassTaskResponse> response) {
                // On an unsuccessful reply the server's message takes the question's place and no
                // adapter is set, so the list stays empty.
                GetClassTaskResponse task = response.body();
                if (task.isSuccess()) {
                    tvQuestion.setText(task.getParameters().getQuestion());
                    // loginType is read from preferences, with "4" as the default when it was
                    // never stored.
                    rvOptions.setAdapter(new OptionAdapter(getActivity(),
                            MyFunctions.getSharedPrefs(getActivity(), "loginType", "4"),
                            task.getParameters().getOptions_params()));
                } else {
                    tvQuestion.setText(task.getMessage());
                }
            }

            @Override
            public void onFailure(Call<GetClassTaskResponse> call, Throwable t) {
                // The failure text takes the question's place.
                tvQuestion.setText("Couldn't contact the server");
            }
        });
        return view;
    }

    /**
     * Sends the picked option as the student's answer to the task and shows the server's reply.
     */
    public void mcq_id(String mcqId, String assignmentId) {
        // This uses the loginId from onCreateView, which is still null if that has not run.
        MyFunctions.getApi(getActivity()).answerClassTask(loginId, mcqId, assignmentId).enqueue(new Callback<GetClassTaskResponse>() {
            @Override
            public void onResponse(Call<GetClassTaskResponse> call, Response<GetClassTaskResponse> response) {
                MyFunctions.toastShort(getActivity(), response.body().getMessage());
            }

            @Override
            public void onFailure(Call<GetClassTaskResponse> call, Throwable t) {
                MyFunctions.toastShort(getActivity(), "Couldn't contact the server");
            }
        });
    }
}
