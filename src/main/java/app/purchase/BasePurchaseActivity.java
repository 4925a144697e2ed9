/*
 * Base activity for in-app purchase screens that records the outcome of a store call in the shared
 * ErrorVo result, then finishes without an exit animation. onCreate gets the IapHelper instance
 * and shows a checking toast. checkSamsungAppsReady checks the store app's version, enabled state
 * and signature. handleResult and handlePurchaseResult copy the STATUS_CODE, ERROR_STRING and
 * ERROR_DETAILS extras of a returned intent into result. result starts at status 1 with empty
 * strings until one of these methods overwrites it.
 */
package app.purchase;

import app.dispatch.PermissionCallback;

import com.samsung.android.sdk.iap.lib.vo.ErrorVo;

import com.samsung.android.sdk.iap.lib.helper.HelperDefine;

import com.samsung.android.sdk.iap.lib.helper.HelperUtil;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;

import com.samsung.android.sdk.iap.lib.helper.IapHelper;

import mobile.led.banner.display.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.wrapper.ActionCallback;

public abstract class BasePurchaseActivity extends Activity {
	public IapHelper iapHelper = null;
	
	/**
	 * The reference is final, so every method updates this one object's fields in place instead of
	 * replacing it.
	 */
	public final ErrorVo result;
	
	/**
	 * When false, failures in handlePurchaseResult finish the activity directly instead of showing
	 * an error dialog.
	 */
	public boolean showErrorDialog;
	
