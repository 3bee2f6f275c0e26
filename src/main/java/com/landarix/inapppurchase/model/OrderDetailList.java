package com.landarix.inapppurchase.model;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * A list of {@link OrderDetail} objects.
 */
public class OrderDetailList extends Vector<OrderDetail> {
	private static final long serialVersionUID = 1L;

	/**
	 * Creates a new <code>OrderDetailList</code> with the specified collection.
	 * 
	 * @param orderDetailList
	 *            The collection used to initialize this object.
	 */
	public OrderDetailList(Collection<OrderDetail> orderDetailList) {
		// This constructor adds every element of the collection as given. A null collection makes
		// addAll throw.
		addAll(orderDetailList);
	}
	
	public void invalidateOrderID() {
		for (Iterator<OrderDetail> orderDetailIterator =
				iterator(); orderDetailIterator.hasNext();) {
			// The cast assumes every element is an OrderDetailImpl. Any other OrderDetail
			// implementation makes this throw ClassCastException partway through, leaving earlier
			// elements already invalidated.
			OrderDetailImpl orderDetail =
					(OrderDetailImpl) orderDetailIterator.next();
			orderDetail.invalidateOrderId();
		}
	}
}
