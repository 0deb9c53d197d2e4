/*
 * Lists job postings in a RecyclerView, one item_for_job_list row per Job, showing the job name
 * and the publishing company. The adapter keeps the caller's list by reference and reads it on
 * each bind and count.
 */
package com.mf.yunniu.grid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mf.yunniu.R;
import com.mf.yunniu.grid.bean.Job;

import java.util.List;

public class JobListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private LayoutInflater inflater;
    private Context context;
    private List<Job> jobslist;

    public  JobListAdapter(Context context, List<Job> jobslist){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.jobslist = jobslist;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_for_job_list, parent, false);
        return new HolderView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HolderView viewHolder = (HolderView) holder ;

        // position comes from RecyclerView and lies below getItemCount, which is this same list's
        // size, so the lookup is in range while the list only changes between notify calls.
        final  Job jobbean = jobslist.get(position);

        viewHolder.tv_jobname.setText(jobbean.getJobs_name());
        viewHolder.tv_fabu_company.setText(jobbean.getCompany_name());

        viewHolder.tv_jobname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


    }

    @Override
    public int getItemCount() {
        return jobslist.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions and change when the list is reordered.
        return position;
    }

    /**
     * Holds the two text views, looked up once when the row is created.
     */
    private class HolderView extends RecyclerView.ViewHolder {

        TextView  tv_jobname;
        TextView  tv_fabu_company ;
        public HolderView(@NonNull View view) {
            super(view);
            tv_jobname = view.findViewById(R.id.tv_jobname);
            tv_fabu_company = view.findViewById(R.id.tv_fabu_company);
        }
    }
}
