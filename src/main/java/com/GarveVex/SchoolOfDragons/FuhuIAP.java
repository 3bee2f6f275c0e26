/*
 * Bridges Unity script calls to an in-app purchase service through static methods. Each request
 * method gets a controller for the given server ID and starts a request whose listener reports
 * back through UnityPlayer.UnitySendMessage to the game object "FuhuIAP". GetProductList should
 * run before PurchaseProduct, because the product list it caches in Products prices any SKU that
 * GetProductPrice's fixed table does not match. Results reach Unity as delimited text. Errors are
 * either sent as purchase errors or only logged through the same message channel.
 */
package com.GarveVex.SchoolOfDragons;

import android.content.Intent;
import android.content.pm.ApplicationInfo;

import com.landarix.inapppurchase.InAppPurchaseException;
import com.landarix.inapppurchase.NotYetSignedInException;
import com.landarix.inapppurchase.model.OrderDetail;
import com.landarix.inapppurchase.model.Product;
import com.landarix.inapppurchase.model.SKU;
import com.landarix.inapppurchase.model.SKUImpl;
import com.landarix.inapppurchase.thirdparty.InAppPurchaseController;
import com.landarix.inapppurchase.thirdparty.ServiceManagerNotFoundException;
import com.landarix.inapppurchase.thirdparty.impl.android.InAppPurchase;
import com.landarix.inapppurchase.thirdparty.service.consumepurchasedproduct.ConsumePurchasedProductListener;
import com.landarix.inapppurchase.thirdparty.service.consumepurchasedproduct.ConsumePurchasedProductResponse;
import com.landarix.inapppurchase.thirdparty.service.products.GetProductsListener;
import com.landarix.inapppurchase.thirdparty.service.products.GetProductsResponse;
import com.landarix.inapppurchase.thirdparty.service.purchase.PurchaseListener;
import com.landarix.inapppurchase.thirdparty.service.purchase.PurchaseResponse;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

import java.util.Collection;
import java.util.Currency;
import java.util.Locale;
import java.util.Vector;

public class FuhuIAP extends UnityPlayerNativeActivity 
{
	/**
	 * Last product list received. It is null until the first successful product response, is
	 * replaced by SendProductsToUnity, and is read by GetListedProductPrice.
	 */
	static Collection<Product> Products = null;

    /**
     * Ignores its argument, reports the app's package and class name to Unity's log, and always
     * returns "test".
     */
    public static String MyTest(String Product)
    {
		ApplicationInfo Info = UnityPlayer.currentActivity.getApplicationInfo();
		Log("PkgName: " + Info.packageName);
		Log("ClassName: " + Info.className);
    	return "test";
    }
    
    /**
     * Fire-and-forget broadcast carrying the package name in the "id" extra; nothing here waits
     * for or checks a receiver.
     */
    public static void OpenGameOnFuhuStore(String PackageName)
    {
    	Intent intent = new Intent("com.landarix.appzone.SHOWAPP");
		intent.putExtra("id", PackageName);
		UnityPlayer.currentActivity.getApplicationContext().sendBroadcast(intent);        
	}
    
    /**
     * The action ID chooses the controller instance, so the same server ID should be used for
     * listing, purchasing and consuming.
     */
    static InAppPurchaseController GetInAppPurchaseController(String ActionID)
    {
        return InAppPurchase.getInstance(UnityPlayer.currentActivity.getApplicationContext(), ActionID);
    }
    
