/*
 * Carries one order submission: a single CustomerOrder plus a list of OrderEntity items. It is
 * built through the two-argument constructor, or empty and then filled with the setters.
 */
package ir.peltalio.peltalio.network.model;

import ir.peltalio.peltalio.entity.CustomerOrder;
import ir.peltalio.peltalio.entity.OrderEntity;

import java.util.List;

public class SendOrderRequestModel {

    private CustomerOrder customerOrder;

    /**
     * The list reference passed in is kept as is, not copied, so later changes to it show through
     * getOrder.
     */
    private List<OrderEntity> order;

    public SendOrderRequestModel(CustomerOrder customerOrder, List<OrderEntity> order) {
        this.customerOrder = customerOrder;
        this.order = order;
    }

    public SendOrderRequestModel() {
    }

    public CustomerOrder getCustomerOrder() {
        return customerOrder;
    }

    public List<OrderEntity> getOrder() {
        return order;
    }

    public void setCustomerOrder(CustomerOrder customerOrder) {
        this.customerOrder = customerOrder;
    }

    public void setOrder(List<OrderEntity> order) {
        this.order = order;
    }
}
