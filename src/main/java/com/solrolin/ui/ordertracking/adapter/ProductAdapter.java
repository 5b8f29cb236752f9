/*
 * Binds a list of products to rows that show a picture, name, quantity, unit and price. The base
 * adapter asks getViewHolder for a new row and getDataCount for the size, and each holder's
 * setData reads the product at its position from the shared list. updateData swaps in a new list
 * and redraws every row. Because rows are recycled, every branch in setData resets what the other
 * branch sets.
 */
package com.solrolin.ui.ordertracking.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.BaseRecycleAdapter;
import com.solrolin.R;
import com.solrolin.model.ProductModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ProductAdapter extends BaseRecycleAdapter {
    /**
     * The adapter keeps this list reference rather than a copy, so updateData is how a new list
     * takes effect.
     */
    ArrayList<ProductModel> list;
    private Context context;


    public ProductAdapter(Context _context, ArrayList<ProductModel> list) {
        context = _context;
        this.list = list;
    }

    @Override
    public BaseViewHolder getViewHolder() {
        return new ProductAdapter.ViewHolder(inflateLayout(R.layout.item_product_list));
    }

    @Override
    public int getDataCount() {
        return list.size();
    }

    public void updateData(ArrayList<ProductModel> list) {
        this.list = list;
        // Redraws every row, since the whole list may have changed.
        notifyDataSetChanged();
    }

    private class ViewHolder extends BaseViewHolder {
        TextView txt_product_name, txt_prices, tv_count, txt_cross_prices,tv_measurement;
        ImageView product_images;
        LinearLayout ll_price_orignal;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_product_name = itemView.findViewById(R.id.txt_product_name);
            txt_prices = itemView.findViewById(R.id.txt_prices);
            tv_count = itemView.findViewById(R.id.tv_count);
            product_images = itemView.findViewById(R.id.product_images);
            txt_cross_prices = itemView.findViewById(R.id.txt_cross_prices);
            ll_price_orignal = itemView.findViewById(R.id.ll_price_orignal);
            tv_measurement = itemView.findViewById(R.id.tv_measurement);
        }

        @Override
        public void setData(int position) {
            final ProductModel mData = list.get(position);
            // Both the discounted and the original price use this prefix and a space: a prefix "X"
            // with a price of 40 shows "X 40".
            String currancy = context.getString(R.string.txt_currancy);
            if (!TextUtils.isEmpty(mData.getImage())) {
                Picasso.get().load(mData.getImage()).into(product_images);
            } else {
                // A recycled row must not keep, or later receive, the previous product's picture.
                Picasso.get().cancelRequest(product_images);
                product_images.setImageDrawable(null);
            }
            txt_prices.setText(currancy + " " + mData.getDiscounted_price());

            // Joining with "" passes a String, because setText with an int would be read as a
            // string resource id.
            tv_count.setText(mData.getQty() + "");
            txt_product_name.setText(mData.getName() + "");

            tv_measurement.setText(mData.getUnit());

            // A non-empty offer type means a discount, so the original price appears struck
            // through beside the discounted one.
            if (!TextUtils.isEmpty(mData.getOffer_type())) {
                ll_price_orignal.setVisibility(View.VISIBLE);
                txt_cross_prices.setText(currancy + " " + mData.getPrice());
                // The strike flag is OR'ed onto the current paint flags, so other flags on the
                // text stay.
                txt_cross_prices.setPaintFlags(txt_cross_prices.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                txt_cross_prices.setVisibility(View.VISIBLE);
            } else {
                // Hiding both views makes a recycled row drop an earlier product's crossed price.
                txt_cross_prices.setVisibility(View.GONE);
                ll_price_orignal.setVisibility(View.GONE);
            }

        }
    }
}
