// Stand-in for the store app's billing service (the store can't be had here). It answers the
// Messenger requests that the in-app purchase library sends, from the catalogue that the code
// installing it gives and from the orders it has made. It answers unpaid unless setPaid(true).
package com.landarix.appzone;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Base64;

import com.landarix.inapppurchase.InAppPurchaseException;
import com.landarix.inapppurchase.InputPriceMismatchException;
import com.landarix.inapppurchase.InvalidPurchaseTokenException;
import com.landarix.inapppurchase.InvalidSKUException;
import com.landarix.inapppurchase.ItemAlreadyOwnedException;
import com.landarix.inapppurchase.MissingBillingInfoException;
import com.landarix.inapppurchase.common.impl.android.InAppPurchaseServiceMethods;
import com.landarix.inapppurchase.common.impl.android.InAppPurchaseServiceParams;
import com.landarix.inapppurchase.model.ObjectOrException;
import com.landarix.inapppurchase.model.OrderDetail;
import com.landarix.inapppurchase.model.OrderDetailImpl;
import com.landarix.inapppurchase.model.Product;
import com.landarix.inapppurchase.model.ProductImpl;
import com.landarix.inapppurchase.model.ProductType;
import com.landarix.inapppurchase.model.PurchaseState;
import com.landarix.inapppurchase.model.SKU;
import com.landarix.inapppurchase.model.SKUImpl;
import com.landarix.inapppurchase.model.Signature;
import com.landarix.inapppurchase.model.SignatureImpl;

import java.net.URL;
import java.security.MessageDigest;
import java.util.Collection;
import java.util.Currency;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;

import org.json.JSONObject;

public class BillingService extends Service {
	private final Map<String, Product> catalogue = new LinkedHashMap<String, Product>();
	private final Map<String, OrderDetailImpl> owned = new LinkedHashMap<String, OrderDetailImpl>();
	private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			Bundle reply = new Bundle();
			try {
				answer(msg.what, msg.getData(), reply);
			} catch (Exception e) {
				reply.putSerializable(InAppPurchaseServiceParams.THROWABLE, e);
			}
			Message answer = Message.obtain(null, msg.what);
			answer.setData(reply);
			try {
				msg.replyTo.send(answer);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	});
	private boolean paid;

	@Override
	public IBinder onBind(Intent intent) {
		return messenger.getBinder();
	}

	public void addProduct(String sku, String productType, double price, long coins, String title, String description)
			throws InAppPurchaseException {
		catalogue.put(sku, new ProductImpl(value(ProductType.getInstance(productType)), value((URL) null), value(description),
				value(coins), value(price), (SKUImpl) SKUImpl.getInstance(sku), value(title)));
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	@SuppressWarnings("unchecked")
	private void answer(int what, Bundle request, Bundle reply) throws Exception {
		switch (what) {
		case InAppPurchaseServiceMethods.DO_GET_USER_OWNED_PRODUCTS:
			Vector<SKU> skus = new Vector<SKU>();
			Vector<Signature> signatures = new Vector<Signature>();
			for (OrderDetailImpl order : owned.values()) {
				skus.add(order.getSKU());
				signatures.add(sign(order.getJSONDoc()));
			}
			reply.putSerializable(InAppPurchaseServiceParams.SKU_LIST, skus);
			reply.putSerializable(InAppPurchaseServiceParams.SIGNATURE_LIST, signatures);
			reply.putSerializable(InAppPurchaseServiceParams.ORDER_DETAIL_LIST, new Vector<OrderDetail>(owned.values()));
			break;
		case InAppPurchaseServiceMethods.DO_GET_PRODUCTS:
			Vector<Product> products = new Vector<Product>();
			for (SKU sku : (Collection<SKU>) request.getSerializable(InAppPurchaseServiceParams.SKU_LIST)) {
				if (catalogue.containsKey(sku.getIdValue())) {
					products.add(catalogue.get(sku.getIdValue()));
				}
			}
			reply.putSerializable(InAppPurchaseServiceParams.PRODUCT_LIST, products);
			reply.putSerializable(InAppPurchaseServiceParams.CURRENCY,
					Currency.getInstance((Locale) request.getSerializable(InAppPurchaseServiceParams.LOCALE)));
			reply.putBoolean(InAppPurchaseServiceParams.IN_NABI_MODE, false);
			break;
		case InAppPurchaseServiceMethods.DO_PURCHASE:
		case InAppPurchaseServiceMethods.DO_SUBSCRIPTION_WITH_MULTIPLE_OPTIONS:
			String id = ((SKU) request.getSerializable(InAppPurchaseServiceParams.SKU)).getIdValue();
			Product product = catalogue.get(id);
			if (product == null) {
				throw new InvalidSKUException(id);
			}
			if (what == InAppPurchaseServiceMethods.DO_PURCHASE
					&& request.getDouble(InAppPurchaseServiceParams.PRICE) != product.getPrice()) {
				throw new InputPriceMismatchException(id + " costs " + product.getPrice());
			}
			if (owned.containsKey(id)) {
				throw new ItemAlreadyOwnedException(id);
			}
			if (!paid) {
				throw new MissingBillingInfoException("no billing info for " + id);
			}
			OrderDetailImpl order = order(id, request);
			owned.put(id, order);
			reply.putSerializable(InAppPurchaseServiceParams.ORDER_DETAIL, order);
			reply.putSerializable(InAppPurchaseServiceParams.SIGNATURE, sign(order.getJSONDoc()));
			break;
		case InAppPurchaseServiceMethods.DO_CONSUME_PURCHASED_PRODUCT:
			String consumed = ((SKU) request.getSerializable(InAppPurchaseServiceParams.SKU)).getIdValue();
			String token = request.getString(InAppPurchaseServiceParams.PURCHASE_TOKEN);
			if (!owned.containsKey(consumed) || !owned.get(consumed).getPurchaseToken().equals(token)) {
				throw new InvalidPurchaseTokenException(token);
			}
			owned.remove(consumed);
			break;
		default:
			throw new InAppPurchaseException("unsupported request " + what);
		}
	}

	private OrderDetailImpl order(String id, Bundle request) throws Exception {
		String orderId = UUID.randomUUID().toString();
		String packageName = request.getString(InAppPurchaseServiceParams.PACKAGE_NAME);
		String payload = request.getString(InAppPurchaseServiceParams.DEVELOPER_PAYLOAD);
		String token = UUID.randomUUID().toString();
		Date time = new Date();
		OrderDetailImpl order = new OrderDetailImpl(value(orderId), value(time), (SKUImpl) SKUImpl.getInstance(id),
				value(payload), value(token), value(PurchaseState.PURCHASED), value(packageName));
		JSONObject doc = new JSONObject();
		doc.put("orderId", orderId);
		doc.put("packageName", packageName);
		doc.put("productId", id);
		doc.put("purchaseTime", time.getTime());
		doc.put("purchaseState", PurchaseState.PURCHASED.toString());
		doc.put("developerPayload", payload);
		doc.put("purchaseToken", token);
		order.setJSONDoc(value(doc.toString()));
		return order;
	}

	private static Signature sign(String document) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(document.getBytes("UTF-8"));
		SignatureImpl signature = new SignatureImpl();
		signature.setSignatureOOE(value(Base64.encodeToString(digest, Base64.NO_WRAP)));
		return signature;
	}

	private static <T> ObjectOrException<T> value(T object) {
		ObjectOrException<T> value = new ObjectOrException<T>();
		value.setObject(object);
		return value;
	}
}
