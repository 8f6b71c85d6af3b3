/*
 * Adapts intra-district orders to AdapterOrderList. It gives the base class the order number, make
 * and section flag that drive headers and filtering, and it fills item_intradist_order rows with
 * make, dates and the from and to district and block names. Clicks reach callers through the base
 * class's listener, typed to IntraDistrictOrder.
 */
package ser.dhanu.sec.evm.adapter;

import android.content.Context;

import java.util.List;

import ser.dhanu.sec.evm.R;
import ser.dhanu.sec.evm.model.IntraDistrictOrder;

/**
 * Lists intra-district orders like AdapterListSectioned; the rows also show the source and
 * target district and block names.
 */
public class AdapterIntraDistrict extends AdapterOrderList<IntraDistrictOrder> {

    public AdapterIntraDistrict(Context context, List<IntraDistrictOrder> items) {
        super(context, items, R.layout.item_intradist_order);
    }

    @Override
    String orderNo(IntraDistrictOrder order) {
        return order.OrderNo;
    }

    @Override
    String make(IntraDistrictOrder order) {
        return order.Make;
    }

    @Override
    boolean isSection(IntraDistrictOrder order) {
        return order.section;
    }

    @Override
    void bind(OriginalViewHolder view, IntraDistrictOrder p) {
        view.tvMake.setText("Make : " + p.Make + " / Model : " + p.Model);
        view.tvDate.setText("Ordered On : " + p.orderDateTime + "\nAssigned On : " + p.assignedDateTime);
        view.tv_from_dist.setText("From : " + p.FromDistrictName);
        // Block names are set bare, with no prefix, unlike the district lines.
        view.tv_from_block.setText(p.FromBlockName);
        view.tv_to_dist.setText("To : " + p.ToDistrictName);
        view.tv_to_block.setText(p.ToBlockName);
    }

    /**
     * Lets callers name the listener through this adapter; it adds nothing to the base interface.
     */
    public interface OnItemClickListener extends AdapterOrderList.OnItemClickListener<IntraDistrictOrder> {
    }
}
