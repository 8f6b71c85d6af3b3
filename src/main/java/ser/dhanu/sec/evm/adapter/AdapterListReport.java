/*
 * Shows PendingUpload records in a RecyclerView. Section rows are drawn as plain headers, and the
 * other rows as cards with order, date, an optional reason, box and unit details. The adapter
 * keeps two lists: items, which is what is currently shown, and the static dbData, the full list
 * captured at construction, which the Filter searches and hands back when the query is empty. The
 * popup menu and both icons send row actions to one OnItemClickListener with an operation code,
 * "U" or "D", and the caller does the actual work. Taps do nothing until setOnItemClickListener
 * has supplied a listener.
 */
package ser.dhanu.sec.evm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ser.dhanu.sec.evm.R;
import ser.dhanu.sec.evm.model.PendingUpload;

public class AdapterListReport extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static, so every instance of this adapter shares it, and each constructor call replaces it;
     * it is the source list that getFilter searches.
     */
    static List<PendingUpload> dbData = Collections.emptyList();
    /**
     * Written on each non-empty filtering pass and again when results are published, where an
     * empty query sets it back to the empty string.
     */
    String searchText;
    /**
     * View type codes returned by getItemViewType; onCreateViewHolder treats any value other than
     * VIEW_ITEM as a section row.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_SECTION = 0;
    private Context ctx;
    /**
     * Rows now on screen. It begins as the same list object as dbData and is replaced by whatever
     * list the filter publishes.
     */
    private List<PendingUpload> items = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    /**
     * The list is not copied, so later changes to that list object show both in the displayed rows
     * and in searches.
     */
    public AdapterListReport(Context context, List<PendingUpload> items) {
        this.searchText = "";
        this.items = items;
        AdapterListReport.dbData = items;
        ctx = context;
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * The layout is chosen by view type: VIEW_ITEM inflates history_item into an
     * OriginalViewHolder, and anything else inflates item_section into a SectionViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View v;
        if (viewType == VIEW_ITEM) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.history_item, parent, false);

            vh = new OriginalViewHolder(v);
        } else {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_section, parent, false);
            vh = new SectionViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 final int position) {
        // The record is fetched before the type check because both row kinds read from it.
        final PendingUpload p = items.get(position);
        if (holder instanceof OriginalViewHolder) {
            final OriginalViewHolder view = (OriginalViewHolder) holder;
            // The animation is set again on every bind, so recycled rows replay it while
            // scrolling.
            view.lyt_parent.setAnimation(AnimationUtils.loadAnimation(ctx, R.anim.fade_scale_animation));
            view.tvOrderNo.setText("Order No : " + p.OrderNo);
            view.tvDate.setText("Scanned On : " + p.OrderDateTime);

            // A null Reason hides the line with GONE so the card takes no space for it. The else
            // branch is needed because a recycled view may still show the previous row's reason.
            if (p.Reason != null) {
                view.tvReason.setVisibility(View.VISIBLE);
                view.tvReason.setText("Reason : " + p.Reason);
            } else {
                view.tvReason.setVisibility(View.GONE);
            }
            view.tvBoxNo.setText("Box No : " + p.BoxNo);
            // For example, UnitNo "7" and UnitType "X" display as "Unit No : 7 [ X ]".
            view.tvUnitNo.setText("Unit No : " + p.UnitNo + " [ " + p.UnitType + " ]");

            // The popup offers the same two operations as the icons: "U" for upload and "D" for
            // delete. Both go to the listener with the row's position at click time.
            view.buttonViewOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //creating a popup menu

                    PopupMenu popup = new PopupMenu(ctx, view.buttonViewOption);

                    //inflating menu from xml resource
                    popup.inflate(R.menu.custom_menu);

                    //adding click listener
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            int itemId = item.getItemId();
                            if (itemId == R.id.menu_custom_upload) {
                                if (mOnItemClickListener != null) {
                                    // The position is read when the menu item is clicked, not when
                                    // the row was bound, so a row shifted by insertItem reports
                                    // its current index.
                                    PendingUpload pendingUpload = items.get(holder.getAdapterPosition());
                                    mOnItemClickListener.onItemClick(v, pendingUpload, holder.getAdapterPosition(), "U");
                                }
                            } else if (itemId == R.id.menu_custom_delete) {
                                if (mOnItemClickListener != null) {
                                    PendingUpload pendingUpload = items.get(holder.getAdapterPosition());
                                    mOnItemClickListener.onItemClick(v, pendingUpload, holder.getAdapterPosition(), "D");
                                }
                            }
                            return false;
                        }
                    });
                    //displaying the popup
                    popup.show();
                }
            });
            // The trash icon sends "D", the same code as the popup's delete entry.
            view.deleteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        PendingUpload pendingUpload = items.get(holder.getAdapterPosition());
                        mOnItemClickListener.onItemClick(view, pendingUpload, holder.getAdapterPosition(), "D");
                    }
                }
            });
            // The share icon sends "U", the same code as the popup's upload entry.
            view.shareImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        PendingUpload pendingUpload = items.get(holder.getAdapterPosition());
                        mOnItemClickListener.onItemClick(view, pendingUpload, holder.getAdapterPosition(), "U");
                    }
                }
            });
        } else {
            SectionViewHolder view = (SectionViewHolder) holder;
            // A section row shows only the record's OrderNo, as its title.
            view.title_section.setText(p.OrderNo);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A record with section set to true maps to VIEW_SECTION (0); otherwise it maps to
        // VIEW_ITEM (1).
        return (!this.items.get(position).section) ? VIEW_ITEM : VIEW_SECTION;
    }

    /**
     * Each call builds a new Filter. Android runs performFiltering on a worker thread and
     * publishResults on the UI thread.
     */
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString().toLowerCase();
                List<PendingUpload> result;
                if (charString.isEmpty()) {
                    // An empty query returns dbData itself rather than a copy, which restores the
                    // full list.
                    result = dbData;
                } else {
                    searchText = charString;
                    List<PendingUpload> filteredList = new ArrayList<>();
                    // search the full list so that shortening the query widens the results again
                    for (PendingUpload dm : dbData) {
                        // The query and the record fields are lowercased before the contains check.
                        // For example, the query "Ab" matches an OrderNo of "XAB1".
                        if (dm.OrderNo.toLowerCase().contains(charString) || dm.UnitNo.toLowerCase().contains(charString)) {
                            filteredList.add(dm);
                        }
                    }
                    result = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // This swaps the displayed list for the result. After an empty query, items and
                // dbData are the same object again.
                items = (List<PendingUpload>) filterResults.values;
                String charString = charSequence.toString();
                searchText = charString;
                // A full refresh is used because the new list can differ from the old one at any
                // position.
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Rebinds only the row at index, for example after its record has changed in place.
     */
    public void notify(int index) {
        notifyItemChanged(index);
    }

    public interface OnItemClickListener {
        /**
         * The operation is "U" or "D" from this adapter, and pos is the adapter position at the
         * moment of the click.
         */
        void onItemClick(View view, PendingUpload obj, int pos, String operation);
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        public TextView title_section;

        public SectionViewHolder(View v) {
            super(v);
            title_section = v.findViewById(R.id.title_section);
        }
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public TextView tvOrderNo, tvDate, tvBoxNo, tvReason, tvUnitNo, tvUnitType;
        public ImageView deleteImageView, shareImageView;
        public View lyt_parent;
        public TextView buttonViewOption;

        public OriginalViewHolder(View v) {
            super(v);
            tvOrderNo = v.findViewById(R.id.tvOrderNo);
            tvDate = v.findViewById(R.id.tvDate);
            tvReason = v.findViewById(R.id.tvReason);
            tvBoxNo = v.findViewById(R.id.tvBoxNo);
            tvUnitNo = v.findViewById(R.id.tvUnitNo);
            tvUnitType = v.findViewById(R.id.tvUnitType);
            this.buttonViewOption = v.findViewById(R.id.textViewOptions);
            deleteImageView = v.findViewById(R.id.deleteImageView);
            shareImageView = v.findViewById(R.id.shareImageView);
            lyt_parent = v.findViewById(R.id.lyt_parent);
        }
    }

    /**
     * Inserts into the displayed list and animates only that row; index must be from 0 to the
     * current size. While items is still the constructor's list, the record also lands in dbData,
     * because both names refer to the same list.
     */
    public void insertItem(int index, PendingUpload pendingUpload) {
        items.add(index, pendingUpload);
        notifyItemInserted(index);
    }
}
