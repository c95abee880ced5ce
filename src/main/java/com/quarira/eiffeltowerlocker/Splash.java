package com.quarira.eiffeltowerlocker;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.activity.ComponentActivity;

import adformat.FullScreenAd;

import ads.LoadRequest;

import app.lock.AdErrorLogger;
import app.lock.AdLoadCallback;
import app.lock.InterstitialLoadHandler;
import app.lock.PermissionClickListener;

import builder.RequestBuilder;

import consent.ConsentInfo;

/**
 * The app's start: asks for ad consent, loads the interstitial and routes to the first missing
 * permission, or to the settings.
 */
public class Splash extends ComponentActivity {
    public SharedPreferences prefs;
    public ConsentInfo consentInfo;
    public FullScreenAd interstitialAd;
    public boolean adsStarted;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        prefs = getSharedPreferences("PermissionPreference", Context.MODE_PRIVATE);
        findViewById(R.id.startBtn).setOnClickListener(new PermissionClickListener(3, this));
        consentInfo = new ConsentInfo();
        final AdLoadCallback formCallback = new AdLoadCallback(this);
        consentInfo.requestConsentInfoUpdate(this,
                () -> consentInfo.loadAndShowConsentFormIfRequired(this, formCallback::onAdLoadResult),
                AdErrorLogger::logAdError);
        // Consent given in an earlier run allows loading at once.
        if (consentInfo.canRequestAds()) {
            proceed();
        }
    }

    public void proceed() {
        // Both the consent answer and the check in onCreate may proceed; the ad loads once.
        if (adsStarted) {
            return;
        }
        adsStarted = true;
        FullScreenAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                new LoadRequest(new RequestBuilder(13)), new InterstitialLoadHandler(this, 0));
    }
}
