/*
 * Stand-in for Google Mobile Ads' AdListener (an ad service that these machines lack): the type
 * of the listener an ad is given; the game sets none of its own.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
}
