/*
 * Adapts Order entries to AdapterOrderList with the shared item_order layout; beyond the order
 * number that the base class sets, only make, model and the two dates are filled.
 */
package ser.dhanu.sec.evm.adapter;

import android.content.Context;

import java.util.List;

import ser.dhanu.sec.evm.R;
import ser.dhanu.sec.evm.model.Order;

/**
 * Lists Order entries (stock or defective orders) as section headers or item rows.
 */
public class AdapterListSectioned extends AdapterOrderList<Order> {

    public AdapterListSectioned(Context context, List<Order> items) {
        super(context, items, R.layout.item_order);
    }

    @Override
    String orderNo(Order order) {
        return order.OrderNo;
    }

    @Override
    String make(Order order) {
        return order.Make;
    }

    @Override
    boolean isSection(Order order) {
        return order.section;
    }

    @Override
    void bind(OriginalViewHolder view, Order p) {
        view.tvMake.setText("Make : " + p.Make + " / Model : " + p.Model);
        view.tvDate.setText("Ordered On : " + p.OrderDateTime + "\nAssigned On : " + p.AssignedDateTime);
    }

    /**
     * Lets callers write AdapterListSectioned.OnItemClickListener; it is the base interface for
     * Order.
     */
    public interface OnItemClickListener extends AdapterOrderList.OnItemClickListener<Order> {
    }
}
