/*
 * Shared RecyclerView adapter for the order lists. Each entry is either a section header, inflated
 * from item_section and showing only its order number, or an item row inflated from the layout a
 * subclass passes in. Subclasses supply the order number, make and section flag, and fill their
 * own row fields in bind after the order number has been set here. getFilter narrows the shown
 * list to entries whose order number or make contains the query, and clicks on item rows go to the
 * listener given to setOnItemClickListener.
 */
package ser.dhanu.sec.evm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ser.dhanu.sec.evm.R;

/**
 * Lists orders as section headers or item rows, like AdapterListReport, and filters them by order
 * number or make. Filtering always searches the full list the adapter was built with. Each kind of
 * order fills its own item rows.
 */
public abstract class AdapterOrderList<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_SECTION = 0;
    private final Context ctx;
    private final int itemLayout;
    /**
     * The list passed to the constructor, never replaced; filtering reads from it, and it starts
     * as the same list object as items.
     */
    private final List<T> dbData;
    /**
     * What is shown now; each filter result replaces it with a new list.
     */
    private List<T> items;
    private OnItemClickListener<T> mOnItemClickListener;

    AdapterOrderList(Context context, List<T> items, int itemLayout) {
        this.items = items;
        this.dbData = items;
        this.itemLayout = itemLayout;
        ctx = context;
    }

    abstract String orderNo(T order);

    abstract String make(T order);

    abstract boolean isSection(T order);

    /** Fills an item row with the order's own fields. */
    abstract void bind(OriginalViewHolder view, T order);

    public void setOnItemClickListener(OnItemClickListener<T> mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_ITEM) {
            return new OriginalViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(itemLayout, parent, false));
        }
        // Any view type other than VIEW_ITEM gets a section holder, which comes from
        // AdapterListReport.
        return new AdapterListReport.SectionViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_section, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 final int position) {
        final T p = items.get(position);
        if (holder instanceof OriginalViewHolder) {
            OriginalViewHolder view = (OriginalViewHolder) holder;
            // Attached on every bind, including when a recycled row is bound again.
            view.lyt_parent.setAnimation(AnimationUtils.loadAnimation(ctx, R.anim.fade_scale_animation));
            view.tvOrderNo.setText("Order No : " + orderNo(p));
            bind(view, p);

            view.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        // Reads items at click time, using the position from this bind.
                        mOnItemClickListener.onItemClick(view, items.get(position), position);
                    }
                }
            });
        } else {
            AdapterListReport.SectionViewHolder view = (AdapterListReport.SectionViewHolder) holder;
            // Headers show the bare order number, without the "Order No : " prefix.
            view.title_section.setText(orderNo(p));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Decided entry by entry from isSection, so headers and items can be mixed in any order.
        return (!isSection(this.items.get(position))) ? VIEW_ITEM : VIEW_SECTION;
    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Matching ignores case and works on substrings: the query "ec" keeps an entry
                // with make "ECIL". An empty query keeps every entry, because every string
                // contains "".
                String charString = charSequence.toString().toLowerCase();
                List<T> filteredList = new ArrayList<>();
                // search the full list so that shortening the query widens the results again
                for (T dm : dbData) {
                    // Headers are matched too, by their order number and make, so a header stays
                    // only if one of those matches.
                    if (orderNo(dm).toLowerCase().contains(charString) || make(dm).toLowerCase().contains(charString)) {
                        filteredList.add(dm);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Unchecked cast; performFiltering always stores a List<T> in values.
                items = (List<T>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public interface OnItemClickListener<T> {
        /**
         * pos is the adapter position in the list currently shown, which may be filtered.
         */
        void onItemClick(View view, T obj, int pos);
    }

    /** An item row; the district and block views are null in layouts that lack them. */
    public static class OriginalViewHolder extends RecyclerView.ViewHolder {
        public TextView tvOrderNo, tvMake, tvDate, tv_from_dist, tv_from_block, tv_to_dist, tv_to_block;
        public View lyt_parent;

        public OriginalViewHolder(View v) {
            super(v);
            tvOrderNo = v.findViewById(R.id.tvOrderNo);
            tvMake = v.findViewById(R.id.tvMake);
            tvDate = v.findViewById(R.id.tvDate);
            tv_from_dist = v.findViewById(R.id.tv_from_dist);
            tv_from_block = v.findViewById(R.id.tv_from_block);
            tv_to_dist = v.findViewById(R.id.tv_to_dist);
            tv_to_block = v.findViewById(R.id.tv_to_block);
            lyt_parent = v.findViewById(R.id.lyt_parent);
        }
    }
}
