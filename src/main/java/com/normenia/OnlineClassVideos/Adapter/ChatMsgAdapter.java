/*
 * Renders a chat thread as RecyclerView rows, one per message. Each row holds both a left and a
 * right bubble layout, and only one of them is shown. A message whose key equals "1" goes to the
 * right bubble, and any other key goes to the left. Each side shows the text, a time string from
 * MyFunctions.MessagedateFormatterConvert and, when the attachment URL is non-empty, an image
 * loaded with Glide.
 */
package com.normenia.OnlineClassVideos.Adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.normenia.OnlineClassVideos.ChatActivity;
import com.normenia.api.response.UserChatlistResponse;
import com.normenia.global.MyFunctions;
import com.normenia.global.ResizeableImageView;
import com.garladex.futuristicschools.R;

import java.util.List;

public class ChatMsgAdapter extends RecyclerView.Adapter<ChatMsgAdapter.ViewHolder> {
    ChatActivity activity;
    List<UserChatlistResponse.ParametersBean> messages;
    String userID;

    /**
     * The size of messages sets the row count. Each entry is one message.
     */
    public ChatMsgAdapter(ChatActivity activity, List<UserChatlistResponse.ParametersBean> messages, String userID) {
        this.activity = activity;
        this.messages = messages;
        this.userID = userID;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UserChatlistResponse.ParametersBean data = messages.get(position);
        // Every branch sets the visibility of both bubbles and of its attachment image, because a
        // recycled holder still shows whatever the previously bound message left visible.
        if (data.getKey().equals("1")) {
            // An empty attachment URL hides the image; a non-empty one is loaded with ic_empty as
            // the placeholder while loading. The URL must be non-null, because equals is called on
            // it.
            if (data.getAttachment_url().equals("")) {
                holder.right_img.setVisibility(View.GONE);
            } else {
                holder.right_img.setVisibility(View.VISIBLE);

                Glide.with(activity).load(data.getAttachment_url()).placeholder(R.drawable.ic_empty).into(holder.right_img);
            }
            holder.mRight_TimeAgo.setText(MyFunctions.MessagedateFormatterConvert(data.getMessage_sent_date()));
            holder.mLeftItem.setVisibility(View.GONE);
            holder.mRightItem.setVisibility(View.VISIBLE);
            holder.mRight_Message.setText(data.getMessage());
        } else {
            holder.mRightItem.setVisibility(View.GONE);
            holder.mLeftItem.setVisibility(View.VISIBLE);
            holder.mLeft_TimeAgo.setText(MyFunctions.MessagedateFormatterConvert(data.getMessage_sent_date()));
            if (data.getAttachment_url().equals("")) {
                holder.left_img.setVisibility(View.GONE);
            } else {
                Glide.with(activity).load(data.getAttachment_url()).placeholder(R.drawable.ic_empty).into(holder.left_img);
                holder.left_img.setVisibility(View.VISIBLE);

            }
            holder.mLeft_Message.setText(data.getMessage());
        }

    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mLeftItem, mRightItem;
        TextView mLeft_TimeAgo, mLeft_Message;
        TextView mRight_TimeAgo, mRight_Message;
        ResizeableImageView right_img;
        ResizeableImageView left_img;


        public ViewHolder(View convertView) {
            super(convertView);
            left_img = convertView.findViewById(R.id.left_img);
            right_img = convertView.findViewById(R.id.right_img);
            mLeftItem = convertView.findViewById(R.id.leftItem);
            mRightItem = convertView.findViewById(R.id.rightItem);
            mLeft_TimeAgo = convertView.findViewById(R.id.left_timeAgo);
            mLeft_Message = convertView.findViewById(R.id.left_message);
            mRight_Message = convertView.findViewById(R.id.right_message);
            mRight_TimeAgo = convertView.findViewById(R.id.right_timeAgo);
        }
    }
}
