package com.landarix.inapppurchase.model;

import com.landarix.inapppurchase.InAppPurchaseException;

/**
 * The default implementation of {@link Signature}.
 */
public class SignatureImpl implements Signature {
	private static final long serialVersionUID = 1L;
	
	/**
	 * This stays null until setSignatureOOE is called. getSignature() dereferences it without a
	 * check, while getSignatureOOE() just returns null.
	 */
	private ObjectOrException<String> signatureOOE;
	
	/**
	 * Obtains the signatureOOE.
	 * 
	 * @return The signatureOOE.
	 */
	public ObjectOrException<String> getSignatureOOE() {
		return signatureOOE;
	}
	
	/**
	 * Obtains the signature.
	 * 
	 * @return The signature.
	 */
	@Override
	public String getSignature() throws InAppPurchaseException {
		return signatureOOE.get();
	}

	public void setSignatureOOE(ObjectOrException<String> signatureOOE) {
		this.signatureOOE = signatureOOE;
	}
}
