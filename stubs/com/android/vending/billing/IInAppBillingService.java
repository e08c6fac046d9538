/*
 * Stand-in for com.android.vending.billing.IInAppBillingService, the AIDL interface of Google Play's
 * in-app billing service (shipped in the billing 2.0.1 jar, which the registry does not serve). The
 * real anjlab BillingProcessor (com.anjlab.android.iab.v3:library:1.1.0) binds to that service and
 * calls the methods below.
 *
 * Play's billing service is absent here, so Stub.asInterface answers for it: every purchase question
 * answers unpaid. Billing is reported unavailable, nothing is owned (empty purchase and history
 * lists), nothing is listed for sale (an empty details list), no buy intent is given and nothing can
 * be consumed. Only a service a test binds itself (a Stub subclass, found through
 * queryLocalInterface as with any local AIDL binder) can answer otherwise, e.g. report a purchase.
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public interface IInAppBillingService extends IInterface {
    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type, String developerPayload) throws RemoteException;

    Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) throws RemoteException;

    Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) throws RemoteException;

    int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) throws RemoteException;

    /**
     * Generated AIDL stubs override onTransact to unpack incoming calls; this one keeps Binder's
     * default, so a Stub subclass answers only callers in the same process that find it through
     * queryLocalInterface.
     */
    abstract class Stub extends Binder implements IInAppBillingService {
        private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IInAppBillingService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IInAppBillingService) {
                return (IInAppBillingService) local;
            }
            // Generated AIDL code wraps a binder that is not local in a proxy that forwards each
            // call to it; this stub never calls the binder and answers every call itself.
            return new AbsentPlayService(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** Answers for the Play billing service, which is not there: unpaid. */
        private static final class AbsentPlayService implements IInAppBillingService {
            private static final int RESULT_OK = 0;
            private static final int RESULT_BILLING_UNAVAILABLE = 3;
            private static final int RESULT_ITEM_NOT_OWNED = 8;

            private final IBinder binder;

            AbsentPlayService(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }

            @Override
            public int isBillingSupported(int apiVersion, String packageName, String type) {
                return RESULT_BILLING_UNAVAILABLE;
            }

            @Override
            public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
                return RESULT_BILLING_UNAVAILABLE;
            }

            @Override
            public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
                Bundle answer = response(RESULT_OK);
                answer.putStringArrayList("DETAILS_LIST", new ArrayList<>());
                return answer;
            }

            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
                return response(RESULT_BILLING_UNAVAILABLE);
            }

            @Override
            public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type, String developerPayload) {
                return response(RESULT_BILLING_UNAVAILABLE);
            }

            @Override
            public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
                return response(RESULT_BILLING_UNAVAILABLE);
            }

            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
                return nothingOwned();
            }

            @Override
            public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
                return nothingOwned();
            }

            @Override
            public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
                return RESULT_ITEM_NOT_OWNED;
            }

            private static Bundle nothingOwned() {
                Bundle answer = response(RESULT_OK);
                answer.putStringArrayList("ITEM_ID_LIST", new ArrayList<>());
                answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
                answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>());
                return answer;
            }

            private static Bundle response(int responseCode) {
                Bundle answer = new Bundle();
                answer.putInt("RESPONSE_CODE", responseCode);
                return answer;
            }
        }
    }
}
