/*
 * Lists chosen file attachments, showing each entry of the URL list, with a remove icon on every
 * row. Four parallel lists describe the same files by index: URL, base64 data, extension and name.
 * Removing a row deletes that index from all four lists so they stay aligned.
 */
package com.normenia.OnlineClassVideos.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garladex.futuristicschools.R;

import java.util.ArrayList;

public class FileAdapter extends RecyclerView.Adapter<FileAdapter.ViewHolder> {


    ArrayList<String> fileList;
    ArrayList<String> fileBase64;
    ArrayList<String> fileExtensions;
    ArrayList<String> fileName;
    Activity activity;
    Context applicationContext;

    /**
     * All four lists must have the same length and order, because removal uses one index across
     * them. They are stored as given, so the caller's lists see the removals.
     */
    public FileAdapter(Context applicationContext, ArrayList<String> file_url_list, ArrayList<String> file_base64_list, ArrayList<String> file_extensions_list, ArrayList<String> file_name_list) {
        this.applicationContext = applicationContext;
        this.fileList = file_url_list;
        this.fileBase64 = file_base64_list;
        this.fileExtensions = file_extensions_list;
        this.fileName = file_name_list;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_files_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.FileTv.setText(fileList.get(position));

        holder.RemoveAttachmentImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Removing from each list at the captured position keeps the entries matched. For
                // example, with files a, b and c, tapping remove on b deletes index 1 everywhere
                // and leaves a and c; the range change then rebinds rows from index 1 so their
                // listeners hold the shifted positions.
                fileList.remove(position);
                fileExtensions.remove(position);
                fileBase64.remove(position);
                fileName.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, fileList.size());

                Log.d("onClick", fileList.toString());
            }
        });
    }

    @Override
    public int getItemCount() {
        return fileList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView FileTv;
        ImageView RemoveAttachmentImg;

        public ViewHolder(View itemView) {
            super(itemView);
            FileTv = itemView.findViewById(R.id.FileTv);
            RemoveAttachmentImg = itemView.findViewById(R.id.RemoveAttachmentImg);
        }
    }
}
