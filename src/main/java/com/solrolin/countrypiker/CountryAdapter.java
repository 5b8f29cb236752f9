/*
 * Binds a list of Country objects to rows of R.layout.row_country for an AdapterView. The three
 * flags set in the constructor decide, for every row, whether the name, dial code and flag image
 * are filled in or hidden. Each row looks up its flag lazily through Country.loadFlagByCode. Row
 * views are recycled, and a Cell holder is cached in each view's tag so findViewById runs once per
 * inflated row.
 */
package com.solrolin.countrypiker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolin.R;

import java.util.List;

/**
 * Adapter class to represent a list of countries
 */
public class CountryAdapter extends BaseAdapter {

    List<Country> countries;
    LayoutInflater inflater;
    /* Is Flag icon show */
    private boolean isFlagShow;
    /* IS Postal Code Show */
    private boolean isPostalCode;
    /* Is Country Name show */
    private boolean isNameShow;
    private Context mContext;

    /**
     * Constructor
     * @param countries List with countries
     */
    public CountryAdapter(Context context, List<Country> countries, boolean isFlagShow, boolean isPostalCode, boolean isNameShow) {
        this.mContext = context;
        this.countries = countries;
        this.isFlagShow = isFlagShow;
        this.isPostalCode = isPostalCode;
        this.isNameShow = isNameShow;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Country country = countries.get(i);
        if (view == null) {
            // A view is inflated only when none is recycled; a null parent means the root's layout
            // params from the XML are not applied.
            view = inflater.inflate(R.layout.row_country, null);
        }
        Cell cell = Cell.from(view);
        // Hidden parts are set to GONE and never back to VISIBLE. This holds because the flags are
        // fixed for the adapter's life, so a recycled row was already hidden the same way.
        if (isNameShow)
            cell.tv_title.setText(country.getName());
        else
            cell.tv_title.setVisibility(View.GONE);
        // The isPostalCode flag controls the dial code text.
        if (isPostalCode)
            cell.tv_dialCode.setText(country.getDialCode());
        else
            cell.tv_dialCode.setVisibility(View.GONE);
        if (isFlagShow) {
            // Call this before getFlag. A result of -1 means no resource was found, and the image
            // is cleared.
            country.loadFlagByCode(mContext);
            if (country.getFlag() != -1) {
                cell.iv_flag_icon.setImageResource(country.getFlag());
            } else {
                cell.iv_flag_icon.setImageDrawable(null);
            }
        } else {
            cell.iv_flag_icon.setVisibility(View.GONE);
        }
        return view;
    }

    static class Cell {
        public TextView tv_title;
        public TextView tv_dialCode;
        public ImageView iv_flag_icon;

        /**
         * Returns the holder cached in the view's tag, creating and caching one on first use;
         * returns null only for a null view, which getView never passes.
         */
        static Cell from(View view) {
            if (view != null) {
                if (view.getTag() == null) {
                    Cell cell = new Cell();
                    cell.tv_title = view.findViewById(R.id.tv_title);
                    cell.tv_dialCode = view.findViewById(R.id.tv_dialCode);
                    cell.iv_flag_icon = view.findViewById(R.id.iv_flag_icon);
                    view.setTag(cell);
                    return cell;
                }

                return (Cell) view.getTag();
            }

            return null;
        }
    }
}
