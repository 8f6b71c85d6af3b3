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
import java.util.Collections;
import java.util.List;

import ser.dhanu.sec.evm.R;
import ser.dhanu.sec.evm.model.IntraStateOrder;

/**
 * Lists intra-state orders like AdapterListSectioned; the rows also show the source and target
 * district names.
 */
public class AdapterIntraState extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static List<IntraStateOrder> dbData = Collections.emptyList();
    private final int VIEW_ITEM = 1;
    private final int VIEW_SECTION = 0;
    private Context ctx;
    private List<IntraStateOrder> items = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public AdapterIntraState(Context context, List<IntraStateOrder> items) {
        this.items = items;
        AdapterIntraState.dbData = items;
        ctx = context;
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View v;
        if (viewType == VIEW_ITEM) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_order, parent, false);
            vh = new OriginalViewHolder(v);
        } else {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_section, parent, false);
            vh = new AdapterListReport.SectionViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 final int position) {
        final IntraStateOrder p = items.get(position);
        if (holder instanceof OriginalViewHolder) {
            OriginalViewHolder view = (OriginalViewHolder) holder;
            view.lyt_parent.setAnimation(AnimationUtils.loadAnimation(ctx, R.anim.fade_scale_animation));
            view.tvOrderNo.setText("Order No : " + p.OrderNo);
            view.tvMake.setText("Make : " + p.Make + " / Model : " + p.Model);
            view.tvDate.setText("Ordered On : " + p.orderDateTime + "\nAssigned On : " + p.assignedDateTime);
            view.tv_from_dist.setVisibility(View.VISIBLE);
            view.tv_from_dist.setText("From : " + p.FromDistrictName);
            view.tv_to_dist.setVisibility(View.VISIBLE);
            view.tv_to_dist.setText("To : " + p.ToDistrictName);

            view.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view, items.get(position), position);
                    }
                }
            });
        } else {
            AdapterListReport.SectionViewHolder view = (AdapterListReport.SectionViewHolder) holder;
            view.title_section.setText(p.OrderNo);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return (!this.items.get(position).section) ? VIEW_ITEM : VIEW_SECTION;
    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString().toLowerCase();
                List<IntraStateOrder> filteredList = new ArrayList<>();
                // search the full list so that shortening the query widens the results again
                for (IntraStateOrder dm : dbData) {
                    if (dm.OrderNo.toLowerCase().contains(charString) || dm.Make.toLowerCase().contains(charString)) {
                        filteredList.add(dm);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                items = (List<IntraStateOrder>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public interface OnItemClickListener {
        void onItemClick(View view, IntraStateOrder obj, int pos);
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public TextView tvOrderNo, tvMake, tvDate, tv_from_dist, tv_to_dist;
        public View lyt_parent;

        public OriginalViewHolder(View v) {
            super(v);
            tvOrderNo = v.findViewById(R.id.tvOrderNo);
            tvMake = v.findViewById(R.id.tvMake);
            tvDate = v.findViewById(R.id.tvDate);
            tv_from_dist = v.findViewById(R.id.tv_from_dist);
            tv_to_dist = v.findViewById(R.id.tv_to_dist);
            lyt_parent = v.findViewById(R.id.lyt_parent);
        }
    }
}
