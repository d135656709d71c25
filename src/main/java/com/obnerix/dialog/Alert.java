/*
 * Holds the texts, colors, package and store link for one alert ad, all as strings. The
 * constructor records whether every one of the eleven values was present, and package-level
 * getters expose them to the alert dialog code. Only the store URL getter is public.
 */
package com.obnerix.dialog;

public class Alert {
	boolean isAlertDataAccurate = false;
	String alertGameName, alertGamePackageName, alertButtonColor,
			alertButtonTextColor, alertButtonText, alertHeaderColor,
			alertHeaderTextColor, alertBackgroundColor,
			alertBackgroundTextColor, alertMessage, alertStoreUrl;

	public Alert(String alertGameName, String alertGamePackageName,
			String alertButtonColor, String alertButtonTextColor,
			String alertButtonText, String alertHeaderColor,
			String alertHeaderTextColor, String alertBackgroundColor,
			String alertBackgroundTextColor, String alertMessage,
			String alertStoreUrl) {

		// The flag is true only when all eleven arguments are non-null. The values are stored
		// either way, so a partly filled Alert still returns what it was given.
		if (alertGameName != null && alertGamePackageName != null
				&& alertButtonColor != null && alertButtonTextColor != null
				&& alertButtonText != null && alertHeaderColor != null
				&& alertHeaderTextColor != null && alertBackgroundColor != null
				&& alertBackgroundTextColor != null && alertMessage != null
				&& alertStoreUrl != null) {
			isAlertDataAccurate = true;
		} else {
			isAlertDataAccurate = false;
		}

		this.alertGameName = alertGameName;
		this.alertGamePackageName = alertGamePackageName;
		this.alertButtonColor = alertButtonColor;
		this.alertButtonTextColor = alertButtonTextColor;
		this.alertButtonText = alertButtonText;
		this.alertHeaderColor = alertHeaderColor;
		this.alertHeaderTextColor = alertHeaderTextColor;
		this.alertBackgroundColor = alertBackgroundColor;
		this.alertBackgroundTextColor = alertBackgroundTextColor;
		this.alertMessage = alertMessage;
		this.alertStoreUrl = alertStoreUrl;
	}

	/**
	 * Returns the completeness check worked out in the constructor. It is not recomputed, because
	 * the fields have no setters in this class.
	 */
	boolean getStatus() {
		return isAlertDataAccurate;
	}

	String getAlertGameName() {
		return alertGameName;
	}

	String getAlertGamePackageName() {
		return alertGamePackageName;
	}

	String getAlertButtonColor() {
		return alertButtonColor;
	}

	String getAlertButtonTextColor() {
		return alertButtonTextColor;
	}

	String getAlertButtonText() {
		return alertButtonText;
	}

	String getAlertHeaderColor() {
		return alertHeaderColor;
	}

	String getAlertHeaderTextColor() {
		return alertHeaderTextColor;
	}

	String getAlertBackgroundColor() {
		return alertBackgroundColor;
	}

	String getAlertBackgroundTextColor() {
		return alertBackgroundTextColor;
	}

	String getAlertMessage() {
		return alertMessage;
	}

	public String getAlertStoreUrl() {
		return alertStoreUrl;
	}
}