	{
		// This instance initializer runs before onCreate, so result is never null and reports
		// failure status 1 until a handler sets it.
		result = new ErrorVo();
		result.statusCode = 1;
		result.errorString = "";
		result.errorDetails = "";

		showErrorDialog = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i("g", "IAP Helper version : " + HelperDefine.HELPER_VERSION);
		
		// Get the shared helper, created once
		iapHelper = IapHelper.getInstance(this.getApplicationContext());
		
		// Any exception from building or showing the toast is caught, so onCreate still reaches
		// super.onCreate.
		try {
			Toast.makeText(this, R.string.mids_bnr_body_checking_in_app_purchase_package_ing_abb, Toast.LENGTH_LONG).show();
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * A bundle without STATUS_CODE yields 1 through the default, and a missing ERROR_STRING falls
	 * back to the generic error text.
	 */
	public final void handleResult(Intent intent) {
  		if (intent != null) {
  			Bundle bundle = intent.getExtras();

			if (bundle != null) {
				int resultCode = bundle.getInt("STATUS_CODE", 1);
				String string1 = bundle.getString("ERROR_STRING", this.getString(mobile.led.banner.display.R.string.mids_bnr_pop_error_ing));
				String string2 = bundle.getString("ERROR_DETAILS", "");

				result.statusCode = resultCode;
				result.errorString = string1;
				result.errorDetails = string2;

				// Returning here keeps the fallback assignments below from overwriting the copied
				// values.
				finish();
				return;
			}
  		}

		// This is reached only when the intent or its extras are null, and errorDetails keeps
		// whatever it held before.
		result.statusCode = 1;
		result.errorString = getString(mobile.led.banner.display.R.string.mids_bnr_pop_error_ing);
		
  		finish();
  	}
	
	/**
	 * Returns true only when the store package is installed at a supported version, is not
	 * disabled, and its first signature hashes to a fixed constant. The version and signature
	 * failures set result to status 1 and show a HelperUtil dialog on this activity. The disabled
	 * case shows its dialog on the activity argument and leaves result untouched.
	 */
	public final boolean checkSamsungAppsReady(Activity activity) {
		 PackageManager m = this.getPackageManager();
		 String s = "com.sec.android.app.samsungapps";
		 boolean versionSupported = true;
		 try {
			 PackageInfo p = m.getPackageInfo(s, PackageManager.GET_META_DATA);
			 // Integer division keeps the major line, so 450301000 / 100000000 = 4. Lines other
			 // than 4 and 6 skip both thresholds and count as supported.
			 int mainVersionCode = p.versionCode / 100000000;
			
			 Log.i("b", "isInstalledAppsPackage : " + p.versionCode + ", " + mainVersionCode);
			 
			 // Older builds of the 4.x and 6.x lines are not supported
			 switch(mainVersionCode) {
			 case 4:
				 if(p.versionCode < 450301000) {
					 versionSupported = false;
				 }
				 break;
				 
			case 6:
				if(p.versionCode < 660107000) {
					versionSupported = false;
				}
				 break;
			 }
		 } catch(PackageManager.NameNotFoundException e) {
			 // A store package that is not installed counts as unsupported.
			 e.printStackTrace();
			 versionSupported = false;
		 }

		 if (!versionSupported) {
			 result.statusCode = 1;
			 result.errorString = getString(mobile.led.banner.display.R.string.mids_bnr_pop_error_ing);
			 
			 HelperUtil.showAppsUnavailableDialog(this);
			 return false;
		 }
			 
		 // Only the disabled states 2 and 3 reject; the default and enabled states fall through to
		 // the signature check.
		 int state = this.getPackageManager().getApplicationEnabledSetting(s);
		 
		 Log.i("b", "isEnabledAppsPackage: status " + state);
		 switch(state) {
		 case PackageManager.COMPONENT_ENABLED_STATE_DISABLED/*2*/:
		 case PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER/*3*/:
			 HelperUtil.showAppsDisabledDialog(activity);
			 return false;
		 }
		 
		 try {
			 PackageInfo info = this.getPackageManager().getPackageInfo(s, PackageManager.GET_SIGNATURES);
			 // Any exception here, such as an empty signatures array, falls through to the
			 // invalid-app path below.
			 if(info.signatures[0].hashCode() == 2040106259) {
				 return true;
			 }
		 } catch(Exception e) {
			 e.printStackTrace();
		 }
		 
		 // The format string receives two empty arguments and a fixed code as its three
		 // parameters.
		 String msg = String.format(this.getString(mobile.led.banner.display.R.string.mids_bnr_pop_permission_s_ing), "", "", "IC10002");
		 result.statusCode = 1;
		 result.errorString = msg;
		 HelperUtil.showInvalidAppsDialog(this);
		 return false;
	}
	
	/*
	 * Reads the purchase result carried by the intent and finishes.
	 */
	public final void handlePurchaseResult(Intent intent) {
        int errorCode;
        String errorString;
        String errorDetailsString;
        String passThroughParam;
        String purchaseDate = "";
        String extraValue = "";

        // With no intent or no extras, the result is status -1002 with a generic cannot-purchase
        // message. A dialog follows, or a direct finish when showErrorDialog is false.
        if (intent == null || intent.getExtras() == null) {
			errorCode = -1002;
			errorString = this.getString(mobile.led.banner.display.R.string.mids_bnr_pop_can_not_purchase_is_due_to_an_unknown_reason_ing_costs_step);
			result.statusCode = errorCode;
			result.errorString = errorString;
			
			if(showErrorDialog) {
				HelperUtil.showErrorDialog(this, getString(R.string.mids_dpt_pl_upgrade), getString(mobile.led.banner.display.R.string.mids_bnr_pop_can_not_purchase_is_due_to_an_unknown_reason_ing_costs_step), "", new ActionCallback(1, this)::finishActivity);
			} else {
				finish();
			}
			
        } else {
            // This local Bundle shadows the result field, so the ErrorVo is reached through
            // this.result below.
            Bundle result = intent.getExtras();
            // getInt returns 0 when STATUS_CODE is absent, which the check below treats as
            // success.
            errorCode = result.getInt("STATUS_CODE");
            errorString = result.getString("ERROR_STRING");
            errorDetailsString = result.getString("ERROR_DETAILS", "");

            this.result.statusCode = errorCode;
            this.result.errorString = errorString;
            this.result.errorDetails = errorDetailsString;

            // Status 0 is success. RESULT_OBJECT is parsed as JSON for the purchase details, and
            // result always ends as status 0 with a download-complete message, because JSON
            // failures are caught and only printed.
            if (errorCode == 0) {
                String itemName, itemId, itemDesc;
                String itemPriceString, priceCurrency;
                Double itemPrice;
                String itemType;
                String paymentId, orderID;
                String consumeFlag;

                String resultObject = result.getString("RESULT_OBJECT");

                JSONObject paymentInfo = null;
                try {
                    paymentInfo = new JSONObject(resultObject);
                    itemId = paymentInfo.optString("mItemId");
                    itemName = paymentInfo.optString("mItemName");
                    itemPrice = paymentInfo.optDouble("mItemPrice");
                    itemPriceString = paymentInfo.optString("mItemPriceString");
                    priceCurrency = paymentInfo.optString("mCurrencyUnit");
                    priceCurrency = paymentInfo.optString("mCurrencyCode");
                    itemDesc = paymentInfo.optString("mItemDesc");
                    itemType = paymentInfo.optString("mType");
                    consumeFlag = paymentInfo.optString("mConsumableYN");

                    if (consumeFlag != null) {
                        consumeFlag.equals("Y");
                    }
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }

                try {
                    paymentInfo = new JSONObject(resultObject);
                    paymentId = paymentInfo.optString("mPaymentId");
                    orderID = paymentInfo.optString("mPurchaseId");
                    
                    long purchaseTime;
                    // optLong returns 0 for a missing key, which formats as the epoch start in
                    // local time.
                    purchaseTime = paymentInfo.optLong("mPurchaseDate");
                    
                    try {
                        purchaseDate = DateFormat.format("yyyy-MM-dd HH:mm:ss", purchaseTime).toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                    // The numeric timestamp is replaced by the formatted string, so extraValue
                    // serializes the readable date.
                    paymentInfo.remove("mPurchaseDate");
                    paymentInfo.put("mPurchaseDate", purchaseDate);
                    passThroughParam = paymentInfo.optString("mPassThroughParam");
                    // Decoding uses Base64 flags 0 and reads the bytes as UTF-8. An
                    // IllegalArgumentException from malformed Base64 is not among the caught types
                    // and propagates.
                    passThroughParam = new String(Base64.decode(passThroughParam, 0), "UTF-8");
                    itemDesc = paymentInfo.optString("mItemImageUrl");
                    itemDesc = paymentInfo.optString("mItemDownloadUrl");
                    itemDesc = paymentInfo.optString("mReserved1");
                    itemDesc = paymentInfo.optString("mReserved2");
                    itemDesc = paymentInfo.optString("mOrderId");
                    itemDesc = paymentInfo.optString("mVerifyUrl");
                    itemDesc = paymentInfo.optString("mUdpSignature");
                    extraValue = paymentInfo.toString();
                } catch (JSONException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                String msg = this.getString(mobile.led.banner.display.R.string.mids_bnr_pop_download_complete_ing);
                this.result.statusCode = 0;
                this.result.errorString = msg;
                finish();
            } else {
            	// For a non-zero status, the copied fields are logged, then either shown in an
            	// error dialog or the activity simply finishes.
            	String extraString = "";
				
				String msg = "ErrorCode    : " + this.result.statusCode + "\nErrorString  : " + this.result.errorString + "\nErrorDetailsString  : " + this.result.errorDetails + "\nExtraString  : " + extraString;
				Log.e("a", "finishPurchase: " + msg);

				if(showErrorDialog) {
					HelperUtil.showErrorDialog(this, getString(mobile.led.banner.display.R.string.mids_dpt_pl_upgrade), (String) this.result.errorString, (String) this.result.errorDetails, new PermissionCallback(1, this)::onClose);
				} else {
					finish();
				}
            }
        }
    }

	@Override
	public final void finish() {
		super.finish();
		overridePendingTransition(0, 0);
	}
}
