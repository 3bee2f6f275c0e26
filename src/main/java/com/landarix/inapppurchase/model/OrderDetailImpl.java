package com.landarix.inapppurchase.model;

import com.landarix.inapppurchase.InAppPurchaseException;

import java.util.Date;

/**
 * The default implementation of {@link OrderDetail}.
 */
public final class OrderDetailImpl implements OrderDetail {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Each field wraps its value or its failure, so one bad field only throws when that field is
	 * read. The rest of the order stays usable.
	 */
	private ObjectOrException<String> orderId;
	private ObjectOrException<String> packageName;
	/**
	 * The SKU is held bare, so getSKU() never throws here. Failures surface only from
	 * SKU.getIdValue().
	 */
	private SKUImpl sku;
	private ObjectOrException<Date> purchaseTime;
	private ObjectOrException<PurchaseState> purchaseState;
	private ObjectOrException<String> developerPayload;
	private ObjectOrException<String> purchaseToken;
	/**
	 * This field is not set by the constructor. Until setJSONDoc is called, getJSONDoc()
	 * dereferences null.
	 */
	private ObjectOrException<String> jsonDoc;
	
	/**
	 * Creates an order detail to be used by the InAppPurchase service.
	 * 
	 * @param orderId
	 *            The order id.
	 * @param purchaseTime
	 *            The purchase time.
	 * @param sku
	 *            The SKU.
	 * @param developerPayload
	 *            The developer payload.
	 * @param purchaseToken
	 *            The purchase token.
	 * @param purchaseState
	 *            The purchase state.
	 * @param packageName
	 *            The package name.
	 */
	public OrderDetailImpl(
			ObjectOrException<String> orderId,
			ObjectOrException<Date> purchaseTime,
			SKUImpl sku,
			ObjectOrException<String> developerPayload,
			ObjectOrException<String> purchaseToken,
			ObjectOrException<PurchaseState> purchaseState,
			ObjectOrException<String> packageName) {
		// The holders are stored as given, not copied, so later setObject or setThrowable calls on
		// them change what this order returns.
		this.orderId = orderId;
		this.purchaseTime = purchaseTime;
		this.sku = sku;
		this.developerPayload = developerPayload;
		this.purchaseToken = purchaseToken;
		this.purchaseState = purchaseState;
		this.packageName = packageName;
	}
	
	// from OrderDetail
	@Override
	public String getOrderId()
		throws InAppPurchaseException {
		return orderId.get();
	}
	
	// from OrderDetail
	@Override
	public String getPackageName()
		throws InAppPurchaseException {
		return packageName.get();
	}
	
	// from OrderDetail
	@Override
	public SKU getSKU()
		throws InAppPurchaseException {
		return sku;
	}

	// from OrderDetail
	@Override
	public Date getPurchaseTime()
		throws InAppPurchaseException {
		return purchaseTime.get();
	}
	
	// from OrderDetail
	@Override
	public PurchaseState getPurchaseState()
		throws InAppPurchaseException {
		return purchaseState.get();
	}
	
	// from OrderDetail
	@Override
	public String getDeveloperPayload()
		throws InAppPurchaseException {
		return developerPayload.get();
	}
	
	// from OrderDetail
	@Override
	public String getPurchaseToken()
		throws InAppPurchaseException {
		return purchaseToken.get();
	}
	
	/**
	 * Clears the stored order id, so that {@link #getOrderId()} returns
	 * <code>null</code> unless an exception is set.
	 */
	public void invalidateOrderId() {
		// If a throwable is already set, getOrderId() still throws. Only the object slot is
		// cleared, and the holder is shared with whoever passed it in.
		orderId.setObject(null);
	}
	
	public void setJSONDoc(ObjectOrException<String> jsonDoc) {
		this.jsonDoc = jsonDoc;
	}
	
	// from OrderDetail
	@Override
	public String getJSONDoc() 
			throws InAppPurchaseException {
		return jsonDoc.get();
	}
}
