// Stand-in for the AppLovin MAX SDK, an ad service that is not reached here: only what
// NativeAdController calls. See README.md.
package com.applovin.mediation;

public class MaxError {
}