    public static void GetProductList(String ServerID, String ProductIds)
    {
        final InAppPurchaseController iapc = GetInAppPurchaseController(ServerID);
        Vector<SKU> SKUList = new Vector<SKU>();
        int LastIndex = 0;
		String Product = "";
		int Index;
		Log(ProductIds);
		// ProductIds is a comma separated list of SKU ids
        do
        {
        	Index = ProductIds.indexOf(',', LastIndex);
        	if (Index >= 0)
        	{
        		Product = ProductIds.substring(LastIndex, Index);
        	}
        	else
        	{
        		Product = ProductIds.substring(LastIndex);        		
        	}
    		if (!Product.isEmpty())
    			SKUList.add(SKUImpl.getInstance(Product));
    		// After the last piece Index is -1, so LastIndex becomes 0, but the loop condition
    		// ends the loop first.
    		LastIndex = Index + 1;
        }
    	while (Index >= 0);
    	
        try 
        {
        	// On success the list is cached and forwarded by SendProductsToUnity. Both error
        	// callbacks only log, so Unity never gets OnProductListReady after a failure.
        	iapc.doGetProducts(SKUList, Locale.US, new GetProductsListener() 
					        	{
					    			@Override
					    			public void onInternalError(Throwable t) 
					    			{
					    				Log("error retrieving the list of products: " + t.toString());
					    			}
							
					    			@Override
					    			public void onGetProductsResponse(GetProductsResponse response) 
					    			{
					    				Log("got response: " + response.toString());
					    				SendProductsToUnity(response);
					    			}
							
					    			@Override
					    			public void onUnbindError(Throwable error) 
					    			{
					    				Log("error retrieving the list of products: " + error.toString());
					    			}
					    		});
        } catch (Exception e) { Log("exception retrieving the list of products " + e.toString()); }
    }
    

    /**
     * Builds one line per product, joined by "\n", e.g.
     * "ID:x,Coins:5,Price:4.99,Title:'T',Desc:'D'". An empty list sends an empty string.
     */
    private static void SendProductsToUnity(GetProductsResponse response)
    {
        try
        {
        	// The list is cached before formatting, so prices stay available even if a later
        	// getter throws. If this call itself throws, the previous list is kept.
        	Products = response.getProductList();
        	
        	String s = "";
	        boolean first = true;
	    	for (Product p : Products) 
			{
				if (!first)
				{
					s += "\n";        					            					
				}
				first = false;
				s += "ID:" + p.getSKU().getIdValue();
				s += ",Coins:" + p.getCoinAmount();
				s += ",Price:" + p.getPrice();
				s += ",Title:'" + p.getTitle() + "'";
				s += ",Desc:'" + p.getDescription() + "'" ;
			}
	    	
			Log("NumProducts: " + Products.size() + "\n" + s);
			UnityPlayer.UnitySendMessage("FuhuIAP", "OnProductListReady", s);
			        	
        }
        catch (Exception e) { Log("Error Reading Products " + e.toString()); }
    }

    /**
     * Sends the payment with a price from GetProductPrice, a fixed payload and US dollars. Every
     * failure path reports "text|SKU" to OnPurchasedProductError.
     */
    public static void PurchaseProduct(String ServerID, final String productIdentifier)
    {
        final InAppPurchaseController iapc = GetInAppPurchaseController(ServerID);
        
        try 
        {
        	double price = GetProductPrice(productIdentifier);
        	Log("FuhuIAP.java: PurchaseProduct " + productIdentifier + " " + price);
	        iapc.doPurchase(	SKUImpl.getInstance(productIdentifier), false, "my payload", price,
	        					Currency.getInstance(Locale.US), Locale.US, new PurchaseListener() 
			        {
						
						@Override
						public void onInternalError(Throwable t) 
						{
							SendPurchaseErrorToUnity( "error purchasing products: " + t.toString(), productIdentifier);
						}
				
						@Override
						public void onPurchaseResponse(PurchaseResponse response) {
							Log("got Purchase Product response: " + response.toString());
							SendOnPurchasedProductToUnity(response);
						}
				
						@Override
						public void onUnbindError(Throwable error) {
							SendPurchaseErrorToUnity("error purchasing products: " + error.toString(), productIdentifier);
						}
					});
		} 
		catch (InAppPurchaseException e) { SendPurchaseErrorToUnity("exception1 purchasing product " + e.toString(), productIdentifier); } 
		catch (NotYetSignedInException e) { SendPurchaseErrorToUnity("exceptio2n purchasing product " + e.toString(), productIdentifier); }
		catch (ServiceManagerNotFoundException e) { SendPurchaseErrorToUnity("exception3 purchasing product " + e.toString(), productIdentifier); }
    }
    
