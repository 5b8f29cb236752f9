/*
 * Renders the orders of one delivery slot inside a RecyclerView, using the same row layout and
 * status tinting as the today list. It gives BaseRecycleAdapter a holder factory and a row count.
 * Each holder caches its child views once, and setData fills them from the order at the given
 * position.
 */
package com.solrolin.ui.dashboard.todayorders.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.BaseRecycleAdapter;
import com.solrolin.R;
import com.solrolin.model.OrderModel;

import java.util.ArrayList;

public class UpcomingRecyclerAdapter extends BaseRecycleAdapter {

    private Context context;
    /**
     * Kept as given and read on every count and bind, so it must be non-null and its size decides
     * the number of rows.
     */
    ArrayList<OrderModel> list;
    /**
     * Attached to every row's container; the listener recovers the tapped order from that
     * container's tag.
     */
    View.OnClickListener onClickListener;

    public UpcomingRecyclerAdapter(Context context, ArrayList<OrderModel> list, View.OnClickListener onClickListener) {
        this.context = context;
        this.list = list;
        this.onClickListener = onClickListener;
    }
    @Override
    public BaseViewHolder getViewHolder() {
        // Each holder wraps its own inflated item_all_order view.
        return new ViewHolder(inflateLayout(R.layout.item_all_order));
    }

    @Override
    public int getDataCount() {
        return list.size();
    }

    /**
     * An inner class, so it reads the adapter's list, context and listener directly.
     */
    private class ViewHolder extends BaseViewHolder {

        TextView tv_orderid,tv_item_count,tv_order_status,tv_user_name,tv_order_amount;
        LinearLayout ll_parent;

        public ViewHolder(View view) {
            super(view);
            // Views are looked up once here per holder, so setData only assigns values when a
            // holder is rebound.
            tv_orderid = view.findViewById(R.id.tv_orderid);
            tv_item_count = view.findViewById(R.id.tv_item_count);
            tv_order_status = view.findViewById(R.id.tv_order_status);
            tv_user_name = view.findViewById(R.id.tv_user_name);
            tv_order_amount = view.findViewById(R.id.tv_order_amount);
            ll_parent = view.findViewById(R.id.ll_parent);


        }

        @Override
        public void setData(int position) {
            // The position must lie within the list, which holds as long as getDataCount reports
            // its current size.
            OrderModel upcomingOrdersModel = list.get(position);

            String txt_currancy = context.getString(R.string.txt_currancy);

            // Status is matched case-insensitively. An unlisted status gets the plain white row, so
            // a recycled holder never keeps its previous background.
            if (upcomingOrdersModel.getStatus().equalsIgnoreCase("new") ||
                    upcomingOrdersModel.getStatus().equalsIgnoreCase("Confirmed")) {
                ll_parent.setBackgroundColor(context.getResources().getColor(R.color.color_white));

            } else if (upcomingOrdersModel.getStatus().equalsIgnoreCase("Canceled") ||
                    upcomingOrdersModel.getStatus().equalsIgnoreCase("Delivered") ||
                    upcomingOrdersModel.getStatus().equalsIgnoreCase("Returned")) {
                ll_parent.setBackgroundColor(context.getResources().getColor(R.color.color_purpule_btn));

            } else if (upcomingOrdersModel.getStatus().equalsIgnoreCase("Collected") ||
                    upcomingOrdersModel.getStatus().equalsIgnoreCase("On the way")) {
                ll_parent.setBackgroundColor(context.getResources().getColor(R.color.colorGray_icon));
            } else {
                ll_parent.setBackgroundColor(context.getResources().getColor(R.color.color_white));
            }

            tv_orderid.setText(upcomingOrdersModel.getOrder_id());
            // The count is joined to a fixed suffix, so 2 items shows as "2 Items".
            tv_item_count.setText(upcomingOrdersModel.getItems() + " Items");
            tv_order_status.setText(upcomingOrdersModel.getStatus());


            tv_user_name.setText(upcomingOrdersModel.getShoper_name());
            // The currency text, a space, then the price; a price of 80 shows as that text
            // followed by " 80".
            tv_order_amount.setText(txt_currancy + " " + upcomingOrdersModel.getPrice());
            // Setting the tag on each bind keeps a recycled holder pointing at its current order,
            // not the one it showed before.
            ll_parent.setTag(upcomingOrdersModel);
            ll_parent.setOnClickListener(onClickListener);
        }
    }
}
