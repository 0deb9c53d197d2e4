/*
 * Every row uses one layout. Each HolderView looks up its two TextViews once, so binding only
 * fetches the Job at that position and copies two strings into them.
 */
package com.mf.yunniu.grid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mf.yunniu.R;
import com.mf.yunniu.grid.bean.Job;

import java.util.List;

/**
 * Binds each Job's name and company into item_for_job_list rows. While jobslist is unset the list
 * shows no rows; inflater and jobslist must hold values before rows are created.
 */
public class AllDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<Job> jobslist;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed so the layout's size parameters apply, and attachToRoot is false
        // because RecyclerView attaches the row itself.
        View v = inflater.inflate(R.layout.item_for_job_list, viewGroup,
                false);
        //实例化viewholder
        return new HolderView(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HolderView holderView = (HolderView) holder;
        Job job = jobslist.get(position);
        holderView.tv_jobname.setText(job.getJobs_name());
        holderView.tv_fabu_company.setText(job.getCompany_name());

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never asked to read from it.
        return jobslist == null ? 0 : jobslist.size();
    }

    private class HolderView extends RecyclerView.ViewHolder {
        TextView tv_jobname;
        TextView tv_fabu_company;
        public HolderView(View v) {
            super(v);
            tv_jobname=v.findViewById(R.id.tv_jobname);
            tv_fabu_company=v.findViewById(R.id.tv_fabu_company);

        }
    }
}