    /**
     * Matches substrings in order, so the first hit wins: "x_dmgems35" contains "dmgems3" and
     * costs 4.99. Any other SKU falls back to the cached list.
     */
    static double GetProductPrice(String SKU)
    {
    	if (SKU.contains("dmgems3"))
    		return 4.99;
    	if (SKU.contains("dmgems4"))
    		return 9.99;    		
    	if (SKU.contains("dmgems5"))
    		return 19.99;    		
    	if (SKU.contains("dmgems6"))
    		return 39.99;    		
    	if (SKU.contains("dmgems7"))
    		return 59.99;    		
    	if (SKU.contains("dmgems8"))
    		return 99.99;    		
    	
    	return GetListedProductPrice(SKU);    	
    }
    
    /**
     * Needs an exact ID match. It returns 0 when no list is cached, no product matches, or
     * getPrice throws.
     */
    static double GetListedProductPrice(String SKU)
    {
    	double Price = 0;
    	if (Products != null)
    		try 
    		{
    			for (Product p : Products)
    			{
    				if (SKU.equals(p.getSKU().getIdValue()))
    				{
    					Price = p.getPrice();
    					break;    					
    				}    				
    			}    	    		
    		} catch(InAppPurchaseException e) {}
    	
    	return Price;
    }

    
    /**
     * Unity splits the payload at "|" into the message and the SKU; the SKU may be empty.
     */
    private static void SendPurchaseErrorToUnity(String errorText, String ProductSKU)
    {
	    UnityPlayer.UnitySendMessage("FuhuIAP", "OnPurchasedProductError", errorText + "|" + ProductSKU);    	
    }

    /**
     * Payload format is State='…',ID='…',Token='…',Signature='…'. The token is what ConsumeProduct
     * later needs.
     */
    private static void SendOnPurchasedProductToUnity(PurchaseResponse response)
    {
    	try
    	{
		    OrderDetail order = response.getOrderDetail();
		    String Data = "State='" + order.getPurchaseState().toString() + "'";
		    
		    Data += ",ID='" + order.getSKU().getIdValue() + "'";
		    Data += ",Token='" + order.getPurchaseToken() + "'";
		    Data += ",Signature='" + response.getSignature().getSignature() + "'";
		    
		    UnityPlayer.UnitySendMessage("FuhuIAP", "OnPurchasedProduct", Data);
    	} catch(Exception e) 
    	{ 
    		// Any failure reading the order sends "error getting order details:|" with an empty
    		// SKU, so Unity cannot tell which purchase failed.
    		SendPurchaseErrorToUnity("error getting order details:", "");
    	}
    }

    /**
     * On success Unity gets the response's toString() in OnConsumeProduct. Errors are only logged,
     * so no error callback reaches Unity.
     */
    public static void ConsumeProduct(String ServerID, String SKU, String Token)
    {
    	 final InAppPurchaseController iapc = GetInAppPurchaseController(ServerID);
	     
	 		try 
	 		{
	    	iapc.doConsumePurchasedProduct(	SKUImpl.getInstance(SKU), Token,
	    									new ConsumePurchasedProductListener()
	    		        					{
	    										@Override
	    										public void onInternalError( Throwable error) { Log("error consuming product: " + error.toString()); }
	    								
	    										@Override
	    										public void onConsumePurchasedProductResponse(ConsumePurchasedProductResponse response) 
	    										{
	    											UnityPlayer.UnitySendMessage("FuhuIAP", "OnConsumeProduct", response.toString());
	    											
	    										}
	    								
	    										@Override
	    										public void onUnbindError( Throwable error ) { Log("error consuming product: " + error.toString()); }
	    								    	});
	 		
	 		} 
	 		catch (InAppPurchaseException e) { Log("exception1 purchasing product " + e.toString()); } 
	 		catch (NotYetSignedInException e) { Log("exception2 purchasing product " + e.toString()); }
	 		catch (ServiceManagerNotFoundException e) { Log("exception3 purchasing product " + e.toString()); }

    }
    

    /**
     * Log text goes to Unity's "Log" handler, not to the Android log, so it appears only where
     * that Unity object handles it.
     */
    private static void Log(String Val)
    {
    	UnityPlayer.UnitySendMessage("FuhuIAP", "Log", Val);    	
    }
}
