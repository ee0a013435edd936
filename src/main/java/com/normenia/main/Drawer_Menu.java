/*
 * Adapter for a fixed list of six drawer rows whose labels double as section keys. getView
 * inflates or reuses a TextView, sets its label and a click listener. The listener opens
 * AddClassTaskActivity for the add-task row and SectionActivity for every other row, passing the
 * label as the "section" extra that SectionActivity matches against its constants.
 */
package com.normenia.main;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garladex.futuristicschools.R;
import com.normenia.OnlineClassVideos.AddClassTaskActivity;

/**
 * The drawer's rows, one per section; tapping a row opens its screen.
 */
public class Drawer_Menu extends BaseAdapter {

    static final String ADD_CLASS_TASK = "Add Class Task";
    /**
     * Array order is display order, and getItemId returns the position, so reordering the array
     * also changes the ids.
     */
    static final String[] ROWS = {SectionActivity.ARTICLE, SectionActivity.THOUGHT, SectionActivity.CHAT,
            SectionActivity.CLASS_TASKS, ADD_CLASS_TASK, SectionActivity.ATTENDANCE};

    Activity activity;

    public Drawer_Menu(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return ROWS.length;
    }

    @Override
    public Object getItem(int position) {
        return ROWS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_drawer_menu, parent, false));
        row.setText(ROWS[position]);
        // A new listener is set on every bind, so a recycled row opens the section of its current
        // position.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(ROWS[position].equals(ADD_CLASS_TASK)
                        ? new Intent(activity, AddClassTaskActivity.class)
                        : new Intent(activity, SectionActivity.class).putExtra("section", ROWS[position]));
            }
        });
        return row;
    }
}
