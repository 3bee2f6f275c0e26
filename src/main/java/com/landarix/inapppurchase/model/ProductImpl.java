package com.landarix.inapppurchase.model;

import com.landarix.inapppurchase.InAppPurchaseException;

import java.net.URL;

/**
 * The default implementation of {@link Product}.
 */
public final class ProductImpl implements Product {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Create a product.
	 * 
	 * @param productType
	 *            The product type.
	 * @param url
	 *            The URL.
	 * @param description
	 *            The description.
	 * @param coinAmount
	 *            The coin amount.
	 * @param price
	 *            The price.
	 * @param sku
	 *            The SKU.
	 * @param title
	 *            The title.
	 */
	public ProductImpl(
			ObjectOrException<ProductType> productType,
			ObjectOrException<URL> url,
			ObjectOrException<String> description,
			ObjectOrException<Long> coinAmount,
			ObjectOrException<Double> price,
			SKUImpl sku,
			ObjectOrException<String> title) {
		// The holders are kept by reference, not copied, so changes made to them elsewhere show
		// through the getters.
		this.productType = productType;
		this.url = url;
		this.description = description;
		this.coinAmount = coinAmount;
		this.price = price;
		this.sku = sku;
		this.title = title;
	}
	
	private ObjectOrException<ProductType> productType;
	private ObjectOrException<URL> url;
	private ObjectOrException<String> description;
	private ObjectOrException<Long> coinAmount;
	private ObjectOrException<Double> price;
	/**
	 * The SKU is stored without a holder, so getSKU() never throws even though the interface
	 * declares it.
	 */
	private SKUImpl sku;
	private ObjectOrException<String> title;
	
	// from Product
	@Override
	public SKU getSKU()
		throws InAppPurchaseException {
		return sku;
	}
	
	// from Product
	@Override
	public ProductType getProductType()
		throws InAppPurchaseException {
		return productType.get();
	}
	
	// from Product
	@Override
	public double getPrice()
		throws InAppPurchaseException {
		// Auto-unboxing turns a null object into a NullPointerException, not an
		// InAppPurchaseException. A price holder with neither object nor throwable set therefore
		// fails differently.
		return price.get();
	}

	// from Product
	@Override
	public long getCoinAmount()
		throws InAppPurchaseException {
		// This unboxes the same way as getPrice(), so a null coin amount throws
		// NullPointerException.
		return coinAmount.get();
	}

	// from Product
	@Override
	public String getTitle()
		throws InAppPurchaseException {
		return title.get();
	}

	// from Product
	@Override
	public String getDescription()
		throws InAppPurchaseException {
		return description.get();
	}

	// from Product
	@Override
	public URL getUrl()
		throws InAppPurchaseException {
		return url.get();
	}
}
