/*
 * Backs an expandable list whose groups are header titles and whose children are delivery time
 * slots stored under those titles. Each child row shows the slot's name and embeds a vertical
 * RecyclerView that lists that slot's orders through UpcomingRecyclerAdapter. This adapter's click
 * listener is passed down to each nested adapter, so a tap on an order reaches it. Group rows show
 * the title with an expand arrow.
 */
package com.solrolin.ui.dashboard.todayorders.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.R;
import com.solrolin.model.OrderModel;
import com.solrolin.model.response.UpcomingOrderListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UpcomingOrdersAdapter extends BaseExpandableListAdapter {

    private Context _context;
    private List<String> _listDataHeader; // header titles
    // delivery time slots keyed by header title
    private HashMap<String, ArrayList<UpcomingOrderListResponse.DataBean.DileveryDateBean>> _listDataChild;
    /**
     * Not attached to any view in this class; it is handed to every nested recycler adapter so
     * that taps on individual orders reach it.
     */
    View.OnClickListener onClickListener;
    public Onclick onclick;

    public UpcomingOrdersAdapter(View.OnClickListener onClickListener,
                                 Context context, List<String> listDataHeader,
                                 HashMap<String, ArrayList<UpcomingOrderListResponse.DataBean.DileveryDateBean>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        this.onClickListener = onClickListener;
    }

    /**
     * Same two-step lookup as the other adapters: with headers [Today, Tomorrow], group 0 reads
     * the slot list stored under "Today", then the slot at the child index.
     */
    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    /**
     * Positions serve as ids; hasStableIds returns false, so they are not expected to follow a
     * slot when the data changes.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final UpcomingOrderListResponse.DataBean.DileveryDateBean upcomingOrdersModel =
                (UpcomingOrderListResponse.DataBean.DileveryDateBean) getChild(groupPosition, childPosition);

        // A row is inflated only when none is recycled; a reused row has every view below set
        // again for the current slot.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_all_order_upcoming, null);
        }
        String txt_currancy = _context.getString(R.string.txt_currancy);

        TextView tv_time_slot = convertView
                .findViewById(R.id.tv_time_slot);
        RecyclerView recyclerView = convertView
                .findViewById(R.id.recyclerview);
        // A fresh layout manager and adapter are set on every bind, so a recycled row's inner list
        // is rebuilt from this slot's orders and does not show the previous slot's.
        recyclerView.setLayoutManager(new LinearLayoutManager(_context));
        // getTime_array supplies this slot's orders; the nested adapter reads its size for the row
        // count, so it needs a non-null list.
        recyclerView.setAdapter(new UpcomingRecyclerAdapter(_context,
                upcomingOrdersModel.getTime_array(), onClickListener));


        tv_time_slot.setText(upcomingOrdersModel.getTime_name());

        Log.e("call", "child call ");
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws if a header has no entry in the map, so each title needs a matching key.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Reused group views have both the title and the arrow reset on each call: a down arrow when
     * collapsed, an up arrow when expanded.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);
        }
        TextView lblListHeader = convertView
                .findViewById(R.id.lblListHeader);

        ImageView iv_arrow = convertView
                .findViewById(R.id.iv_arrow);
        lblListHeader.setText(headerTitle);


        if (!isExpanded) {
            iv_arrow.setImageResource(R.mipmap.down_arrow);
        } else {
            iv_arrow.setImageResource(R.mipmap.up_arrow);
        }
        return convertView;

    }


    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    interface Onclick {
        void Onclick(OrderModel upcomingOrdersModel);
    }

}
