/*
 * Backs an expandable list in which each group is a header title and its children are the orders
 * stored under that same title in the map. A position is turned into data by indexing the header
 * list and then looking up the map, so every header needs a non-null list under an equal key. Each
 * child row shows the order's id, item count, status, shopper name and price, and is tinted by
 * status. It carries the order as its tag, with the shared click listener attached, so the
 * listener can recover the tapped order from the view. Group rows show the title and an arrow for
 * the expanded state.
 */
package com.solrolin.ui.dashboard.todayorders.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrolin.R;
import com.solrolin.model.OrderModel;

import java.util.HashMap;
import java.util.List;

public class TodayOrdersAdapter extends BaseExpandableListAdapter {

    /**
     * Used for inflating rows and for reading string and colour resources.
     */
    private Context _context;
    private List<String> _listDataHeader; // header titles
    // child orders keyed by header title
    private HashMap<String, List<OrderModel>> _listDataChild;
    /**
     * Shared by every child row; it receives the row container, whose tag is that row's
     * OrderModel.
     */
    View.OnClickListener onClickListener;

    /**
     * The header list and map are kept as given and read on every call, so their contents when the
     * list is drawn decide what appears.
     */
    public TodayOrdersAdapter(View.OnClickListener onClickListener, Context context, List<String> listDataHeader,
                              HashMap<String, List<OrderModel>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        this.onClickListener = onClickListener;
    }

    /**
     * For example, with headers [Today, Tomorrow], group 1 reads the map entry for "Tomorrow",
     * then the order at the child index.
     */
    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    /**
     * Ids are positions only; because hasStableIds returns false, the list does not treat them as
     * following an item across data changes.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final OrderModel orderModel = (OrderModel) getChild(groupPosition, childPosition);

        // A new view is inflated only when none is recycled; otherwise convertView is reused,
        // which is why every field below is set again on each call.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_all_order, null);
        }
        String txt_currancy = _context.getString(R.string.txt_currancy);
        LinearLayout ll_parent = convertView.findViewById(R.id.ll_parent);
        TextView tv_orderid = convertView.findViewById(R.id.tv_orderid);
        TextView tv_item_count = convertView.findViewById(R.id.tv_item_count);
        TextView tv_order_status = convertView.findViewById(R.id.tv_order_status);
        TextView tv_user_name = convertView.findViewById(R.id.tv_user_name);
        TextView tv_order_amount = convertView.findViewById(R.id.tv_order_amount);


        // Status is matched case-insensitively against three colour groups. A status outside all
        // three gets the plain white row, so a reused row never keeps the previous order's colour.
        if (orderModel.getStatus().equalsIgnoreCase("new") ||
                orderModel.getStatus().equalsIgnoreCase("Confirmed")) {
            ll_parent.setBackgroundColor(_context.getResources().getColor(R.color.color_white));

        } else if (orderModel.getStatus().equalsIgnoreCase("Canceled") ||
                orderModel.getStatus().equalsIgnoreCase("Delivered") ||
                orderModel.getStatus().equalsIgnoreCase("Returned")) {
            ll_parent.setBackgroundColor(_context.getResources().getColor(R.color.color_purpule_btn));

        } else if (orderModel.getStatus().equalsIgnoreCase("Collected") ||
                orderModel.getStatus().equalsIgnoreCase("On the way")) {
            ll_parent.setBackgroundColor(_context.getResources().getColor(R.color.colorGray_icon));
        } else {
            ll_parent.setBackgroundColor(_context.getResources().getColor(R.color.color_white));
        }

        tv_orderid.setText(orderModel.getOrder_id());
        // The count is joined to a fixed suffix, so 3 items shows as "3 Items".
        tv_item_count.setText(orderModel.getItems() + " Items");
        tv_order_status.setText(orderModel.getStatus());


        tv_user_name.setText(orderModel.getShoper_name());
        // The currency text, a space, then the price; a price of 250 shows as that text followed
        // by " 250".
        tv_order_amount.setText(txt_currancy + " " + orderModel.getPrice());
        // The tag lets the shared listener find which order was tapped from the clicked view
        // alone.
        ll_parent.setTag(orderModel);
        ll_parent.setOnClickListener(onClickListener);
        Log.e("call", "child call ");
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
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
     * Reused group views get both the title and the arrow image reset on each call: a down arrow
     * when collapsed, an up arrow when expanded.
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
        Log.e("call", "group call ");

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

    /**
     * Returning true lets the list treat child rows as selectable items.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
