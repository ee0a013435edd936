/*
 * Binds a list of chat conversations to RecyclerView rows, one row per entry of parameters. Each
 * row shows the other user's name, a round avatar, the last message, an unseen-count badge and the
 * formatted last-message date. Tapping a row opens ChatActivity with both login ids and the name
 * as extras. The adapter reads the caller's list on every bind, so changes to that list appear
 * only after the caller notifies the adapter.
 */
package com.normenia.OnlineClassVideos.Adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.normenia.OnlineClassVideos.ChatActivity;
import com.normenia.api.response.ChatUserListResponse;
import com.normenia.global.MyFunctions;
import com.garladex.futuristicschools.R;

import java.util.ArrayList;
import java.util.List;

public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ViewHolder> {


    FragmentActivity activity;
    List<ChatUserListResponse.ParametersBean> parameters;
    ArrayList<String> userList = new ArrayList<>();


    /**
     * Stores the given list reference itself, not a copy; getItemCount and onBindViewHolder read
     * it directly.
     */
    public ChatListAdapter(FragmentActivity activity, List<ChatUserListResponse.ParametersBean> parameters) {
        this.activity = activity;
        this.parameters = parameters;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_list_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ChatUserListResponse.ParametersBean parametersBean = parameters.get(position);
        holder.UserNameTv.setText(parametersBean.getTo_user_name());


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // parametersBean is captured from this bind, so each row's listener opens the chat
                // for the entry the row currently shows. ChatActivity receives the three values
                // under the keys from_login_id, name and to_login_id.
                activity.startActivity(new Intent(activity, ChatActivity.class).putExtra("from_login_id", parametersBean.getFrom_login_id()).putExtra("name", parametersBean.getTo_user_name()).putExtra("to_login_id", parametersBean.getTo_login_id()));
            }
        });
        // Glide decodes the avatar as a bitmap, center-crops it and shows the boypic drawable
        // while loading. The overridden setResource wraps the result in a RoundedBitmapDrawable
        // set to circular, so the image is drawn as a circle rather than as the square bitmap.
        Glide.with(activity).load(parametersBean.getImage_url()).asBitmap().centerCrop().placeholder(R.drawable.boypic).into(new BitmapImageViewTarget(holder.PostedUserImg) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                holder.PostedUserImg.setImageDrawable(circularBitmapDrawable);
            }
        });


        holder.lastmessage.setText(parametersBean.getLast_message());


        // The badge is hidden only when the count is exactly the string "0"; any other value, e.g.
        // "3", is shown as given. Both branches set visibility because a recycled row still
        // carries the previous row's state. The count must be non-null, since equals is called on
        // it.
        if (parametersBean.getUnseen_count().equals("0")) {
            holder.countTv.setVisibility(View.GONE);
        } else {
            holder.countTv.setVisibility(View.VISIBLE);
            holder.countTv.setText(parametersBean.getUnseen_count());
        }

        // An empty date is not passed to the converter, and the date view is emptied.
        if (!parametersBean.getLast_message_sent_date().equals("")) {
            holder.lastmessageDateTv.setText(MyFunctions.dateFormatConverter(parametersBean.getLast_message_sent_date()));
        } else {
            holder.lastmessageDateTv.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return parameters.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView countTv, lastmessageDateTv, lastmessage, UserNameTv;
        ImageView PostedUserImg;

        public ViewHolder(View itemView) {
            super(itemView);
            countTv = itemView.findViewById(R.id.countTv);
            lastmessageDateTv = itemView.findViewById(R.id.lastmessageDateTv);
            lastmessage = itemView.findViewById(R.id.lastmessage);
            UserNameTv = itemView.findViewById(R.id.UserNameTv);
            PostedUserImg = itemView.findViewById(R.id.PostedUserImg);
        }
    }
}
