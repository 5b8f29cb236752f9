/*
 * Shows one row per assignment, with the assignment's name as the row title. The base adapter
 * creates rows through getViewHolder, sizes the list with getDataCount, and binds each row through
 * setData. updateData swaps in a new list and redraws all rows.
 */
package com.solrolin.ui.assignment.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.base.BaseRecycleAdapter;
import com.solrolin.R;
import com.solrolin.model.AssginmentModel;

import java.util.ArrayList;

public class AssginmentAdapter extends BaseRecycleAdapter {
    private Context context;
    ArrayList<AssginmentModel> list;


    public AssginmentAdapter(Context context, ArrayList<AssginmentModel> list) {
        this.context=context;
      this.list=list;
    }




    @Override
    public BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.iteam_assignment));
    }

    @Override
    public int getDataCount() {
        // The row count is the list size, so the list must never be null.
        return list.size();
    }

    public void updateData(ArrayList<AssginmentModel> list) {
        // The reference is stored as given, not copied, so later changes to that list show up on
        // the next redraw.
        this.list=list;
        notifyDataSetChanged();
    }

    private class ViewHolder extends BaseRecycleAdapter.BaseViewHolder{

        TextView tv_title;


        public ViewHolder(View view) {
            super(view);
            tv_title=view.findViewById(R.id.tv_title);
        }

        @Override
        public void setData(int position) {
            // The position indexes whichever list the latest updateData call stored.
            AssginmentModel assginmentModel=list.get(position);
            tv_title.setText(assginmentModel.getName());

        }
    }
}
