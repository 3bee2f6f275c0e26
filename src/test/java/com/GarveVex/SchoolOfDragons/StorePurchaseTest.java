/*
 * Runs purchase flows against a BillingService installed for ACTION with three products. Each test
 * calls FuhuIAP's static methods and then polls the Unity messages, because the store answers
 * asynchronously. Purchases are unpaid by default and answer with MissingBillingInfoException
 * until store.setPaid(true) is called. Answers collects listener callbacks for the test that
 * drives the purchase controller directly.
 */
package com.GarveVex.SchoolOfDragons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;

import com.landarix.appzone.BillingService;
import com.landarix.inapppurchase.InAppPurchaseException;
import com.landarix.inapppurchase.model.OrderDetail;
import com.landarix.inapppurchase.model.SKU;
import com.landarix.inapppurchase.model.SKUImpl;
import com.landarix.inapppurchase.thirdparty.InAppPurchaseController;
import com.landarix.inapppurchase.thirdparty.impl.android.InAppPurchase;
import com.landarix.inapppurchase.thirdparty.service.ownedproducts.GetUserOwnedProductsListener;
import com.landarix.inapppurchase.thirdparty.service.ownedproducts.GetUserOwnedProductsResponse;
import com.landarix.inapppurchase.thirdparty.service.purchase.PurchaseResponse;
import com.landarix.inapppurchase.thirdparty.service.subscriptionwithmultipleoptions.SubscriptionWithMultipleOptionsListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorePurchaseTest {
	private static final String ACTION = "com.landarix.appzone.INAPPPURCHASE";
	private BillingService store;

	@Before
	public void setUp() throws Exception {
		// The launcher starts first in every test, and then the store is installed with two in-app
		// products and one subscription.
		Hosts.startLauncher();
		store = Hosts.installBillingService(ACTION);
		store.addProduct("dmgems3", "inapp", 4.99, 500, "Gems", "A pile of gems");
		store.addProduct("coins1", "inapp", 0.99, 100, "Coins", "A purse");
		store.addProduct("vip", "subs", 2.99, 0, "VIP", "A month of VIP");
	}

	/**
	 * Polls until some Unity message contains the text and returns the first such message, failing
	 * after Hosts.waitFor's 20 seconds. The list carries the result out of the lambda, which
	 * cannot assign a local variable.
	 */
	private static String waitForUnity(final String text) throws Exception {
		final List<String> found = new ArrayList<String>();
		Hosts.waitFor(() -> {
			for (String message : Hosts.unityMessages()) {
				if (message.contains(text)) {
					found.add(message);
					return true;
				}
			}
			return false;
		});
		return found.get(0);
	}

	private static String purchaseToken(String purchased) {
		// Takes the text between "Token='" and the next quote, so "Token='abc',Signature=…" gives
		// "abc". A message with no token fails the test and shows that message.
		Matcher token = Pattern.compile("Token='([^']*)'").matcher(purchased);
		assertTrue(purchased, token.find());
		return token.group(1);
	}

	@Test
	public void productListHasALinePerCatalogueProductAskedFor() throws Exception {
		// The empty entry and "unknown" give no line. The others come in the order asked, joined
		// by "\n", with Coins and Price as added in setUp.
		FuhuIAP.GetProductList(ACTION, "dmgems3,,unknown,coins1");
		assertEquals("FuhuIAP.OnProductListReady: ID:dmgems3,Coins:500,Price:4.99,Title:'Gems',Desc:'A pile of gems'\n"
				+ "ID:coins1,Coins:100,Price:0.99,Title:'Coins',Desc:'A purse'", waitForUnity("FuhuIAP.OnProductListReady"));
	}

	@Test
	public void anAppLabelThatIsNoResourceStillReachesTheStore() throws Exception {
		ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
		// Labels the app with plain text instead of a label resource, using resource id 0.
		info.labelRes = 0;
		info.nonLocalizedLabel = "Game";
		FuhuIAP.GetProductList(ACTION, "coins1");
		assertTrue(waitForUnity("FuhuIAP.OnProductListReady").contains("ID:coins1,"));
	}

	@Test
	public void paidPurchaseAnswersTheOrder() throws Exception {
		store.setPaid(true);
		FuhuIAP.PurchaseProduct(ACTION, "dmgems3");
		// The trailing colon matches the success answer only, because the error answer has "Error"
		// before its colon.
		String purchased = waitForUnity("FuhuIAP.OnPurchasedProduct:");
		assertTrue(purchased, purchased.startsWith("FuhuIAP.OnPurchasedProduct: State='PURCHASED',ID='dmgems3',Token='"));
		assertFalse(purchaseToken(purchased).isEmpty());
		// The signature must be exactly 44 characters of the Base64 alphabet at the end of the
		// message.
		assertTrue(purchased, purchased.matches(".*,Signature='[A-Za-z0-9+/=]{44}'$"));
		for (String message : Hosts.unityMessages()) {
			assertFalse(message, message.startsWith("FuhuIAP.OnPurchasedProductError"));
		}
	}

	@Test
	public void unpaidPurchaseAnswersTheReasonAndSku() throws Exception {
		FuhuIAP.PurchaseProduct(ACTION, "dmgems3");
		String error = waitForUnity("FuhuIAP.OnPurchasedProductError");
		assertTrue(error, error.contains("MissingBillingInfoException"));
		// The error message ends with "|" followed by the SKU.
		assertTrue(error, error.endsWith("|dmgems3"));
	}

	@Test
	public void consumingAnOwnedProductAnswersAndFreesIt() throws Exception {
		store.setPaid(true);
		FuhuIAP.PurchaseProduct(ACTION, "dmgems3");
		String token = purchaseToken(waitForUnity("FuhuIAP.OnPurchasedProduct:"));
		FuhuIAP.ConsumeProduct(ACTION, "dmgems3", token);
		waitForUnity("FuhuIAP.OnConsumeProduct");
		FuhuIAP.PurchaseProduct(ACTION, "dmgems3");
		// Buying dmgems3 again ends in a purchase answer, so consuming freed it. Without the
		// consume, theStoreRefusesWrongRequests shows the answer would be
		// ItemAlreadyOwnedException.
		Hosts.waitFor(() -> Hosts.unityMessages().get(Hosts.unityMessages().size() - 1).startsWith("FuhuIAP.OnPurchasedProduct:"));
	}

	/** Records every answer that the store's listeners get. */
	private static class Answers extends ArrayList<Object>
			implements SubscriptionWithMultipleOptionsListener, GetUserOwnedProductsListener {
		public void onPurchaseResponse(PurchaseResponse response) {
			add(response);
		}

		public void onGetUserOwnedProductsResponse(GetUserOwnedProductsResponse response) {
			add(response);
		}

		public void onInternalError(Throwable t) {
			add(t);
		}

		public void onUnbindError(Throwable error) {
			add(error);
		}

		/**
		 * Waits until one more answer than those recorded at the call has arrived, then returns
		 * that newest answer.
		 */
		Object next() throws Exception {
			final int count = size() + 1;
			Hosts.waitFor(() -> size() == count);
			return get(count - 1);
		}
	}

	@Test
	public void ownedProductsAndSubscriptionsAnswerTheirListeners() throws Exception {
		store.setPaid(true);
		// Drives the store's controller for ACTION directly instead of going through FuhuIAP.
		InAppPurchaseController controller = InAppPurchase.getInstance(RuntimeEnvironment.getApplication(), ACTION);
		Answers answers = new Answers();
		controller.doSubscriptionWithMultipleOptions(SKUImpl.getInstance("vip"), false, "payload", Currency.getInstance(Locale.US),
				Locale.US, Arrays.asList(SKUImpl.getInstance("vip")), true, answers);
		OrderDetail order = ((PurchaseResponse) answers.next()).getOrderDetail();
		assertEquals("vip", order.getSKU().getIdValue());
		assertEquals("payload", order.getDeveloperPayload());

		controller.doGetUserOwnedProducts(answers);
		GetUserOwnedProductsResponse owned = (GetUserOwnedProductsResponse) answers.next();
		SKU ownedSku = owned.getSKUList().iterator().next();
		assertEquals("vip", ownedSku.getIdValue());
		// The owned order carries the same purchase token as the subscription bought just above.
		assertEquals(order.getPurchaseToken(), owned.getOrderDetailList().iterator().next().getPurchaseToken());
		assertNotNull(owned.getSignatureList().iterator().next().getSignature());
	}

	@Test
	public void theStoreRefusesWrongRequests() throws Exception {
		store.setPaid(true);
		FuhuIAP.PurchaseProduct(ACTION, "nosuchsku");
		// Error answers end in "|sku", so waiting on "|nosuchsku" finds this SKU's answer.
		assertTrue(waitForUnity("|nosuchsku").contains("InvalidSKUException"));
		// coins1 has not been listed, so FuhuIAP offers a price of 0
		FuhuIAP.PurchaseProduct(ACTION, "coins1");
		assertTrue(waitForUnity("|coins1").contains("InputPriceMismatchException"));
		FuhuIAP.PurchaseProduct(ACTION, "dmgems3");
		waitForUnity("FuhuIAP.OnPurchasedProduct:");
		// dmgems3 was just bought and is still owned, so a second purchase is refused.
		FuhuIAP.PurchaseProduct(ACTION, "dmgems3");
		assertTrue(waitForUnity("|dmgems3").contains("ItemAlreadyOwnedException"));
		FuhuIAP.ConsumeProduct(ACTION, "dmgems3", "not-the-token");
		// A token the store never issued makes the consume fail with
		// InvalidPurchaseTokenException.
		waitForUnity("error consuming product: com.landarix.inapppurchase.InvalidPurchaseTokenException");
	}

	@Test
	public void anActionThatNoServiceHandlesEndsInTheErrorPath() throws Exception {
		// No service answers this action, so the purchase ends in the "exception1" error message.
		FuhuIAP.PurchaseProduct("com.example.NO_STORE", "dmgems3");
		assertTrue(waitForUnity("FuhuIAP.OnPurchasedProductError").startsWith(
				"FuhuIAP.OnPurchasedProductError: exception1 purchasing product"));
	}
}
