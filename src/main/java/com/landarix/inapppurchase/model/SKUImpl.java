package com.landarix.inapppurchase.model;

import com.landarix.inapppurchase.InAppPurchaseException;

/**
 * Default implementation of {@link SKU}.
 */
public final class SKUImpl implements SKU {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Sets the id.
	 * 
	 * @param id
	 *            The id.
	 */
	public void setId(ObjectOrException<String> id) {
		this.id = id;
	}
	
	/**
	 * Obtains the id.
	 * 
	 * @return The id.
	 */
	public ObjectOrException<String> getId() {
		return id;
	}

	/**
	 * The field stays null until setId is called, and getIdValue() dereferences it directly.
	 */
	private ObjectOrException<String> id;
	
	// from SKU
	@Override
	public String getIdValue()
		throws InAppPurchaseException {
		return id.get();
	}
	
	/**
	 * The wrapper's throwable is never set here, so the returned SKU's getIdValue() always returns
	 * the id as given, null included.
	 */
	public static SKU getInstance(String id){
		SKUImpl skuImpl = new SKUImpl();
		ObjectOrException<String> skuOOE = new ObjectOrException<String>();
		skuOOE.setObject(id);
		skuImpl.setId(skuOOE);
		return skuImpl;
	}
}
