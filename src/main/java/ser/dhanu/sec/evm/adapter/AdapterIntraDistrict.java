package ser.dhanu.sec.evm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ser.dhanu.sec.evm.model.IntraDistrictOrder;

// SKELETON: to be written
public class AdapterIntraDistrict extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public AdapterIntraDistrict(Context context, List<IntraDistrictOrder> items) {
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
    }

    public Filter getFilter() {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, IntraDistrictOrder obj, int pos);
    }
}
