/*
 * Adapts intra-state orders to AdapterOrderList, filling the shared item_order rows with make,
 * model, dates and the from and to district names. The base class handles section headers,
 * filtering by order number or make, and clicks.
 */
package ser.dhanu.sec.evm.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import ser.dhanu.sec.evm.R;
import ser.dhanu.sec.evm.model.IntraStateOrder;

/**
 * Lists intra-state orders like AdapterListSectioned; the rows also show the source and target
 * district names.
 */
public class AdapterIntraState extends AdapterOrderList<IntraStateOrder> {

    public AdapterIntraState(Context context, List<IntraStateOrder> items) {
        super(context, items, R.layout.item_order);
    }

    @Override
    String orderNo(IntraStateOrder order) {
        return order.OrderNo;
    }

    @Override
    String make(IntraStateOrder order) {
        return order.Make;
    }

    @Override
    boolean isSection(IntraStateOrder order) {
        return order.section;
    }

    @Override
    void bind(OriginalViewHolder view, IntraStateOrder p) {
        view.tvMake.setText("Make : " + p.Make + " / Model : " + p.Model);
        view.tvDate.setText("Ordered On : " + p.orderDateTime + "\nAssigned On : " + p.assignedDateTime);
        // Made visible on every bind because item_order is shared with AdapterListSectioned, which
        // leaves these views as the layout declares them.
        view.tv_from_dist.setVisibility(View.VISIBLE);
        view.tv_from_dist.setText("From : " + p.FromDistrictName);
        view.tv_to_dist.setVisibility(View.VISIBLE);
        view.tv_to_dist.setText("To : " + p.ToDistrictName);
    }

    /**
     * Lets callers write AdapterIntraState.OnItemClickListener; it is the base interface for
     * IntraStateOrder.
     */
    public interface OnItemClickListener extends AdapterOrderList.OnItemClickListener<IntraStateOrder> {
    }
}
